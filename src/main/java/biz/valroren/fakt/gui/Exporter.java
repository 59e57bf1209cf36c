/*
 * Writes the selected invoices, with their customers, notes and rows, to a line-based text file,
 * and reads such a file back into the in-memory books. export() asks for a file, writes the file
 * marker line, then for each selected invoice writes a customer line, an invoice line and its row
 * lines, each a ';;'-joined record led by a HEAD marker. invImport() checks the first line against
 * the file marker and hands the rest to importBody(), which dispatches each line by its marker.
 * Customer and invoice lines set custId and invId, which later invoice and row lines link to, so
 * line order in the file matters.
 */
package biz.valroren.fakt.gui;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.FakBook;
import biz.valroren.fakt.data.FakRec;
import biz.valroren.fakt.data.FarBook;
import biz.valroren.fakt.data.FarRec;
import biz.valroren.fakt.data.TxtRec;
import biz.valroren.fakt.data.odb.OdbBook;
import biz.valroren.fakt.data.odb.OdbRec;
import biz.valroren.fakt.services.UnicodeManipulator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class Exporter {

  String EX_FILE_NAME = "export.dta";
  /**
   * Markers are matched whole against the first ';;' field on import, trailing spaces included:
   * index 0 is the file's first line, 1 a customer, 2 an invoice head, 3 a row.
   */
  String HEAD[] = {
    "###### Export file",
    "##### Customer ",
    "#### Invoice head  ",
    "### Row"};

  String SEP = ";;";

  BufferedWriter out;
  BufferedReader in;
  String NEW_L = "\n";
  OdbBook odb = MainC.odb;
  FakBook fak = MainC.fak;
  FarBook far = MainC.far;
  File f;


  UnicodeManipulator um = new UnicodeManipulator();

  Configurator2 conf2 = MainC.conf2;

  /**
   * Ids of the customer and invoice most recently read during import; a new invoice takes custId
   * and new rows take invId, with 0 meaning none.
   */
  int custId = 0;
  int invId = 0;

  public void export() {
    f = selectFile(MainC.text(194), MainC.text(89));
    if (f == null)
      return;
    try {
      out = new BufferedWriter(
        new FileWriter(f.getAbsolutePath()));
      out.write(HEAD[0] + NEW_L);
      exportInvoice();
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(MainC.mainf, e.toString(), MainC.text(127), JOptionPane.ERROR_MESSAGE);
    }
  }

  public File selectFile(String title, String ok) {
    String data = "data";
    String sep = MainC.sep();
    JFileChooser fc = new JFileChooser();
    fc.setDialogTitle(title);
    fc.setApproveButtonText(ok);
    String fname = MainC.pwd() + sep + data;
    String s = MainC.conf2.getTxtPar(MainC.conf2.PATH_P);
    // A stored export folder replaces the default pwd/data folder only when its text is longer
    // than one character.
    if (s.length() > 1)
      fname = s;
    fname += sep + EX_FILE_NAME;
    fc.setSelectedFile(new File(fname));
    int i = fc.showOpenDialog(MainC.mainf);
    if (i == JFileChooser.APPROVE_OPTION) {
      File f = fc.getSelectedFile();
      // The chosen folder becomes the next default and the configuration is written at once, for
      // export and import alike.
      MainC.conf2.localProp.setProperty(
        MainC.conf2.PATH_P, "" + f.getParentFile());
      MainC.conf2.writep();
      return f;
    }
    else
      return null;
  }

  public void exportInvoice() throws IOException {
    for (int i = 0; i < fak.size(); i++) {
      FakRec fr = (FakRec)fak.get(i);
      // Only invoices flagged sel are written, each preceded by its customer line so that import
      // can link them.
      if (fr.sel) {
        exportCustomer(fr.odbid);
        TxtRec txt = (TxtRec)MainC.txb.findid(fr.id);
        // An invoice with no text record writes the txt field of a new TxtRec.
        if (txt == null)
          txt = new TxtRec();
        String s =
          HEAD[2] + SEP
          + fr.cislo + SEP
          + fr.datum.deur() + SEP
          + fr.uhr + SEP
          + fr.splat.deur() + SEP
          + fr.pln.deur() + SEP
          + fr.pay + SEP
          + fr.send + SEP
          + fr.zapl + SEP
          + fr.ks + SEP
          + txt.txt + SEP
          + NEW_L;
        s = um.toUnicode(s);
        out.write(s);
        exportRows(fr.id);
      }
    }
  }

  public void exportCustomer(int id) throws IOException {
    // Customer id 0 writes only the marker and one separator, which splits back to a single field,
    // so addCustomer resets custId to 0.
    if (id == 0) {
      out.write(HEAD[1] + SEP + NEW_L);
      return;
    }
    OdbRec or = (OdbRec)odb.findid(id, odb.orig);
    String s =
      HEAD[1] + SEP
      + or.name + SEP
      + or.adrline + SEP
      + or.adrline2 + SEP
      + or.psc + SEP
      + or.ico + SEP
      + or.dic + SEP
      + or.contact + SEP
      + or.platce + SEP
      + or.email + SEP
      + or.html + SEP
      + or.text + SEP
      + NEW_L;
    s = um.toUnicode(s);
    out.write(s);
  }

  public void exportRows(int id) throws IOException {
    int size = far.orig.size();
    for (int i = 0; i < size; i++) {
      FarRec fr = (FarRec)far.orig.get(i);
      // Rows are found by idh across the whole orig list and are written in list order.
      if (fr.idh == id) {
        String s =
          HEAD[3] + SEP
          + fr.sort + SEP
          + fr.date.deur() + SEP
          + fr.qu + SEP
          + fr.pr + SEP
          + fr.di + SEP
          + fr.vat + SEP
          + fr.text + SEP
          + fr.mj + SEP
          + NEW_L;
        s = um.toUnicode(s);
        out.write(s);
      }
    }
  }

  public void invImport() {
    f = selectFile(MainC.text(196), MainC.text(126));
    if (f == null)
      return;
    try {
      in = new BufferedReader(
        new FileReader(f.getAbsolutePath()));
      if (in.ready()) {
        String line = um.fromUnicode(in.readLine());
        if (line.equals(HEAD[0]))
          importBody();
      }
      in.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void importBody() throws IOException {
    while (in.ready()) {
      String line = um.fromUnicode(in.readLine());
      // split() drops trailing empty strings, so '### Row;;3;;d;;2;;10;;0;;21;;;;;;' yields 7
      // fields with text and unit gone; the add methods guard the optional tail by length, and a
      // line matching no marker is ignored.
      String[] data = line.split(SEP);
      if (data[0].equals(HEAD[1]))
        addCustomer(data);
      if (data[0].equals(HEAD[2]))
        addInvoice(data);
      if (data[0].equals(HEAD[3]))
        addRows(data);
    }
  }

  public void addCustomer(String[] s) {
    if (s.length == 1) {
      custId = 0;
      return;
    }
    // A customer with the same ico and dic is reused rather than added again; only a miss creates
    // a record, with id one above the current maximum.
    OdbRec or = odb.findIcoDic(s[5], s[6]);
    if (or == null) {
      or = new OdbRec();
      or.id = odb.countmax(odb.orig) + 1;
      or.name = s[1];
      or.adrline = s[2];
      or.adrline2 = s[3];
      or.psc = s[4];
      or.ico = s[5];
      or.dic = s[6];
      or.contact = s[7];
      // Any text other than 'true', ignoring case, reads as false.
      or.platce = new Boolean(s[8]);
      // split() drops trailing empty fields
      if (s.length > 9)
        or.email = s[9];
      if (s.length > 10)
        or.html = s[10];
      if (s.length > 11)
        or.text = s[11];
      odb.addrec(MainC.odber.odbjt, MainC.odber.odbt,
                 odb.orig, or, or.id);
    }
    custId = or.id;
  }

  public void addInvoice(String[] s) {
    FakRec fr = new FakRec();
    // Every imported invoice gets a new id one above the current maximum, so importing the same
    // file twice adds its invoices twice.
    fr.id = fak.countmax(fak.orig) + 1;
    fr.cislo = s[1];
    fr.datum.set(s[2]);
    fr.uhr = s[3];
    fr.splat.set(s[4]);
    fr.pln.set(s[5]);
    fr.pay = new Boolean(s[6]);
    fr.send = new Boolean(s[7]);
    if (s.length > 8)
      fr.zapl = s[8];
    if (s.length > 9)
      fr.ks = s[9];
    fr.odbid = custId;
    fak.addrec(MainC.faktur.fakjt, MainC.faktur.fakt,
               fak.orig, fr, fr.id);
    // The note is stored only when all 11 fields survive split, which happens only when the note
    // is not empty.
    if (s.length == 11)
      MainC.txb.update(fr.id, s[10]);
    invId = fr.id;
  }

  public void addRows(String[] s) {
    FarRec fr = new FarRec();
    fr.id = far.countmax(far.orig) + 1;
    // A non-numeric sort or amount throws NumberFormatException, which importBody does not catch.
    fr.sort = new Integer(s[1]);
    fr.date.set(s[2]);
    fr.qu = new BigDecimal(s[3]);
    fr.pr = new BigDecimal(s[4]);
    fr.di = new BigDecimal(s[5]);
    fr.vat = new BigDecimal(s[6]);
    if (s.length > 7)
      fr.text = s[7];
    if (s.length > 8)
      fr.mj = s[8];
    fr.idh = invId;
    // Rows read before any invoice line keep invId 0 and are not added.
    if (invId != 0)
      far.addrec(MainC.faktur.farjt, MainC.faktur.fart,
                 far.orig, fr, fr.id);
  }
}
