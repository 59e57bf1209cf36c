/*
 * Drives the invoice screen through its buttons and tables and checks the invoice, row and text
 * records behind them. The shared setup starts the application once, adds a buyer, two products
 * and a note on the event thread, and then opens the invoice screen. Every test reuses the static
 * screen f and these records. select refreshes the invoice table and clicks a record's row before
 * a button acts on that invoice, and pressAdded confirms a pick made on another screen. All tests
 * share the same lists, so counts are read at the start of a test and compared against later.
 */
package biz.valroren.fakt.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import biz.valroren.fakt.App;
import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.FakRec;
import biz.valroren.fakt.data.FarRec;
import biz.valroren.fakt.data.RadRec;
import biz.valroren.fakt.data.TxaRec;
import biz.valroren.fakt.data.TxtRec;
import biz.valroren.fakt.data.odb.OdbRec;
import biz.valroren.fakt.services.MyDate;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The invoice screen, bar-code entry and the invoice count limit. */
class InvoicesTest {
  static Faktur f;
  static OdbRec buyer;
  static RadRec brush, paint;
  static TxaRec note;

  @BeforeAll
  static void data() throws Exception {
    App.start();
    f = MainC.faktur;
    App.onEdt(() -> {
      buyer = new OdbRec();
      buyer.id = MainC.odb.countmax(MainC.odb.orig) + 1;
      buyer.name = "Invoice Buyer";
      buyer.payInt = 30;
      buyer.pType = "C";
      MainC.odb.addrec(MainC.odber.odbjt, MainC.odber.odbt, MainC.odb.orig, buyer, buyer.id);
      brush = DocumentsTest.product("Brush", 100, 21, 0);
      // Two codes separated by a semicolon; the bar-code test scans both, and the test expects
      // each of them to find this product.
      brush.barcode = "111;222";
      paint = DocumentsTest.product("Paint", 50, 12, 0);
      note = new TxaRec();
      note.id = MainC.txa.countmax(MainC.txa.orig) + 1;
      MainC.txa.addrec(MainC.textyf.txajt, MainC.textyf.txat, MainC.txa.orig, note, note.id);
      MainC.txt.update(note.id, "Note A");
    });
    // The screen is opened only after the records exist.
    App.click(MainC.tbar.fakt);
  }

  static void select(FakRec r) throws Exception {
    // Refiring the table makes rows added since the last refresh visible before r's row is
    // clicked; r must be in mainlist, or indexOf gives -1.
    App.onEdt(f.fakt::fireTableDataChanged);
    App.clickRow(f.fakjt, f.fak.mainlist.indexOf(r));
  }

  /** Presses the blinking button that the invoice screen put on another screen's toolbar. */
  static void pressAdded(JToolBar t) throws Exception {
    Component[] c = t.getComponents();
    // The added button is taken to be the last component on that toolbar.
    App.click((JButton) c[c.length - 1]);
  }

  static Vector rows(FakRec r) {
    return MainC.far.getRowsOfInv(r.id);
  }

