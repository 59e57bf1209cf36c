/*
 * Keeps id-and-text pairs, loaded either from a result set or from a text file of "id;text" lines
 * under the data folder. addrow, update and delete change mainlist and then call savev, so orig
 * follows every change. writetobackup writes orig rather than the visible list, and then puts the
 * visible list back.
 */
package biz.valroren.fakt.data;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.services.Book;
import biz.valroren.fakt.services.Record;
import biz.valroren.fakt.services.UnicodeManipulator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

public class TxtBook extends Book {
  UnicodeManipulator um = new UnicodeManipulator();

  public TxtBook() {
    super.init("RADKY", "radkytx.txt");
    rown = new String[] {"ID", "TEXT"};
  }

  public TxtRec getr(int i) {
    return (TxtRec)mainlist.get(i);
  }

  @Override
  public Record converttoelement() throws SQLException {
    TxtRec cr = (TxtRec)super.converttoelement();
    cr.id = rs.getInt(rown[0]);
    // Text in storage goes through the UnicodeManipulator conversion on load and on write.
    cr.txt = um.fromUnicode(rs.getString(rown[1]));
    return cr;
  }

  @Override
  public Object findid(int id) {
    int n = size();
    for(int i = 0; i < n; i++) {
      if(getr(i).id == id) {
        return getr(i);
      }
    }
    return null;
  }

  @Override
  public void importall() {
    String temp;
    String fname = MainC.pwd() + "/data/" + entryname;
    try {
      BufferedReader fr = new BufferedReader(new FileReader(fname));
      mainlist = new Vector<Record>();
      // Reading stops at end of file or after one million lines, whichever comes first.
      for(int i = 0; i < 1000000; i++) {
        TxtRec tr = new TxtRec();
        temp = fr.readLine();
        if(temp == null) {
          break;
        }
        // The id is the part before the first ';'. A non-numeric id throws NumberFormatException,
        // which is not caught here.
        tr.id = new Integer(temp.split(";")[0]);
        if(temp.split(";").length > 1) {
          // Everything after the first ';' is kept, so "12;a;b" gives id 12 and text "a;b". A line
          // "12;" gives an empty text, because split drops the trailing empty part.
          temp = temp.substring(temp.indexOf(";") + 1);
          tr.txt = um.fromUnicode(temp);
        } else {
          tr.txt = new String();
        }
        mainlist.add(tr);
      }
      savev(); /* fill orig vector */
      fr.close();
    } catch(FileNotFoundException e) {
      e.printStackTrace();
    } catch(IOException e) {
      e.printStackTrace();
    }
  }

  public void writetobackup(String fname) {
    try {
      BufferedWriter fr = new BufferedWriter(new FileWriter(fname));
      // Keeps the current, possibly filtered, list so that it can be restored once writing is
      // done.
      Vector<Record> v = mainlist;
      restv(); /* load rows from backup vector */
      for(int i = 0; i < size(); i++) {
        TxtRec tr = getr(i);
        // Changes the record in memory as well. "a;b" becomes "a:b", so each written line splits
        // back into just id and text.
        tr.txt = tr.txt.replaceAll(";", ":");
        fr.write(tr.id + ";" + UnicodeManipulator.toUnicode(tr.txt) + "\n");
      }
      mainlist = v;
      fr.close();
    } catch(IOException e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(MainC.mainf, fname + ": " + e, MainC.text(127), JOptionPane.ERROR_MESSAGE);
    }
  }

  public void addrow(int id, String txt) {
    TxtRec tr = new TxtRec();
    tr.id = id;
    tr.txt = txt;
    mainlist.add(tr);
    savev(); /* fill orig vector */
  }

  public void update(int id, String txt) {
    // Works as an upsert. On insert, addrow has already called savev, so the savev below runs a
    // second time.
    TxtRec tr = (TxtRec)findid(id);
    if(tr == null) {
      addrow(id, txt);/* insert text */
    } else {
      tr.txt = txt;
    }
    savev();/* backup modified data */
  }

  public void delete(int id) {
    TxtRec tr = (TxtRec)findid(id);
    // An unknown id is ignored.
    if(tr == null) {
      return;
    }
    mainlist.remove(tr);
    savev(); /* fill orig vector */
  }

}
