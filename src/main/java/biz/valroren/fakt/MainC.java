/*
 * Holds the program's shared static state (text bundle, main frame, data books, panels, borders,
 * font) and the startup sequence, along with general helpers. `main` builds the `Configurator2`
 * that most helpers read, creates the frame through `initUIpartone`, and starts a `Vypocet` with
 * action 1. `init`, which receives a wait dialog, reads settings, builds the panels, runs
 * `initdata` and then `initUI`, which lays out the toolbar and panel and shows the frame. The
 * remaining methods cover numbered and keyed text lookup with fallbacks, zip entry extraction,
 * fixed-width number formatting, VAT rate lookup and button rollover colouring. `conf2` and
 * `mainf` must exist before any method that reads them is called.
 */
package biz.valroren.fakt;

import biz.valroren.fakt.data.FakBook;
import biz.valroren.fakt.data.FarBook;
import biz.valroren.fakt.data.RadBook;
import biz.valroren.fakt.data.TxaBook;
import biz.valroren.fakt.data.TxbBook;
import biz.valroren.fakt.data.TxtBook;
import biz.valroren.fakt.data.odb.OdbBook;
import biz.valroren.fakt.gui.Configurator2;
import biz.valroren.fakt.gui.Faktur;
import biz.valroren.fakt.gui.HelpPan;
import biz.valroren.fakt.gui.Odber;
import biz.valroren.fakt.gui.Radek;
import biz.valroren.fakt.gui.TBar;
import biz.valroren.fakt.gui.Textyf;
import biz.valroren.fakt.gui.Trial;
import biz.valroren.fakt.gui.Vypocet;
import biz.valroren.fakt.services.Lang;
import biz.valroren.fakt.services.UnicodeManipulator;

