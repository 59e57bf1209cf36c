/*
 * Table model that shows each RadBook row as eleven columns, from ID to barcode. The constructor
 * fills the inherited Tab settings for column names, widths, editors, renderers and tooltips.
 * getValueAtInd and setValueAtInd map a column index to the same record field, read through getr.
 * After each edit the book is written to its backup file, except when running as a server.
 */
package biz.valroren.fakt.data;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.gui.Tab;
import biz.valroren.fakt.services.CenteredStringRenderer;
import biz.valroren.fakt.services.ComboBoxRenderer;
import biz.valroren.fakt.services.NumberRenderer;

import javax.swing.table.TableCellRenderer;

public class RadTable extends Tab{
  /**
   * Starts as the shared MainC.rad book, but the constructor replaces it with the book it is
   * given.
   */
  RadBook b = MainC.rad;

  public RadTable(RadBook odb) {
    String[] colnames = {MainC.text("ID"), MainC.text(171) /* nazov*/, MainC.text(68) /* jedn*/,
        MainC.text(185) /* HTML*/, MainC.text(69) /* cena*/, MainC.text("calc"), MainC.text(72) /* DPH*/,
        MainC.text(71) /* zlava*/, MainC.text("sel"), MainC.text(73) /* poradi*/,
        MainC.text("code") /* BCODE*/};
    int[] width = {0, 200, 70, 100, 100, 100, 100, 100, 49, 69, 160};
    int[] editor = {0, 0, 0, 0, 1, 0, 1, 1, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0};
    TableCellRenderer[] render = {new NumberRenderer(), new CenteredStringRenderer(),
        new CenteredStringRenderer(), new CenteredStringRenderer(), new NumberRenderer(),
        new NumberRenderer(), new NumberRenderer(), new NumberRenderer(), new ComboBoxRenderer(),
        new NumberRenderer(), new CenteredStringRenderer(), new CenteredStringRenderer(),
        new CenteredStringRenderer(), new CenteredStringRenderer(), new NumberRenderer(), null,
        null};
    String[] tt = {MainC.text(160), MainC.text(161), MainC.text(162), MainC.text(163), MainC.text(164),
        MainC.text(165), MainC.text(166), MainC.text(167), MainC.text(168), MainC.text(169), MainC.text(170),
        null, null, null, null, null};

    tooltips = tt;
    colname = colnames;
    cowidth = width;
    renderer = render;
    ceditor = editor;
    book = odb;
    // The same object goes into the inherited book field and into b, which keeps the RadBook type
    // for getr in the column accessors.
    b = odb;
  }

  @Override
  public Object getValueAtInd(int rowIndex, int columnIndex) {
    switch(columnIndex) {
      // Primitive fields are boxed so the renderers get Integer, Double and Boolean values. An
      // index outside 0 to 10 falls through to null.
      case 0: return new Integer(b.getr(rowIndex).id);
      case 1: return b.getr(rowIndex).name;
      case 2: return b.getr(rowIndex).unit;
      case 3: return b.getr(rowIndex).html;
      case 4: return new Double(b.getr(rowIndex).price);
      case 5: return new Integer(b.getr(rowIndex).calc);
      case 6: return new Double(b.getr(rowIndex).vat);
      case 7: return new Double(b.getr(rowIndex).disc);
      case 8: return new Boolean(b.getr(rowIndex).sel);
      case 9: return new Integer(b.getr(rowIndex).sort);
      case 10: return b.getr(rowIndex).barcode;
    }
    return null;
  }

  @Override
  public boolean isCellEditable(int row, int col) {
    // The ID column is read-only in the grid, although setValueAtInd still handles column 0.
    if(col == 0) {
      return false;
    }
    return true;
  }

  @Override
  public void setValueAtInd(Object val, int rowIndex, int columnIndex) {
    switch(columnIndex) {
      // Each case writes back the field that the same index reads in getValueAtInd, converted with
      // toi, tod or tos.
      case 0: b.getr(rowIndex).id = toi(val); break;
      case 1: b.getr(rowIndex).name = tos(val, 240); break;
      case 2: b.getr(rowIndex).unit = tos(val, 8); break;
      case 3: b.getr(rowIndex).html = tos(val, 100); break;
      case 4: b.getr(rowIndex).price = tod(val); break;
      case 5: b.getr(rowIndex).calc = toi(val); break;
      case 6: b.getr(rowIndex).vat = tod(val); break;
      case 7: b.getr(rowIndex).disc = tod(val); break;
      // A direct cast: a non-Boolean value throws ClassCastException, and null fails when it is
      // unboxed.
      case 8: b.getr(rowIndex).sel = (Boolean)val; break;
      case 9: b.getr(rowIndex).sort = toi(val); break;
      case 10: b.getr(rowIndex).barcode = tos(val, 100); break;
    }
    // The whole book (fname and orig) is rewritten after every single cell edit.
    if(!MainC.server()) {
      b.writetobackup(b.fname, b.orig);
    }
  }
}
