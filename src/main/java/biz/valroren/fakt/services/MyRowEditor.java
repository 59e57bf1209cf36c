package biz.valroren.fakt.services;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a cell in one line of text, the single-line sibling of MyMultiRowEditor. In a number cell
 * a decimal comma becomes a point, so "12,5" gives "12.5".
 */
public class MyRowEditor extends DefaultCellEditor {
  JTable table;

  public MyRowEditor(JTable table) {
    super(new JTextField());
    this.table = table;
  }

  public Object getCellEditorValue() {
    String s = super.getCellEditorValue().toString();
    Object o = table.getValueAt(table.getEditingRow(), table.getEditingColumn());
    if (o instanceof Number) s = s.replaceAll(",", ".");
    return s;
  }
}
