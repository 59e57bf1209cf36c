package biz.valroren.fakt.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import biz.valroren.fakt.App;
import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.RadRec;
import biz.valroren.fakt.data.TxaRec;
import biz.valroren.fakt.data.TxtRec;

import java.awt.Rectangle;
import java.io.File;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The products and texts screens. */
class ProductsTextsTest {
  @BeforeAll
  static void start() throws Exception {
    App.start();
  }

  /** Types into a cell through its editor, as a user does. */
  static void edit(JTable t, int row, int col, String text) throws Exception {
    App.onEdt(() -> {
      t.editCellAt(row, col);
      ((JTextField) t.getEditorComponent()).setText(text);
      t.getCellEditor().stopCellEditing();
    });
  }

  @Test
  void productsAddEditMarkSetVatFilterDelete() throws Exception {
    Radek r = MainC.radek;
    App.click(MainC.tbar.radek);
    int before = MainC.rad.orig.size();
    App.click(r.add);
    App.click(r.add);
    RadRec a = MainC.rad.getr(MainC.rad.size() - 2), b = MainC.rad.getr(MainC.rad.size() - 1);
    int ra = MainC.rad.mainlist.indexOf(a), rb = MainC.rad.mainlist.indexOf(b);
    App.onEdt(() -> {
      r.radjt.setValueAt("Brush", ra, 1);
      r.radjt.setValueAt("Paint", rb, 1);
    });
    edit(r.radjt, ra, 4, "12,5");
    edit(r.radjt, rb, 7, "2,25");
    assertEquals(12.5, a.price);
    assertEquals(2.25, b.disc);

    App.onEdt(() -> r.radjt.setRowSelectionInterval(ra, ra));
    App.click(r.mark);
    App.click(r.dphone);
    assertTrue(a.sel);
    assertEquals(21.0, a.vat);
    assertEquals(0.0, b.vat);
    App.onEdt(() -> r.radjt.setRowSelectionInterval(rb, rb));
    App.click(r.mark);
    App.click(r.dphtwo);
    assertEquals(12.0, a.vat);
    assertEquals(12.0, b.vat);
    App.onEdt(() -> r.radjt.setRowSelectionInterval(rb, rb));
    App.click(r.unmark);
    assertFalse(b.sel);
    App.click(r.clmark);
    assertFalse(a.sel);

    App.onEdt(() -> r.filterf.setText("pain"));
    App.click(r.filter);
    assertEquals(1, r.radjt.getRowCount());
    App.onEdt(() -> r.radjt.setRowSelectionInterval(0, 0));
    App.click(r.del);
    assertEquals(before + 1, MainC.rad.orig.size());
    assertTrue(MainC.rad.orig.contains(a));
    App.onEdt(() -> r.radjt.clearSelection());
    App.later(r.del::doClick);
    assertEquals(MainC.text(148), App.answer());
    App.onEdt(() -> r.filterf.setText(""));
    App.click(r.filter);
  }

  @Test
  void anEditThatCannotBeWrittenIsShown() throws Exception {
    Radek r = MainC.radek;
    App.click(MainC.tbar.radek);
    App.click(r.add);
    String fname = MainC.rad.fname;
    MainC.rad.fname = new File("data/html").getAbsolutePath();
    try {
      App.later(() -> r.radjt.setValueAt("Unsaved", MainC.rad.size() - 1, 1));
      assertTrue(App.answer().startsWith(MainC.rad.fname + ": "));
    } finally {
      MainC.rad.fname = fname;
    }
  }

  @Test
  void aDraggedColumnKeepsItsRendererAfterAHeaderClick() throws Exception {
    Radek r = MainC.radek;
    App.click(MainC.tbar.radek);
    TableColumnModel m = r.radjt.getColumnModel();
    App.onEdt(() -> r.radjt.moveColumn(1, 4));
    try {
      App.clickHeader(r.radjt, 2);
      for (int v = 0; v < m.getColumnCount(); v++)
        assertSame(r.radt.renderer[m.getColumn(v).getModelIndex()], m.getColumn(v).getCellRenderer());
    } finally {
      App.onEdt(() -> r.radjt.moveColumn(4, 1));
    }
  }

  @Test
  void aFewHundredRowsSortByAHeaderClick() throws Exception {
    Radek r = MainC.radek;
    App.click(MainC.tbar.radek);
    App.onEdt(() -> {
      for (int i = 0; i < 193; i++)
        for (int n : new int[] {i, i + 193}) DocumentsTest.product("Many", n, 0, 0);
      r.filterf.setText("many");
    });
    App.click(r.filter);
    App.clickHeader(r.radjt, 4);
    for (int i = 0; i < 386; i++) assertEquals(i, ((Number) r.radjt.getValueAt(i, 4)).intValue());
    App.onEdt(() -> r.filterf.setText(""));
    App.click(r.filter);
  }

