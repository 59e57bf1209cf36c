/*
 * Holds the program's settings in one Properties map and edits them on a panel of labelled text
 * fields, one per key in KEYS order. The constructor builds the fields first, then readp loads the
 * settings file and readSystemConfData copies its values into the fields. The save button copies
 * every field back into the map, and writep stores the map and refreshes the fields from it.
 * getTxtPar, getIntPar and getBoolPar all read the same localProp, so a later readp changes what
 * they return.
 */
package biz.valroren.fakt.gui;

import biz.valroren.fakt.MainC;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * The settings: kept in data/fakt.properties, which is copied from data/data.zip when it is
 * missing, and shown as one labelled field per setting with a button that saves them.
 */
public class Configurator2 extends JPanel {
  /**
   * Each constant is both the key in the properties file and the key that MainC.text is asked for
   * when the constructor labels the field.
   */
  public static final String ACOUNT = "ACOUNT";
  public static final String ADDRESS = "ADDRESS";
  public static final String ADVERT = "ADVERT";
  public static final String BANK = "BANK";
  public static final String BILLNAME = "BILLNAME";
  public static final String BOOK_NAME = "BOOK_NAME";
  public static final String BOTTEXT = "BOTTEXT";
  public static final String BROWSER = "BROWSER";
  public static final String CITY = "CITY";
  public static final String CONSTS = "CONSTS";
  public static final String CURRE = "CURRE";
  public static final String DATEIS = "DATEIS";
  public static final String DATEPAY = "DATEPAY";
  public static final String DATEVAT = "DATEVAT";
  public static final String DEP_INVOICE_NAME = "DEP_INVOICE_NAME";
  public static final String DEP_VOUCH_NAME = "DEP_VOUCH_NAME";
  public static final String DIGITS = "DIGITS";
  public static final String DISC = "DISC";
  public static final String DISTEXT = "DISTEXT";
  public static final String FILE = "FILE";
  public static final String FIRMNAME = "FIRMNAME";
  public static final String FONTSIZE = "FONTSIZE";
  public static final String ICO = "ICO";
  public static final String INVNAME = "INVNAME";
  public static final String ISSUNAME = "ISSUNAME";
  public static final String MAIL = "MAIL";
  public static final String MAIL_BODY = "MAIL_BODY";
  public static final String MAIL_HEAD = "MAIL_HEAD";
  public static final String PATH_P = "PATH_P";
  public static final String PAYMENT = "PAYMENT";
  public static final String PAYMENTS = "PAYMENTS";
  public static final String PAYTIME = "PAYTIME";
  public static final String PAY_CHG = "PAY_CHG";
  public static final String PRINT_RMEMO = "PRINT_RMEMO";
  public static final String RESX = "RESX";
  public static final String RESY = "RESY";
  public static final String ROUND = "ROUND";
  public static final String ROWSIZE = "ROWSIZE";
  public static final String ROW_SUM_NAME = "ROW_SUM_NAME";
  public static final String SELECTED_FORM = "SELECTED_FORM";
  public static final String SIGN_FILE = "SIGN_FILE";
  public static final String SMTP_PASS = "SMTP_PASS";
  public static final String SMTP_SERVER = "SMTP_SERVER";
  public static final String SMTP_USER = "SMTP_USER";
  public static final String STREET = "STREET";
  public static final String VATG = "VATG";
  public static final String VATL = "VATL";
  public static final String VATN = "VATN";
  public static final String ZIP = "ZIP";

  /** The order of the fields on the screen. */
  static final String[] KEYS = {FIRMNAME, STREET, CITY, ZIP, ICO, VATN, BANK, ACOUNT, ADDRESS,
      VATG, VATL, CURRE, ROUND, DIGITS, DISC, DISTEXT, PAYTIME, PAYMENT, PAYMENTS, PAY_CHG, CONSTS,
      INVNAME, ISSUNAME, DEP_INVOICE_NAME, DEP_VOUCH_NAME, BILLNAME, BOOK_NAME, ROW_SUM_NAME,
      PRINT_RMEMO, DATEIS, DATEPAY, DATEVAT, BOTTEXT, ADVERT, SELECTED_FORM, MAIL, MAIL_HEAD,
      MAIL_BODY, SIGN_FILE, SMTP_SERVER, SMTP_USER, SMTP_PASS, BROWSER, FILE, PATH_P, FONTSIZE,
      ROWSIZE, RESX, RESY};

