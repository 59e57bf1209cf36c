/*
 * Builds a help panel with a vertical toolbar (external browser, full help, e-mail), a hidden
 * scroll pane for help text and a splash screen to its right. help and fullHelp read a page from
 * data/data.zip and pass it to displayresult, which writes it to disk, resolves its URL through
 * htmlconcent and starts a Vypocet worker. concentupd swaps in a new HTML pane loaded from gurl.
 * The text pane, scroll pane, splash and the gurl/burl URL pair are static, so every instance and
 * the static methods share one display and one current page.
 */
package biz.valroren.fakt.gui;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.services.Mailer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;

/**
 * nacitavatko html a help 
 */

public class HelpPan {
  JPanel mainf = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c;
  GridBagConstraints c2;

  JToolBar tbar = new JToolBar(); //toolbar buttons
  /**
   * Path separator; htmlconcent resets it on each call from the operating system check.
   */
  static String sep = "/"; 
  JButton browser = new JButton (new ImageIcon("images/browser.png"));
  JButton helpB = new JButton (new ImageIcon("images/help.png"));
  JButton emailB = new JButton (new ImageIcon("images/mail_generic.png"));

  /**
   * Starts as plain text; concentupd replaces both this pane and st with an HTML pane, so any held
   * reference to the old ones goes stale.
   */
  static JEditorPane jt = new JEditorPane("text/plain", ""); //help text
  static JScrollPane st = new JScrollPane (jt);
  static SplashScreen splash;