import com.svcon.jdbf.JDBFException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class MainC  {
  /**
   * Loaded when the class initialises, so a missing bundle fails class loading itself; all lookups
   * go through the two `text` methods.
   */
  public  static ResourceBundle t=ResourceBundle.getBundle("biz/valroren/fakt/Texts");
  /**
   * Default frame size 800x600, used until `initdata` reads RESX and RESY from the configuration;
   * any failure there puts both back to 800 and 600.
   */
  static int x=800; 
  static int y=600;
  
  /**
   * Chooses the title suffix in `initUIpartone`; with this default of 100000 the title becomes
   * text 10 followed by text 191.
   */
  public static int maxfak=100000;
  /**
   * Fallback texts, looked up by the same number when `text(int)` cannot find its key in the
   * bundle.
   */
  static Lang texts=new Lang();
  public static JFrame mainf;
  static Container cp;
  public static TBar tbar=new TBar();
  public static GridBagLayout gridbag=new GridBagLayout();
  /**
   * Reassigned for each component added in `initUI`, so it only holds the constraints of the last
   * add.
   */
  public static GridBagConstraints c;
    
  
  static  String odbcdrv1="com.mysql.jdbc.Driver" ;
  static String urlmysql3 ;
     
  public static String DATA="data";
  /**
   * Opened and closed inside `init` only while `server()` returns true.
   */
  public static Connection con;
  /**
   * Replaced by the configured BROWSER value in `init`.
   */
  public static String explorer="\\Program Files\\Internet Explorer\\IExplore.exe";
  public static String datazip="data.zip";
  public static boolean finished=false;
  static Vypocet v=new Vypocet();  
  public static JPanel panel=new JPanel();
  public static Border blackline;
  public static Border etched ;
  public static Border raisedbevel;
  public static Border loweredbevel ;
  public static Border empty ;
  public static Border compound;
  public static  UnicodeManipulator um=new UnicodeManipulator();
  public static Configurator2 conf2;
  public static Font tf=new Font("dialog",Font.PLAIN,12);


  public static OdbBook odb=new OdbBook();
  public static Odber odber;
  public static RadBook rad=new RadBook();
  public static Radek radek;
  public static FakBook fak=new FakBook();
  public static FarBook far=new FarBook();
  public static Faktur faktur;
  public static TxaBook txa=new TxaBook();
  public static TxbBook txb=new TxbBook();
  public static Textyf textyf;
  public static TxtBook txt=new TxtBook();
  public static HelpPan help;
  
    public MainC() {
    
  }
  public static void main(String[] arg) {
    // Created first because `initUIpartone`, `init` and the value helpers below all read settings
    // from it.
    conf2=new Configurator2();
    
    System.out.println("..."+encoding());
    initUIpartone();
    try {
      v.action=1;
      v.start();
    }
    catch (Exception e) {
    	// Reached only if starting the `Vypocet` throws; it prints texts 3 and 4 and the program
    	// does nothing more here.
    	config();
    }
   
  }
  static void properties() {
    Properties p=System.getProperties();
    p.list(System.out);
    System.out.println("... end of properties list ...");
  }

  static void config() {
    System.out.println(text(3));
    System.out.println(text(4));
  }
  /**
   * The `maxfak` checks run in order, so later ones win: for 100 the `>50` branch appends text
   * 191, then the `==100` branch rebuilds the whole title from text 10 and "versionHundert". Any
   * exception is only printed, which leaves `mainf` null if it happens before the frame is built.
   */
  public static void initUIpartone() {
    try {
      new Trial();
      String title=text( 10 );
      if (maxfak==50 )title=title+" "+(text(192));
      if (maxfak>50 )title=title+" "+(text(191));
      if (maxfak==100 )title=text( 10 )+text("versionHundert");
      if (maxfak==300 )title=text( 10 )+text("version300");
      mainf=new JFrame(title); 
      cp=mainf.getContentPane();
      mainf.setIconImage(new ImageIcon("images/star.png").getImage());
      mainf.setSize(x,y);
      // The close button does nothing by itself, so closing the window depends on a listener added
      // somewhere else.
      mainf.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      if (!isLinux()) UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
      else UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
      // The frame already exists when the look and feel changes, so its component tree has to be
      // refreshed to pick the new one up.
      SwingUtilities.updateComponentTreeUI(mainf);
    }
    catch(Exception e){
    e.printStackTrace();
    }
    
  }
  /**
   * Builds the progress text from four parts, for example mess "Step ", i 2, mess1 " of ", ii 13
   * gives "Step 2 of 13"; `cp` is not used.
   */
  static void waitdrep(JDialog waitd,Container cp,String mess, String mess1,JButton lab, int i, int ii) {
    lab.setText(mess+i+mess1+ii);
    waitd.repaint();
}
  /**
   * The incoming `mess` is replaced by text 5. A `JDBFException` from the import shows an error
   * dialog titled with text 127 and loading continues. The wait dialog is disposed at the end in
   * every case that returns normally.
   */
  public static void initdata(JDialog waitd,Container cp,String mess, String mess1,JButton lab) {
    mess=text( 5 );
    waitdrep(waitd,cp, mess, mess1,lab,1,13);
    // `server()` always returns false, so the import always runs.
    if (!server() )
    try {
      waitdrep(waitd,cp,mess,mess1,lab,2,13);
      tbar.dataimp() ;
      waitdrep(waitd,cp,mess,mess1,lab,3,13);
    }catch (JDBFException e) {e.printStackTrace();JOptionPane.showMessageDialog(mainf,e.toString(),text(127),JOptionPane.ERROR_MESSAGE);}
    try {
      x=conf2.getIntPar(conf2.RESX);
      y=conf2.getIntPar(conf2.RESY);
      mainf.setSize( x , y );
      mainf.repaint();
    }
    catch (Exception e) {x=800;y=600;System.out.println("Error");}
    waitd.dispose();
  }
 
  /**
   * Both rows use the same shared `gridbag` layout object, row 0 on the content pane for the
   * toolbar and row 1 for the central panel.
   */
  public static void initUI() {
    
    blackline=BorderFactory.createLineBorder(Color.black);
    raisedbevel=BorderFactory.createRaisedBevelBorder();
    loweredbevel=BorderFactory.createLoweredBevelBorder();
    compound=BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
    cp.setLayout(gridbag);
    panel.setLayout(gridbag);
    panel.setBorder(compound);
    // The toolbar in row 0 has weighty 0, so the panel in row 1 takes all extra height.
    c=new GridBagConstraints(0,0,1,1,1,0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
    tbar.setBorder(compound);
    cp.add(tbar,c);
    c=new GridBagConstraints(0,1,1,1,1,1,GridBagConstraints.NORTH,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0);
    
    cp.add(panel,c);
    initaction();
    mainf.show();
   
  }
  public static void initaction() {
  }
  
  
  

  /**
   * The steps run in order: browser path, font size (so `tf` already holds the configured size
   * when the panels are built), panels, optional connection, data load, layout. Any exception
   * prints its trace and ends the process with status 1, so `tbar.help()` runs only after a
   * complete startup.
   */
  public static void init(JDialog waitd,Container cp,String mess, String mess1,JButton lab){
    try {
      explorer=conf2.getTxtPar(conf2.BROWSER);
      // Matches "EXPL" only after index 0, so a path such as "\Program Files\Internet
      // Explorer\IExplore.exe" is swapped for "mozilla " on Linux.
      if (isLinux() & (explorer.toUpperCase().indexOf("EXPL")>0))explorer="mozilla ";
      getfsize();
      odber   =new Odber(odb);
      radek   =new Radek(rad);
      faktur  =new Faktur(fak,far);
      textyf  =new Textyf(txa);
      help    =new HelpPan();
      System.out.println(urlmysql3);
      if (server() ){
          con = DriverManager.getConnection(urlmysql3);
          System.out.println("Connection successfully established...");
      }
      initdata(waitd,cp,mess, mess1,lab);
      
      if (server())con.close();
      initUI();
      System.out.println(System.getProperty("user.dir"));
      System.out.println(System.getProperty("ConnectionClass"));
    }
  catch (Exception e) {
    e.printStackTrace();
    System.exit(1); 
    }
    tbar.help();
 
  }
  
  
  public static String genodbcurltest() {
    return null;
    
  }
  /**
   * Number 10 becomes key "k10". Any "##" in the text becomes a line break, and a missing key
   * falls back to element i of `texts.l`.
   */
  public static String text(int i) {
    String key=new String("k"+i+"").trim();
    try{
      return t.getString(key).replaceAll("##","\n");
      
    }
    catch (Exception e) {  
    System.out.println("Error ... key no.["+i+"] not found.."+key+"...."+key.length()); 
    return (String) texts.l.get(i);
    }
  }
  /**
   * Unlike the numbered variant, a missing key returns the key itself as the text.
   */
  public static String text(String key) {
    try{
      return t.getString(key).replaceAll("##","\n");
      
    }
    catch (Exception e) {  
    System.out.println("Error ... key ["+key+"] not found.."+key+"...."+key.length()); 
    return key;
    }
  }
   /**
    * Entry names are compared ignoring case. The returned stream is positioned at the start of
    * that entry's data, and if nothing matches, the entries are used up and reads return -1. The
    * caller must close the stream.
    */
   public static ZipInputStream getzipstream(String zipname,String entryname)
   throws IOException {
    BufferedInputStream in = new BufferedInputStream(new FileInputStream(zipname));
    CheckedInputStream csumi = new CheckedInputStream(in, new Adler32());
    ZipInputStream in2 = new ZipInputStream(csumi);
    ZipEntry ze=in2.getNextEntry();
   while  (ze!=null && !ze.getName().toUpperCase().equals(entryname.toUpperCase())) {
	   ze=in2.getNextEntry();
   }
    
      return in2;
    
    
    
  }
 /**
  * Copies one byte at a time until -1, then closes both the zip stream and the output file.
  */
 public static void copystream(ZipInputStream in,String fname) throws IOException {
   FileOutputStream out  = new FileOutputStream(fname) ;
   int i=0;
   while  (i!=-1) {
     i=in.read();
     if (i==-1)break;
     out.write(i);
   }
   in.close();
   out.close();
 }
  /**
   * Closes only the output file and leaves `zi` open, so the caller can go on to further entries.
   */
  static void readfromzip(String fname,ZipInputStream zi) throws IOException {
	  FileOutputStream fw=new FileOutputStream(fname);
    int i=0;
    while  (i>=-1) {
      i=zi.read();
      if (i==-1)break;
      fw.write(i) ;
    }
    fw.close();
  }
  
  /**
   * Each byte becomes one char, so multi-byte characters are not decoded: a two-byte UTF-8 letter
   * comes back as two chars.
   */
  public static String readfromzip(String zipname,String fname) throws IOException {
	  ZipInputStream zi = getzipstream(zipname,fname);
	  StringWriter sw=new StringWriter();
	  int i=0;
	  while  (i>-1) {
		  i=zi.read();
		  if (i==-1) break;
		  sw.write((char)i);
	  }
	  zi.close();
	  return sw.toString();
  }
  
  public static String commandstr() {
    String command=explorer+" " ;
    if (isLinux()  & (explorer.toUpperCase().indexOf("EXPLO")>0))explorer="mozilla ";
    String sep="\\";
    if (isLinux()) sep="/";
        command=command+" "+
        conf2.getTxtPar(conf2.FILE)+pwd()+sep+DATA+sep;
    System.out.println (".. command is .."+command);
    return command;
  }
  /**
   * The handlers cast the event source to `JButton`, so `e` must be a button, or the first enter
   * or exit throws a `ClassCastException`.
   */
  public static void activateroll(Component e,final Color c1,final Color c2) {
    
   
   e.addMouseListener(new MouseListener() {
          public void mouseClicked(MouseEvent e) {
          }
          public void mousePressed(MouseEvent e){
          }
          
          
          public void mouseReleased(MouseEvent e){
          }
          
          public void mouseEntered(MouseEvent e){
            e.getComponent().setBackground(c1);
            ((JButton)e.getComponent()).setBorderPainted(true);
          }
          
          public void mouseExited(MouseEvent e){
            e.getComponent().setBackground(c2);
            ((JButton)e.getComponent()).setBorderPainted(false);
          } 
   
   } 
   );   
  }

  /**
   * 0 selects the VATG rate and 1 the VATL rate; any other value gives 0. If both settings are 0
   * they become 1e-14 and 2e-14; if both are 5, VATG becomes 5+1e-14.
   */
  public static double getdph(int sazba) {
    double sg=conf2.getIntPar(conf2.VATG);
    double sl=conf2.getIntPar(conf2.VATL);
    // tiny offsets keep both rates non-zero and distinct
    double l=1E-14;
    if (sg==0.) sg=l;
    if (sl==0.) sl=2*l;
    if (sg==sl) sg=sl+l;
    if (sazba==0) return sg;
    if (sazba==1) return sl ;
    return 0;
  }
   
  /**
   * Any failure while reading PAYTIME gives 0.
   */
  public static int getsplat(){
    try {
	       return conf2.getIntPar(conf2.PAYTIME);
	    }catch (Exception e) {
	        return 0;
	        }
  }
  /**
   * Any failure while reading CONSTS gives an empty string.
   */
  public static String getSymb(){
	  	  try {
	  	    return conf2.getTxtPar(conf2.CONSTS);
	  	    }catch (Exception e) {
	  	        return "";
	  	        }
	   }
  

  /**
   * A FONTSIZE of 0 means 10, and the shared `tf` font is rebuilt at that size as a side effect.
   */
  public static int getfsize(){
	  int isize=conf2.getIntPar(conf2.FONTSIZE);
	  if (isize==0) isize=10;
	  tf=    new Font("dialog",Font.PLAIN,isize);
	  return isize;
  }
  /**
   * A ROWSIZE of 0 means 12.
   */
  public static int getheight(){
	  int isize=conf2.getIntPar(conf2.ROWSIZE);
	  if (isize==0) isize=12;
	  return isize; 
  }
  /**
   * With a number, it formats to 7 decimals with '.' and a space every 4 digits, then cuts instead
   * of rounding. For example, 12345.678 with count 2 gives "1 2345.6780000", cut to "1 2345.67". A
   * count of 0 or less also drops the decimal point. Only plain text is shortened to `len`, while
   * every result is padded up to `len`, on the left when `left` is true.
   */
  public static String fstr(String inp,boolean left,int len,int count,Double num) {
    final char dec='.';
    DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols(Locale.getDefault());
    unusualSymbols.setDecimalSeparator(dec);
    unusualSymbols.setGroupingSeparator(' ');
    String strange = "#0.0000000";
    DecimalFormat myformat = new DecimalFormat(strange, unusualSymbols);
    myformat.setGroupingSize(4);
    if (num!=null) {
    	if (inp==null) inp=new String();
      inp=""+myformat.format(num.doubleValue());
      if (count>0)inp=inp.substring(0,inp.length()-7+count);
      else inp=inp.substring(0,inp.length()-8);
      }
    else 
    if (inp.length()>len) inp=inp.substring(0,len);

    while (inp.length()<len) {
      if (left) inp=" "+inp;
      else inp=inp+" ";
    }
    return inp;
  }
  public static String fstr(String inp,boolean left,int len,int count,double num) {
    return fstr(inp,left,len,count,new Double(num));
  }
  
  /**
   * The toolbar's background at the time of the call becomes the colour restored when the mouse
   * leaves.
   */
  public static void myAdd(JToolBar c1,JButton c2,final Color c) {
    c1.add(c2);
    c2.setBorderPainted(false);
    c2.setMargin(new Insets(0,0,0,0));
    activateroll(c2,c,c1.getBackground());
  }
  public static void myAdd(JToolBar c1,JButton c2,final Color c,GridBagConstraints cx) {
	    c1.add(c2,cx);
	    c2.setBorderPainted(false);
	    c2.setMargin(new Insets(0,0,0,0));
	    activateroll(c2,c,c1.getBackground());
  }
  /**
   * Covers only direct children of `c`, so buttons inside nested panels get no rollover; `test`
   * only turns on console tracing.
   */
  public static void activateroll(final Container c,final Color c1,final Color c2,boolean test) {
    if (test) System.out.println("Test....");
    Component[] cx=c.getComponents();
    for (int i=0;i<cx.length;i++){
      
        if (cx[i] instanceof JButton) {
          if (test) System.out.print(" "+i);
          activateroll(cx[i],c1,c2);
          if (test) System.out.println("Is set colors on"+cx[i]);
   
      }
      
    }
  }
  /**
   * Removes the brackets from `Vector.toString()`, so [a, b] gives "a, b" and an empty vector
   * gives "".
   */
  public static String vecToString(Vector v) {
    String s=v.toString();
    int l=s.length();
    return s.substring(1,l-1);
  }
  /**
   * The dialog is modal, so `show` blocks until the button or the close box disposes it. The
   * hidden owner frame exists only to carry the icon. With `text2`, `text1` moves to the top and
   * `text2` takes the centre.
   */
  static void dialog(int x,int y,String title,String text1,String text2,String tooltip,String tlacitko,String image,String icon,final JComponent c) {
     final JFrame fra=new JFrame();
     final JDialog dial=new JDialog(fra);
     JLabel lab=new JLabel(text1);
     Font tf=new Font("dialog",Font.BOLD,12);
     JButton but=new JButton(tlacitko,new ImageIcon(image)); 
     dial.setTitle(title);
     dial.setSize(x,y);
     dial.setModal(true);
     dial.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
     lab.setToolTipText(tooltip);
     but.setToolTipText(tooltip);
     fra.setIconImage(new ImageIcon(icon).getImage());
     Container cp=dial.getContentPane();
     cp.setLayout(new BorderLayout());
     lab.setHorizontalAlignment(JLabel.CENTER);
     lab.setFont(tf);
     if (text2!=null) {
       JLabel lab1=new JLabel(text2);
       lab1.setHorizontalAlignment(JLabel.CENTER);
       lab1.setFont(tf);
       lab1.setToolTipText(tooltip);
       cp.add(lab,BorderLayout.NORTH);
       cp.add(lab1,BorderLayout.CENTER);
     }
     else cp.add(lab,BorderLayout.CENTER);
     cp.add(but,BorderLayout.SOUTH);
     but.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         dial.dispose();
         if (c!=null) c.requestFocus();
       }
     });
     dial.show();
  }  
  /**
   * Any `os.name` containing "Linux" counts, and a failure reading it counts as not Linux.
   */
  public static boolean isLinux() {
    try {
       if (System.getProperty( "os.name" ).indexOf("Linux")<0) return false; 
       else
           return true;
    }
    catch  (Exception e) {
      System.out.println("Error with detecting os ...");
      return false;
    }
  }
  public static String pwd(){
    return System.getProperty("user.dir");
  }
  /**
   * Always false, so `init` never opens a JDBC connection and `initdata` always imports.
   */
  public static boolean server() {
     return false;
  }
  public static String sep(){
	    String sep="\\";
	    if (isLinux()) sep="/";
	    return sep;
  }
  /**
   * CP1250 is reported as "windows-1250", and every other value comes back in upper case.
   */
  public static String encoding()   {
    String enc=System.getProperty("file.encoding").toUpperCase();
    if (enc.equals("CP1250"))  enc="windows-1250";
    return enc;
  }
  

  /**
   * Returns everything after the first '='. Without one, `indexOf` gives -1, so the whole string
   * comes back; a null string gives "".
   */
  public static String cutEq(String s) {
    try {
     return s.substring(s.indexOf("=")+1);
    }
    
    catch (Exception e) {
      return "";
    }
    
  }
  public static String getCurency() {
      return conf2.getTxtPar(conf2.CURRE);      
   }

   public static boolean roundSums() {
      return conf2.getBoolPar(conf2.ROUND);     
   }
  
   public static boolean dispAuthor() {
      return conf2.getBoolPar(conf2.ADVERT);     
   }
 
  public static boolean dispDiscount() {
    return conf2.getBoolPar(conf2.DISC);     
 }
  /**
   * Rounds half away from zero from the exact binary value: 2.5 gives 3 and -2.5 gives -3.
   */
  public static int round(double d) {
    BigDecimal b=new BigDecimal(d);
    b=b.setScale(0,BigDecimal.ROUND_HALF_UP);
    return b.intValue();   
  }
  
  /**
   * Enter moves focus to second. For a table, the row above the selected one is also added to the
   * selection; row 0 stays row 0, and a table with no selected row keeps none.
   */
  public static void createEnterListener(final JComponent first,final JComponent second) {
	  first.addKeyListener(new KeyListener() {
			 public void keyTyped(KeyEvent e) {
				 
			 }
			 public void keyPressed(KeyEvent e) {
				 if (e.getKeyCode()==KeyEvent.VK_ENTER) {
					 if (first instanceof JTable) {
						 JTable t=(JTable)first;
						 int sel=t.getSelectedRow();
						 if (sel>0)
							 sel--;
						 if (sel>=0)
							 t.addRowSelectionInterval(sel,sel);
					 }
					 second.requestFocus();
				 }
			 }
			 public void keyReleased(KeyEvent e) {
			 }
	  });
		 
	  
  }
}