  /**
   * This is only the file name: fname() puts the working directory and data folder in front of it,
   * and readp also uses it as the entry name looked up inside the zip.
   */
  static final String FNAME = "fakt.properties";

  /**
   * readp replaces this map as a whole rather than merging into it, so keys missing from the
   * loaded file disappear. Code may set a value here and then call writep, as FilesTest does.
   */
  public Properties localProp = new Properties();
  /**
   * This array runs parallel to KEYS, so fields[i] edits KEYS[i]. It is filled in the constructor
   * loop, which must run before readSystemConfData.
   */
  JTextField[] fields = new JTextField[KEYS.length];
  JButton save = new JButton(new ImageIcon("images/save.png"));

  public Configurator2() {
    JToolBar tbar = new JToolBar(JToolBar.VERTICAL);
    tbar.setFloatable(false);
    MainC.myAdd(tbar, save, new Color(0, 0, 120, 255));
    save.setToolTipText(MainC.text(16));
    // Every field overwrites its key, empty ones included, so clearing a field stores an empty
    // string rather than removing the key.
    save.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        for (int i = 0; i < KEYS.length; i++) localProp.setProperty(KEYS[i], fields[i].getText());
        writep();
      }
    });
    JPanel pars = new JPanel(new GridBagLayout());
    Insets zins = new Insets(1, 4, 1, 4);
    // Row i of the grid holds the label in column 0 and the field in column 1. The field's weightx
    // of 1 against the label's 0.4 gives most of any extra width to the field.
    for (int i = 0; i < KEYS.length; i++) {
      fields[i] = new JTextField();
      pars.add(new JLabel(MainC.text(KEYS[i])), new GridBagConstraints(0, i, 1, 1, 0.4, 0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, zins, 0, 0));
      pars.add(fields[i], new GridBagConstraints(1, i, 1, 1, 1, 0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, zins, 0, 0));
    }
    setLayout(new GridBagLayout());
    // The toolbar has weightx 0, so it keeps its own width. The scroll pane, with weights 1,1 and
    // BOTH fill, takes the rest of the panel.
    add(tbar, new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.NORTH,
        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(new JScrollPane(pars), new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.NORTH,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    // readp has to come before readSystemConfData, because the fields are filled from localProp.
    // Both need the fields created above, or fields[i] would be null.
    readp();
    readSystemConfData();
  }

  String fname() {
    return MainC.pwd() + "/" + MainC.DATA + "/" + FNAME;
  }

  /** Loads the settings file, copying the defaults out of data.zip first when it is missing. */
  public void readp() {
    try {
      // The default is copied only when no file exists, so a file already edited is left as it is.
      if (!new File(fname()).exists()) {
        ZipInputStream in = MainC.getzipstream(MainC.pwd() + "/" + MainC.DATA + "/" + MainC.datazip, FNAME);
        MainC.copystream(in, fname());
      }
      // The file loads into a fresh map, which is swapped in only after load returns. On an
      // IOException, localProp keeps its earlier contents.
      Properties p = new Properties();
      InputStream in = new FileInputStream(fname());
      p.load(in);
      in.close();
      localProp = p;
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /** Shows the settings read in the fields of the panel. */
  public void readSystemConfData() {
    // Keys with no value show as empty fields, through getTxtPar's default.
    for (int i = 0; i < KEYS.length; i++) fields[i].setText(getTxtPar(KEYS[i]));
  }

  public void writep() {
    try {
      OutputStream out = new FileOutputStream(fname());
      // store writes every key in localProp, including any keys from the file that are not in
      // KEYS, under this header comment.
      localProp.store(out, "Fakt settings");
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // The fields are refreshed from the map, so values put straight into localProp before writep
    // also show on screen.
    readSystemConfData();
  }

  /** An unset key gives "". */
  public String getTxtPar(String key) {
    return localProp.getProperty(key, "");
  }

  /** An unset or non-numeric value gives 0. */
  public int getIntPar(String key) {
    try {
      // The value is trimmed first, so " 12 " gives 12. Values such as "12.5" or "abc" throw here
      // and give 0.
      return Integer.parseInt(getTxtPar(key).trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** "true" or a number other than 0. */
  public boolean getBoolPar(String key) {
    // For example, "TRUE" passes the first test and "2" passes the second. "false", "yes" and ""
    // all give false, because getIntPar returns 0 for them.
    return getTxtPar(key).trim().equalsIgnoreCase("true") || getIntPar(key) != 0;
  }
}