  @Test
  void twoRowsSortByAHeaderClickBothWays() throws Exception {
    Radek r = MainC.radek;
    App.click(MainC.tbar.radek);
    App.click(r.add);
    App.click(r.add);
    int n = MainC.rad.size();
    App.onEdt(() -> {
      r.radjt.setValueAt("Pair B", n - 2, 1);
      r.radjt.setValueAt("Pair A", n - 1, 1);
      r.filterf.setText("pair ");
    });
    App.click(r.filter);
    assertEquals(2, r.radjt.getRowCount());
    for (String first : new String[] {"Pair A", "Pair B"}) {
      App.clickHeader(r.radjt, 1);
      assertEquals(first, r.radjt.getValueAt(0, 1));
    }
    App.onEdt(() -> r.filterf.setText(""));
    App.click(r.filter);
  }

  /** Clicks the text cell, types into the editing dialog and saves it with CTRL+ENTER. */
  static void editText(Textyf t, int row, String text) throws Exception {
    App.later(() -> {
      Rectangle c = t.txajt.getCellRect(row, 1, true);
      t.txajt.editCellAt(row, 1, new MouseEvent(t.txajt, MouseEvent.MOUSE_PRESSED, 0, 0, c.x + 1, c.y + 1, 1, false));
    });
    save(text);
  }

  /** Types into the editing dialog showing now and saves it with CTRL+ENTER. */
  static JDialog save(String text) throws Exception {
    JDialog d = App.dialog();
    JEditorPane pane = App.find(d, JEditorPane.class);
    App.onEdt(() -> {
      pane.setText(text);
      pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_ENTER, '\n'));
    });
    App.onEdt(() -> {});
    return d;
  }

  @Test
  void aTextCellEditsFromAKeyAndADoubleClickOpensTheDialogOnce() throws Exception {
    Textyf t = MainC.textyf;
    App.click(MainC.tbar.texty);
    App.click(t.add);
    TxaRec a = MainC.txa.getr(MainC.txa.size() - 1);
    int row = MainC.txa.mainlist.indexOf(a);
    App.onEdt(() -> t.txajt.changeSelection(row, 1, false, false));
    App.later(() -> t.txajt.editCellAt(row, 1, new KeyEvent(t.txajt, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a')));
    save("Typed");
    App.onEdt(() -> t.txajt.getCellEditor().stopCellEditing());
    assertEquals("Typed", ((TxtRec) MainC.txt.findid(a.id)).txt);

    Rectangle c = t.txajt.getCellRect(row, 1, true);
    App.later(() -> t.txajt.dispatchEvent(new MouseEvent(t.txajt, MouseEvent.MOUSE_PRESSED, 0,
        InputEvent.BUTTON1_DOWN_MASK, c.x + 1, c.y + 1, 2, false, MouseEvent.BUTTON1)));
    JDialog d = save("Clicked twice");
    App.onEdt(() -> {});
    boolean again = d.isShowing();
    if (again) save("Clicked twice");
    App.onEdt(() -> t.txajt.getCellEditor().stopCellEditing());
    assertFalse(again);
    assertEquals("Clicked twice", ((TxtRec) MainC.txt.findid(a.id)).txt);
  }

  @Test
  void textsAddEditFilterMarkSortDelete() throws Exception {
    Textyf t = MainC.textyf;
    App.click(MainC.tbar.texty);
    int before = MainC.txa.orig.size();
    App.click(t.add);
    App.click(t.add);
    TxaRec a = MainC.txa.getr(MainC.txa.size() - 2), b = MainC.txa.getr(MainC.txa.size() - 1);
    editText(t, MainC.txa.mainlist.indexOf(a), "Delivery within\na week");
    editText(t, MainC.txa.mainlist.indexOf(b), "Paid in cash");
    assertEquals("Delivery within\u0004a week", ((TxtRec) MainC.txt.findid(a.id)).txt);
    assertEquals("Paid in cash", t.txajt.getValueAt(MainC.txa.mainlist.indexOf(b), 1));

    App.onEdt(() -> {
      t.txajt.setValueAt(2, MainC.txa.mainlist.indexOf(a), 3);
      t.txajt.setValueAt(1, MainC.txa.mainlist.indexOf(b), 3);
    });
    App.click(t.sort);
    assertTrue(MainC.txa.mainlist.indexOf(b) < MainC.txa.mainlist.indexOf(a));

    App.onEdt(() -> t.filterf.setText("CASH"));
    App.click(t.filter);
    assertEquals(1, t.txajt.getRowCount());
    App.onEdt(() -> t.txajt.setRowSelectionInterval(0, 0));
    App.click(t.mark);
    assertTrue(b.sel);
    App.click(t.clmark);
    assertFalse(b.sel);
    App.onEdt(() -> t.txajt.setRowSelectionInterval(0, 0));
    App.click(t.del);
    assertEquals(before + 1, MainC.txa.orig.size());
    assertEquals(null, MainC.txt.findid(b.id));
    App.onEdt(() -> t.txajt.clearSelection());
    App.later(t.del::doClick);
    assertEquals(MainC.text(148), App.answer());
    App.onEdt(() -> t.filterf.setText(""));
    App.click(t.filter);
  }
}
