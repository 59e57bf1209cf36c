/*
 * Drives the customers screen through its buttons and table, on the program started once by
 * App.start. Customers are added through the form, and one test then edits, renames in the table,
 * filters, lists invoices and deletes, checking each step against the shared record lists. Clicks
 * that open a modal dialog go through App.later, so the test thread stays free to answer the
 * dialog.
 */
package biz.valroren.fakt.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import biz.valroren.fakt.App;
import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.FakRec;
import biz.valroren.fakt.data.odb.OdbRec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The customers screen: edit, filter, their invoices, delete. */
class CustomersTest {
  static Odber o;

  @BeforeAll
  static void start() throws Exception {
    App.start();
    o = MainC.odber;
    // Shows the customers screen, so its table and buttons are the ones in use.
    App.click(MainC.tbar.odber);
  }

  static OdbRec add(String name) throws Exception {
    // App.later is used rather than App.click because the button opens a modal dialog, which would
    // block onEdt until it closed.
    App.later(o.add::doClick);
    App.fill(App.dialog(), name);
    App.press(App.lastDialog, MainC.text("ok"));
    App.onEdt(() -> {});
    // The new customer is read back as the last entry of orig.
    return (OdbRec) MainC.odb.orig.get(MainC.odb.orig.size() - 1);
  }

  static int row(OdbRec r) {
    // The index in mainlist serves as the table row; it is -1 for a record the filter hides.
    return o.odb.mainlist.indexOf(r);
  }

  @Test
  void editFilterInvoicesAndDelete() throws Exception {
    OdbRec keeps = add("Keeper Ltd");
    OdbRec goes = add("Leaver Ltd");
    assertTrue(goes.id > keeps.id);

    // With no row selected, the edit button shows a message box instead of the form, and answer
    // returns its text.
    App.onEdt(() -> o.odbjt.clearSelection());
    App.later(o.editor::doClick);
    assertEquals(MainC.text(147), App.answer());
    App.onEdt(() -> o.odbjt.setRowSelectionInterval(row(keeps), row(keeps)));
    App.later(o.editor::doClick);
    App.fill(App.dialog(), "Keeper Ltd", "New Road 1");
    App.press(App.lastDialog, MainC.text("ok"));
    App.onEdt(() -> {});
    assertEquals("New Road 1", keeps.adrline);

    // Editing the name cell in column 1 writes straight through to the record.
    App.onEdt(() -> o.odbjt.setValueAt("Keeper & Sons", row(keeps), 1));
    assertEquals("Keeper & Sons", keeps.name);

    App.onEdt(() -> o.filterf.setText("leaver"));
    App.click(o.filter);
    assertEquals(1, o.odbjt.getRowCount());
    assertEquals("Leaver Ltd", o.odbjt.getValueAt(0, 1));
    App.onEdt(() -> o.filterf.setText(""));
    App.click(o.filter);

    App.onEdt(() -> {
      // Gives keeps an invoice, so that the invoices button lists exactly that one.
      MainC.faktur.newinvoice().odbid = keeps.id;
      o.odbjt.setRowSelectionInterval(row(keeps), row(keeps));
      o.faktur.doClick();
    });
    assertEquals(1, MainC.faktur.fakjt.getRowCount());
    assertEquals(keeps.id, ((FakRec) MainC.fak.mainlist.get(0)).odbid);
    App.click(MainC.tbar.odber);

    int before = MainC.odb.orig.size();
    App.onEdt(() -> o.odbjt.setRowSelectionInterval(row(keeps), row(keeps)));
    // Deleting keeps, which has an invoice, brings up a message and leaves the list size as it
    // was.
    App.later(o.del::doClick);
    assertEquals(MainC.text(197), App.answer());
    assertEquals(before, MainC.odb.orig.size());
    App.onEdt(() -> {
      // goes has no invoice, so the delete runs with no dialog; that is why a plain onEdt call is
      // enough.
      o.odbjt.setRowSelectionInterval(row(goes), row(goes));
      o.del.doClick();
    });
    assertEquals(before - 1, MainC.odb.orig.size());
    assertTrue(MainC.odb.orig.contains(keeps));
  }
}
