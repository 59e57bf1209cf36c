/*
 * Shows a modal dialog with plain-text message and title from MainC.text, owned by a never-shown
 * frame whose icon loads from a relative file path; the constructor blocks until it closes.
 */
package biz.valroren.fakt.gui;

import biz.valroren.fakt.MainC;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;

public class FreeWare {


  JEditorPane jt = new JEditorPane("text/plain", "");

  JFrame fra = new JFrame("");
  JDialog fr = new JDialog(fra);

  public FreeWare() {
    fr.getContentPane().add(jt, BorderLayout.CENTER);

    jt.setText(MainC.text(70));

    fr.setSize(370, 350);
    fr.setTitle(MainC.text(44));
   
   	fr.setModal(true);
	fra.setIconImage(new ImageIcon("images/lock.png").getImage());
   	fr.show();
   
  }
}