  @Test
  void newCustomerRowsTotalsDiscountSortTextsCopyPaidDelete() throws Exception {
    int count = MainC.fak.orig.size();
    String next = MainC.fak.gennext();
    // The new invoice is appended to orig, so it is read back at the old size; without a buyer its
    // due date is today plus 14 days and uhr is T.
    App.click(f.fp.jButton1);
    FakRec inv = (FakRec) MainC.fak.orig.get(count);
    assertEquals(next, inv.cislo);
    MyDate due = new MyDate();
    due.add(14);
    assertEquals(due.deur(), inv.splat.deur());
    assertEquals("T", inv.uhr);

    App.onEdt(f.fakjt::clearSelection);
    // With no invoice selected, this button only shows message 128 instead of opening the customer
    // screen.
    App.later(f.fp.jButton4::doClick);
    assertEquals(MainC.text(128), App.answer());

    select(inv);
    App.click(f.fp.jButton4);
    assertTrue(MainC.odber.mainf.isShowing());
    App.onEdt(() -> {
      int row = MainC.odb.mainlist.indexOf(buyer);
      MainC.odber.odbjt.setRowSelectionInterval(row, row);
    });
    // Picking the buyer copies its id, pType C and 30-day payInt, so the due date moves to datum
    // plus 30.
    pressAdded(MainC.odber.tbar);
    assertEquals(buyer.id, inv.odbid);
    assertEquals("C", inv.uhr);
    MyDate due30 = new MyDate(inv.datum.orig);
    due30.add(30);
    assertEquals(due30.deur(), inv.splat.deur());

    select(inv);
    App.click(f.add1);
    App.onEdt(() -> brush.sel = paint.sel = true);
    pressAdded(MainC.radek.tbar);
    // The marks are cleared again so a later pick on the products screen does not add these rows a
    // second time.
    App.onEdt(() -> brush.sel = paint.sel = false);
    assertEquals(2, rows(inv).size());

    select(inv);
    // Brush at 100 with 21 % VAT and paint at 50 with 12 % give 121 + 56 = 177.00, with VAT of
    // 21.00 and 6.00.
    assertEquals(new BigDecimal("177.00"), inv.total.setScale(2));
    assertEquals(new BigDecimal("21.00"), inv.dph1.setScale(2));
    assertEquals(new BigDecimal("6.00"), inv.dph2.setScale(2));

    App.onEdt(() -> {
      f.farjt.setValueAt("10", 0, 10);
      f.farjt.setValueAt("2", 0, 12);
      f.farjt.setValueAt("1", 1, 12);
      f.farjt.setRowSelectionInterval(0, 1);
    });
    // Row 0 gets 10 in column 10 and both rows are selected; the test expects sleva to give the
    // second row the same discount of 10.
    App.click(f.sleva);
    assertEquals(new BigDecimal("10.00"), f.far.getr(f.fart.indexes[1]).di);
    // Sort orders the rows by the values 2 and 1 typed into column 12, so the row that was second
    // comes first with sort 1.
    App.click(f.sort);
    assertEquals(1, f.far.getr(0).sort);
    select(inv);
    // With 10 % off both rows: 90 × 1.21 + 45 × 1.12 = 108.90 + 50.40 = 159.30.
    assertEquals(new BigDecimal("159.30"), inv.total.setScale(2));

    select(inv);
    App.click(f.fp.jButton5);
    App.onEdt(() -> note.sel = true);
    pressAdded(MainC.textyf.tbar);
    App.onEdt(() -> note.sel = false);
    assertEquals("Note A", ((TxtRec) MainC.txb.findid(inv.id)).txt);

    select(inv);
    // The copy is appended right after inv, at count + 1, and keeps the buyer, both rows and the
    // note.
    App.click(f.pp.jButton2);
    FakRec copy = (FakRec) MainC.fak.orig.get(count + 1);
    assertEquals(buyer.id, copy.odbid);
    assertEquals(2, rows(copy).size());
    assertEquals("Note A", ((TxtRec) MainC.txb.findid(copy.id)).txt);

    select(inv);
    App.click(f.pp.jButton3);
    assertTrue(inv.pay);
    assertEquals(new MyDate().deur(), inv.zapl);

    // The search text differs in case from "Invoice Buyer" yet matches both inv and its copy, so
    // two rows remain.
    App.onEdt(() -> f.fp.jTextField1.setText("invoice buyer"));
    App.click(f.fp.jButton3);
    assertEquals(2, f.fakjt.getRowCount());
    App.onEdt(() -> f.filterf1.setText("paint"));
    // A row filter on paint plus the faktur button narrows the table to one invoice; jButton8 then
    // brings back every invoice in orig.
    App.click(f.filter1);
    App.onEdt(() -> f.farjt.setRowSelectionInterval(0, 0));
    App.click(f.faktur);
    assertEquals(1, f.fakjt.getRowCount());
    App.click(f.fp.jButton8);
    assertEquals(MainC.fak.orig.size(), f.fakjt.getRowCount());

    select(copy);
    App.click(f.fp.jButton6);
    assertTrue(copy.sel);
    select(copy);
    App.click(f.fp.jButton7);
    assertTrue(!copy.sel);

    select(copy);
    // Deleting asks first; answer 0 confirms, and the copy's rows and note go with it while inv
    // keeps its own two rows.
    App.later(f.fp.jButton2::doClick);
    App.answer(0);
    App.onEdt(() -> {});
    assertTrue(!MainC.fak.orig.contains(copy));
    assertEquals(0, rows(copy).size());
    assertNull(MainC.txb.findid(copy.id));
    assertEquals(2, rows(inv).size());
  }

