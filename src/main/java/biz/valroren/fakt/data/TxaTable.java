/*
 * Table model for TxaBook rows with four columns: id, text, selection flag and sort position. The
 * text column is not stored in the row. It is looked up in MainC.txt by the row's id, and edits to
 * it go to that TxtBook and its file. Edits to the other columns change the TxaRec itself and then
 * back up the TxaBook, unless running as a server.
 */
package biz.valroren.fakt.data;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.gui.Tab;
import biz.valroren.fakt.services.CenteredStringRenderer;
import biz.valroren.fakt.services.ComboBoxRenderer;
import biz.valroren.fakt.services.NumberRenderer;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TxaTable extends Tab {

  /**
   * Starts as the shared MainC.txa book, but the constructor replaces it with the given book.
   */
  TxaBook b = MainC.txa;

  public TxaTable(TxaBook book) {
    String[] colnames = {"I", "TXT", "SEL", "SORT"};
    int[] width = {0, 700, 35, 90, 0};
    int[] editor = {0, 3, 2, 0, 1, 0};
    TableCellRenderer[] render = {new NumberRenderer(), new CenteredStringRenderer(),
        new ComboBoxRenderer(), new NumberRenderer(), new CenteredStringRenderer(),
        new CenteredStringRenderer(), new CenteredStringRenderer(), null, null};
    String[] tt =
        {MainC.text(160), MainC.text(177), MainC.text(168), MainC.text(169), null, null, null, null};
    tooltips = tt;
    colname = colnames;
    cowidth = width;
    renderer = render;
    ceditor = editor;
    this.book = book;
    b = book;
  }

  @Override
  public Object getValueAtInd(int rowIndex, int columnIndex) {
    switch(columnIndex) {
      case 0: return new Integer(b.getr(rowIndex).id);
      // Every row id needs a text entry in MainC.txt; otherwise the null result throws here.
      case 1: return ((TxtRec)MainC.txt.findid(b.getr(rowIndex).id)).txt;
      case 2: return new Boolean(b.getr(rowIndex).sel);
      case 3: return new Integer(b.getr(rowIndex).sort);
    }
    return null;
  }

  @Override
  public boolean isCellEditable(int row, int col) {
    if(col == 0) {
      return false;
    }
    return true;
  }

  @Override
  public void setValueAtInd(Object val, int rowIndex, int columnIndex) {
    switch(columnIndex) {
      case 0: b.getr(rowIndex).id = toi(val); break;
      // update adds a new text row when the id is missing, so editing this cell can create text.
      case 1: MainC.txt.update(b.getr(rowIndex).id, val.toString());
              // The text file is written right away, separately from the TxaBook backup below.
              MainC.txt.writetobackup(MainC.txt.fname);
              break;
      case 2: b.getr(rowIndex).sel = (Boolean)val; break;
      case 3: b.getr(rowIndex).sort = toi(val); break;
    }
    if(!MainC.server()) {
      b.writetobackup(b.fname, b.orig);
    }
  }

  @Override
  public void initheaders(JTable table) {
    super.initheaders(table);
  }
}
