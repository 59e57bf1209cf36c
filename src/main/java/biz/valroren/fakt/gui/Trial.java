/*
 * Builds a modal trial-period dialog: a JPanel with a title, a day count, an image, explanatory
 * text, a countdown label and a password field, held in a JDialog owned by a hidden JFrame. The
 * constructor builds the dialog and then the components. showDialog puts the day count in front of
 * a label and starts a background countdown of 10 + 2·days seconds. When the countdown ends, the
 * thread hides the dialog. If the typed text then matches the stored code, deBlok writes the end
 * date to the file named by fileName. accesSystem separately picks a directory by platform.
 */
package biz.valroren.fakt.gui;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.services.Functions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class Trial extends JPanel {
   JFrame fra=new JFrame("");
   JDialog fr=new JDialog(fra);
   Functions f=new Functions();
   final int freedays=0;
   final int maxdays=60;
   final String passw="1491";
   final String iniName="fak.ini";
   final String endDate="2042-12-31";
   boolean registreed=false;
   /**
    * Path that deBlok opens for writing; it must hold a path before the countdown ends.
    */
   String fileName;


   /** Creates new form Trial */
   public Trial() {
     // initDialog only places this panel in the dialog, so it can run before initComponents; the
     // children appear when the dialog is first shown.
     initDialog();
     initComponents();
     freeWareAct();
   }

   public void initDialog() {
     fr.getContentPane().add(this,BorderLayout.CENTER);
     fr.setSize(470,500);
     fr.setTitle(MainC.text(44));
     // Because the dialog is modal, the show() call in showDialog blocks its caller until the
     // countdown thread calls hide().
     fr.setModal(true);
     fra.setIconImage(new ImageIcon("images/lock.png").getImage());
   }

   /**
    * On Linux this tries /var/, and falls back to the user's home if /var/ is missing or not
    * writable, or to null if home is also missing. Elsewhere it tries \Windows\, then the
    * shared-files folder, then the root "\", which is kept even when it does not exist, so this
    * branch never returns null.
    */
   public String accesSystem() {
     String dirname="\\Windows\\";
     if(MainC.isLinux()) {
       dirname="/var/";
       if((new File(dirname)).exists()==false) {
         dirname=homeDir()+"/";
         if((new File(dirname)).exists()==false)  {dirname=null;}
       } else if((new File(dirname)).canWrite()==false) {
         dirname=homeDir()+"/";
         if((new File(dirname)).exists()==false)  {dirname=null;}
       }
     } else {
       if((new File(dirname)).exists()==false) {
         // fall back to other Windows locations
         dirname="\\Program Files\\Common Files\\Microsoft Shared\\";
         if((new File(dirname)).exists()==false) {
           dirname="\\";
           if((new File(dirname)).exists()==false) {}
         }
       }
     }
     System.out.println(".. dirname is"+dirname);
     return(dirname);
   }


   public String homeDir() {
     Properties pr=System.getProperties();
     return(pr.getProperty("user.home"));
   }

   boolean freeWareAct() {
     return(true);
   }

   /**
    * For days = 5, the label reads "5 " plus its earlier text, and the countdown runs 10 + 5·2 =
    * 20 seconds.
    */
   public void showDialog(long days) {
     jLabel2.setText((days+" ")+jLabel2.getText());
     String s=jLabel4.getText();
     // The long is narrowed to int only to size the countdown.
     int i=(int)days;
     counter(s,10+(i*2));
     // 0 is DO_NOTHING_ON_CLOSE, so the window's close button cannot dismiss the dialog; only the
     // countdown's hide() does.
     fr.setDefaultCloseOperation(0);
     fr.show();
   }



   public void counter(final String s, final int i) {
     Thread thr=new Thread() {
       // A mutable copy of i for the thread, since the captured parameter is final.
       int n=i;
       public void run() {
         while(n>0) {
           // Focus is requested on every tick so that typing keeps going into the password field.
           jPasswordField1.requestFocus();
           // s is the label text captured before the loop, so each tick shows "n s" without the
           // numbers piling up.
           jLabel4.setText((n+" ")+s);
           n--;jLabel4.repaint();
           // An interrupt is only logged; the loop continues, so the countdown cannot be cut short
           // this way.
           try{sleep(1000);}catch(InterruptedException e) {e.printStackTrace();}
         }
         fr.hide();
         String pass=new String(jPasswordField1.getPassword());
         // The password is checked once, after the countdown. Both sides are trimmed, and
         // compareTo == 0 requires an exact, case-sensitive match.
         if(pass.trim().compareTo(passw.trim())==0) {
           System.out.println("Bingo....");
           deBlok();
         }
       }
     };thr.start();
   }


   public void deBlok() {
     try {
       // This overwrites the whole file with endDate. I/O errors are only printed.
       BufferedWriter fw=new BufferedWriter(new FileWriter(fileName));
       fw.write(endDate);
       fw.close();
     } catch(FileNotFoundException e){e.printStackTrace();} catch(IOException e){ e.printStackTrace(); }
   }
   /** Builds the form's components and layout. */
   private void initComponents() {
       jLabel1 = new JLabel();
       jLabel2 = new JLabel();
       jTextArea1 = new JTextArea();
       jLabel3 = new JLabel();
       jLabel4 = new JLabel();
       jLabel5 = new JLabel();
       jPasswordField1 = new JPasswordField();
       jLabel6 = new JLabel();

       // Grid rows are: 0 title, 1 day count, 2 image (three columns wide), 3 text, 4 warning, 5
       // countdown, 6 prompt with the password field in column 1.
       setLayout(new GridBagLayout());

       setBorder(new BevelBorder(BevelBorder.LOWERED));
       jLabel1.setFont(new Font("MS Sans Serif", 1, 18));
       jLabel1.setForeground(new Color(0, 0, 255));
       jLabel1.setText(ResourceBundle.getBundle( "biz/valroren/fakt/Texts").getString("k205"));
       GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
       gridBagConstraints21.gridx = 0;
       gridBagConstraints21.gridy = 0;
       gridBagConstraints21.gridwidth = 2;
       gridBagConstraints21.weighty = 1.0;
       this.add(jLabel1, gridBagConstraints21);

       jLabel2.setFont(new Font("MS Sans Serif", 1, 18));
       jLabel2.setForeground(new Color(0, 0, 255));
       jLabel2.setText(ResourceBundle.getBundle( "biz/valroren/fakt/Texts").getString("k206"));
       gridBagConstraints21 = new GridBagConstraints();
       gridBagConstraints21.gridx = 0;
       gridBagConstraints21.gridy = 1;
       gridBagConstraints21.gridwidth = 2;
       gridBagConstraints21.weighty = 1.0;
       this.add(jLabel2, gridBagConstraints21);

       jTextArea1.setEditable(false);
       jTextArea1.setLineWrap(true);
       jTextArea1.setText(ResourceBundle.getBundle( "biz/valroren/fakt/Texts").getString("k207"));
       jTextArea1.setWrapStyleWord(true);
       jTextArea1.setOpaque(false);
       gridBagConstraints21 = new GridBagConstraints();
       gridBagConstraints21.gridx = 0;
       gridBagConstraints21.gridy = 3;
       gridBagConstraints21.gridwidth = 2;
       gridBagConstraints21.fill = GridBagConstraints.BOTH;
       gridBagConstraints21.weightx = 1.0;
       gridBagConstraints21.weighty = 1.0;
       gridBagConstraints21.insets = new Insets(12, 12, 12, 12);
       this.add(jTextArea1, gridBagConstraints21);

       jLabel3.setFont(new Font("MS Sans Serif", 1, 14));
       jLabel3.setForeground(new Color(255, 0, 0));
       jLabel3.setText(ResourceBundle.getBundle( "biz/valroren/fakt/Texts").getString("k208"));
       gridBagConstraints21 = new GridBagConstraints();
       gridBagConstraints21.gridx = 0;
       gridBagConstraints21.gridy = 4;
       gridBagConstraints21.gridwidth = 2;
       gridBagConstraints21.weighty = 1.0;
       this.add(jLabel3, gridBagConstraints21);

       jLabel4.setFont(new Font("MS Sans Serif", 1, 14));
       jLabel4.setForeground(new Color(255, 0, 0));
       // This placeholder is read back by showDialog and becomes the suffix after the countdown
       // number, e.g. "20 s".
       jLabel4.setText("s");
       gridBagConstraints21 = new GridBagConstraints();
       gridBagConstraints21.gridx = 0;
       gridBagConstraints21.gridy = 5;
       gridBagConstraints21.gridwidth = 2;
       gridBagConstraints21.weighty = 1.0;
       this.add(jLabel4, gridBagConstraints21);

       jLabel5.setHorizontalAlignment(JLabel.RIGHT);
       jLabel5.setText(ResourceBundle.getBundle( "biz/valroren/fakt/Texts").getString("k210"));
       gridBagConstraints21 = new GridBagConstraints();
       gridBagConstraints21.gridx = 0;
       gridBagConstraints21.gridy = 6;
       gridBagConstraints21.fill = GridBagConstraints.BOTH;
       gridBagConstraints21.weightx = 1.0;
       gridBagConstraints21.insets = new Insets(6, 0, 6, 10);
       this.add(jLabel5, gridBagConstraints21);

       jPasswordField1.setMinimumSize(new Dimension(150, 23));
       jPasswordField1.setPreferredSize(new Dimension(150, 23));
       gridBagConstraints21 = new GridBagConstraints();
       gridBagConstraints21.gridx = 1;
       gridBagConstraints21.gridy = 6;
       gridBagConstraints21.anchor = GridBagConstraints.WEST;
       gridBagConstraints21.weightx = 1.0;
       gridBagConstraints21.insets = new Insets(6, 0, 6, 0);
       this.add(jPasswordField1, gridBagConstraints21);

       // This image comes from the classpath, while the window icon at initDialog is read from a
       // path relative to the working directory.
       jLabel6.setIcon(new ImageIcon(getClass().getResource("/biz/valroren/fakt/images/trial.jpg")));
       jLabel6.setBorder(new BevelBorder(BevelBorder.LOWERED));
       gridBagConstraints21 = new GridBagConstraints();
       gridBagConstraints21.gridx = 0;
       gridBagConstraints21.gridy = 2;
       gridBagConstraints21.gridwidth = 3;
       this.add(jLabel6, gridBagConstraints21);

   }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPasswordField jPasswordField1;
    private JTextArea jTextArea1;

}