  public HelpPan () {
    browser.setToolTipText(MainC.text(180));
    helpB.setToolTipText(MainC.text(198));

    // toolbar setup
    Color c1 = new Color (255,120,120,255);
    MainC.myAdd (tbar,browser,c1);
    MainC.myAdd (tbar,helpB,c1);
    MainC.myAdd (tbar,emailB,c1);
    
    tbar.setOrientation(JToolBar.VERTICAL);
    tbar.setFloatable(false);

    Insets zins = new Insets(0,0,0,0);
    int yloc = 0;

    // layout nastavenia a rozmiestnenie komponentov
    mainf.setLayout (gridbag);
    c = new GridBagConstraints(0,yloc, 1, 1, 0, 0, 
                               GridBagConstraints.NORTH,
                               GridBagConstraints.NONE,
                               zins, 0, 0);
    mainf.add(tbar,c); 

    // text sprava
    st.setHorizontalScrollBarPolicy
      (ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    st.setPreferredSize(new Dimension (200,150));
    c = new GridBagConstraints(1,yloc++, 1, 1, 1, 1, 
			       GridBagConstraints.CENTER,
			       GridBagConstraints.BOTH,
			       zins, 0, 0);
    // Keeps the constraints of the text cell; c is reassigned to a new object below, so c2 still
    // describes column 1 when concentupd re-adds the scroll pane.
    c2 = c;
    mainf.add(st,c); //top

    mainf.setVisible (true);

    initActions();
    // Hidden until htmlconcent makes st visible; until then the splash in column 2 is what shows.
    st.setVisible(false); //nezobraz zatial
    jt.setVisible(false); //nezobraz zatial

    c = new GridBagConstraints(2,0, 1, 1, 1, 1, 
			       GridBagConstraints.CENTER,
			       GridBagConstraints.BOTH,
			       zins, 0, 0);
    splash = new SplashScreen();
    mainf.add(splash,c); //top
  }

  public void initActions () {
    
    browser.addActionListener (new ActionListener() {
	public void actionPerformed(ActionEvent e) { browser(); } });
    helpB.addActionListener (new ActionListener() {
	public void actionPerformed(ActionEvent e) { fullHelp(); } });
    emailB.addActionListener (new ActionListener() {
	public void actionPerformed(ActionEvent e) { email(); } });
  }
  
  /**
   * gurl is the full URL to load and burl the bare page name, without folder or .htm; both stay
   * empty until htmlconcent runs.
   */
  static String gurl = new String("");
  static String burl = new String("");

  /**
   * Re-resolves the current page, then removes the old pane and adds an editable HTML pane in its
   * place. waitd is disposed both inside the try and after it, so the wait dialog also closes when
   * loading the page throws.
   */
  public void concentupd (JDialog waitd,Container cp,String mess,String mess1,JButton lab) {
    try {
      htmlconcent(burl);
      st.remove(jt); //uzavri html display
      mainf.remove(st);
      jt = new JEditorPane("text/html", null);
      System.out.println("gurl:"+gurl);
      jt.setPage(gurl);
      jt.setEditable(true);
      st = new JScrollPane (jt);
      mainf.add(st,c2); //top
      waitd.dispose();	  
      mainf.revalidate();
      mainf.repaint();	    
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("error");
    }
    waitd.dispose();	  
  } 

  /**
   * A null url keeps the previous page name. Example: url "out" gives
   * file:<pwd>/<DATA>/html/out.htm. If that file does not exist, gurl points at not_exist.htm in
   * the same folder, prefixed with the FILE setting from conf2 rather than "file:".
   */
  public static void htmlconcent (String url) {
      st.setVisible(true); //Zobraz help display
      String prot = MainC.conf2.getTxtPar(MainC.conf2.FILE);

    if (MainC.isLinux())
      sep = "/";
    else 
      sep = "\\";
    
    if (url != null) burl = url;
    gurl = MainC.pwd()+sep+MainC.DATA+sep+"html"+sep+burl+".htm";
    String turl = gurl;
    gurl = "file:"+gurl;
    File f = new File (turl);
    if (!f.exists()) //test if file exists
      gurl = prot+MainC.pwd()+sep+MainC.DATA+sep+"html"+sep+"not_exist.htm";
  }

    //update display with no waitdialog cancellable
  public static void displayresult (String fname,String concent,
				    String depends) {

    splash.setVisible(false);
    
    try {
      BufferedOutputStream out = new BufferedOutputStream 
	(new FileOutputStream (fname));
      // depends is written with the platform default charset.
      out.write(depends.getBytes());
      out.close();
      // Runs only if the write succeeded; on an I/O error the page is neither resolved nor loaded.
      htmlconcent(concent);
      Vypocet vy = new Vypocet();
      vy.mess = MainC.text(34);
      vy.action = 2;
      vy.start();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }  catch (IOException e) {
      e.printStackTrace();
    }
  }
  
  public void help () {
    String htmls = new String();
    String zipname = "data/data.zip";
    String fname = "help.htm";
    StringWriter sw = new StringWriter();
    try {
      // If the read fails, sw stays empty and an empty page is written and shown.
      htmls = MainC.readfromzip (zipname,fname);
      sw.write(htmls);
      sw.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    
    // Writes to data/html/out.htm and names the page "out", so htmlconcent resolves it under
    // <pwd>/<DATA>/html.
    displayresult ("data/html/out.htm", "out", sw.toString());
  }
  
  public void fullHelp () {
    String htmls = new String();
    String zipname = "data/data.zip";
    String fname = "helpc.htm"; //full help
    StringWriter sw = new StringWriter();
    try {
      htmls = MainC.readfromzip (zipname,fname);
      sw.write(htmls);
      sw.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    
    displayresult ("data/html/out.htm", "out", sw.toString());
  }

  /**
   * Launches the command prefix from MainC followed by html/<burl>.htm. Before any page has been
   * resolved, burl is empty and the path ends in just ".htm".
   */
  public void browser () {
    System.out.println ("Url is "+burl);
    String command = MainC.commandstr()+"html/"+burl+".htm";
    Runtime runtime = Runtime.getRuntime();
    System.out.println ("command is "+command);
    try {
      runtime.exec(command);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void email () {
    String address = JOptionPane.showInputDialog(mainf, MainC.text("mailTo"));
    // A cancelled dialog returns null, so nothing is sent.
    if (address != null) new Mailer(address).genMailAction(address);
  }

}