  @Test
  void theRowsSortButtonAfterAHeaderSort() throws Exception {
    FakRec[] inv = new FakRec[1];
    App.onEdt(() -> {
      inv[0] = f.newinvoice();
      f.addproductrow(inv[0], paint, 1);
      f.addproductrow(inv[0], brush, 1);
    });
    select(inv[0]);
    App.onEdt(() -> {
      f.farjt.setValueAt("1", 0, 12);
      f.farjt.setValueAt("2", 1, 12);
    });
    // A header click on the name column puts Brush first; the sort button restores the column 12
    // order, where paint has 1.
    App.clickHeader(f.farjt, 5);
    assertEquals("Brush", f.farjt.getValueAt(0, 5));
    App.click(f.sort);
    assertEquals("Paint", f.farjt.getValueAt(0, 5));
  }

  @Test
  void aRowDeletedAfterTheFiltersAreClearedTotalsItsInvoiceAlone() throws Exception {
    FakRec[] inv = new FakRec[2];
    App.onEdt(() -> {
      inv[0] = f.newinvoice();
      f.addproductrow(inv[0], paint, 1);
      f.addproductrow(inv[0], brush, 1);
      inv[1] = f.newinvoice();
      f.addproductrow(inv[1], brush, 2);
    });
    App.click(f.fp.jButton8);
    App.onEdt(() -> {
      int ix = f.fak.mainlist.indexOf(inv[0]);
      f.fakjt.setRowSelectionInterval(ix, ix);
      // The second row of inv[0] is brush, added after paint, and its table row is found by
      // looking it up in far's mainlist.
      int row = f.far.mainlist.indexOf(rows(inv[0]).get(1));
      f.farjt.setRowSelectionInterval(row, row);
    });
    App.click(f.del1);
    assertEquals(1, rows(inv[0]).size());
    // Only paint is left: 50 × 1.12 = 56.00, and inv[1]'s brush rows at 2 × 121 do not count
    // toward it.
    assertEquals(new BigDecimal("56.00"), inv[0].total.setScale(2));
  }

  @Test
  void barCodesWithQuantityAndAnUnknownCode() throws Exception {
    FakRec[] inv = new FakRec[1];
    App.onEdt(() -> inv[0] = f.newinvoice());
    select(inv[0]);
    App.later(f.pp.jButton1::doClick);
    JDialog d = App.dialog();
    JTextField code = App.find(d.getContentPane(), JTextField.class);
    // Each pair is a code and a quantity, entered with ENTER; 999 matches no product.
    for (String[] scan : new String[][] {{"222", "3"}, {"999", "1"}, {"111", "1"}}) {
      App.fill(d, scan);
      App.onEdt(() -> code.dispatchEvent(new KeyEvent(code, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
    }
    App.onEdt(d::dispose);
    Vector r = rows(inv[0]);
    assertEquals(2, r.size());
    assertEquals(new BigDecimal("3.000"), ((FarRec) r.get(0)).qu);
    assertEquals("Brush", ((FarRec) r.get(1)).text);
    // The unknown code adds nothing, while 222 × 3 and 111 × 1 each hit Brush as separate rows: 3
    // × 121 + 121 = 484.00.
    assertEquals(new BigDecimal("484.00"), inv[0].total.setScale(2));
  }

  @Test
  void theInvoiceCountLimitRefusesANewInvoice() throws Exception {
    int count = MainC.fak.orig.size();
    int limit = MainC.maxfak;
    // With the limit below the current count, a new invoice is refused with message 70; finally
    // restores the limit for the other tests.
    MainC.maxfak = count - 1;
    try {
      App.later(f.fp.jButton1::doClick);
      JDialog d = App.dialog();
      assertEquals(MainC.text(70), App.find(d.getContentPane(), JEditorPane.class).getText());
      App.onEdt(d::dispose);
      App.onEdt(() -> {});
      assertEquals(count, MainC.fak.orig.size());
    } finally {
      MainC.maxfak = limit;
    }
  }
}
