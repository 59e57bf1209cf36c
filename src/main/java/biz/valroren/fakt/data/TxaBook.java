/*
 * Keeps TxaRec rows, each holding an id, a selection flag and a sort position; the matching text
 * sits in a TxtBook under the same id. Rows come from a result set or a data array, and go out to
 * an Object array, in rown order. filter narrows mainlist to rows whose text contains a search
 * string, and sort orders both mainlist and orig.
 */
package biz.valroren.fakt.data;

import biz.valroren.fakt.gui.Tab;
import biz.valroren.fakt.services.Book;
import biz.valroren.fakt.services.Record;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class TxaBook extends Book {
  public TxaBook() {
    super.init("TEXTY", "radkytx.dbf");
    rown = new String[] {"ID", "TXT", "SEL", "SORT"};
  }

  public TxaRec getr(int i) {
    return (TxaRec)mainlist.get(i);
  }

  @Override
  public Record converttoelement() throws SQLException {
    // Only the first three names in rown are read, in order, to fill id, sel and sort.
    TxaRec rec = (TxaRec)super.converttoelement();
    int r = 0;
    rec.id = rs.getInt(rown[r++]);
    rec.sel = rs.getBoolean(rown[r++]);
    rec.sort = rs.getInt(rown[r++]);
    return rec;
  }

  @Override
  public void converttorecord(Object[] c, int i) {
    TxaRec rec = getr(i);
    int r = 0;
    c[r++] = new Integer(rec.id);
    c[r++] = new Boolean(rec.sel);
    c[r++] = new Integer(rec.sort);
  }

  @Override
  public void convertrectorow(Record r, Object[] data) {
    // The record argument is ignored. A new row is built from data, and any value of the wrong
    // type leaves the default (0 or false).
    TxaRec rad = new TxaRec();
    int i = 0;
    if(data[i] instanceof Number) {
      rad.id = ((Number)data[i]).intValue();
    }
    i++;
    if(data[i] instanceof Boolean) {
      rad.sel = (Boolean)data[i];
    }
    i++;
    if(data[i] instanceof Number) {
      rad.sort = ((Number)data[i]).intValue();
    }
    mainlist.add(rad);
  }

  @Override
  public Object findid(int id) {
    // Scans only the current rows, so an id hidden by filter is not found.
    int n = size();
    for(int i = 0; i < n; i++) {
      if(getr(i).id == id) {
        return getr(i);
      }
    }
    return null;
  }

  public void setsel(int id, boolean sel) {
    // The id must be among the current rows; if it is not, findid returns null and the assignment
    // throws NullPointerException.
    TxaRec rec = (TxaRec)findid(id);
    rec.sel = sel;
  }

  public void filter(Tab st, String s, TxtBook tx) {
    Vector<Record> v = new Vector<Record>();
    int n = tx.size();
    for(int i = 0; i < n; i++) {
      TxtRec sr = (TxtRec)tx.orig.get(i);
      // A null text row ends the method at once, so mainlist and the table stay unchanged.
      if(sr == null) {
        return;
      }
      // The match ignores case on both sides. For example, "ab" matches the text "xABy".
      if(sr.txt.toUpperCase().indexOf(s.toUpperCase()) >= 0) {
        // Matching rows are taken from orig, not the current view, so a new search can widen an
        // earlier filter.
        TxaRec tr = (TxaRec)findid(sr.id, orig);
        if(tr != null) {
          v.add(tr);
        }
      }
    }
    mainlist = v;
    st.reallocateIndexes();
    st.fireTableDataChanged();
  }

  public void sort() {
    Collections.sort(mainlist, new Comparator() {
      public int compare(Object o1, Object o2) {
        TxaRec a = (TxaRec)o1;
        TxaRec b = (TxaRec)o2;
        // Orders rows by ascending sort value. Equal values keep their order, because
        // Collections.sort is stable.
        return a.sort - b.sort;
      }
    });
    Collections.sort(orig, new Comparator() {
      public int compare(Object o1, Object o2) {
        TxaRec a = (TxaRec)o1;
        TxaRec b = (TxaRec)o2;
        return a.sort - b.sort;
      }
    });
  }
}
