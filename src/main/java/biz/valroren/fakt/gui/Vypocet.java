/*
 * Runs on its own thread: it shows a small wait dialog containing a button with an animated icon,
 * clears MainC.finished, and then does the work chosen by action. Action 1 runs MainC.init and
 * action 2 runs help.concentupd, each given the dialog and its parts to update. Set action and
 * mess before start().
 */
package biz.valroren.fakt.gui;

import biz.valroren.fakt.MainC;

import java.awt.Container;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Vypocet extends Thread  {
	 public int action=0;
	 public String mess=MainC.text(1);
   public JFrame fra=new JFrame();
   public JDialog waitd=new JDialog(fra);
   public void run() {
      int x=250;int y=55;
      waitd.setTitle(MainC.text(2));waitd.setSize(x,y);
      fra.setIconImage(new ImageIcon("images/lock.png").getImage());
      Container cp=waitd.getContentPane();
      String mess1=" z ";
      JButton lab=new JButton(mess+0+""+mess1,new ImageIcon("images/working1.gif"));
      cp.add(lab,"Center");
      // The dialog is shown on the event thread, so the work below goes on in this thread while
      // the dialog paints.
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
              waitd.show();
          } });
      MainC.finished=false;
      switch(action) {
        case 1: MainC.init(waitd,cp,mess,mess1,lab);break;
        case 2: try {MainC.help.concentupd(waitd,cp,mess,mess1,lab);}catch(Exception e) {System.out.println("...");}break;
      }

   }
}
