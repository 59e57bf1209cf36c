/*
 * Checks the HTML page that each print button writes to data/html/out.htm. Before the tests, one
 * customer, two products and three invoices are built on the event thread: first with both
 * products, second with two widgets, and empty with no rows and no customer. Only first and second
 * are marked. Each test picks an invoice through select, prints through print and looks for texts
 * and sums in the page. All tests share these records and the program's state, so marks and
 * filters left by one test carry into the next.
 */
package biz.valroren.fakt.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import biz.valroren.fakt.App;
import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.FakRec;
import biz.valroren.fakt.data.RadRec;
import biz.valroren.fakt.data.odb.OdbRec;

import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Every print button on an invoice with a row at each VAT rate: 2 x 100.00 at 21 % and 3 x 50.00
 * less 10 % at 12 % give 335.00 without VAT, VAT 42.00 and 16.20, and 393.20 in all.
 */
class DocumentsTest {
  /**
   * These are made once in invoices() and shared by all tests.
   */
  static Faktur f;
  static FakRec first, second, empty;
  static OdbRec buyer;

  @BeforeAll
  static void invoices() throws Exception {
    App.start();
    f = MainC.faktur;
    App.onEdt(() -> {
      // Unmarks every invoice made earlier, so the pages for marked invoices cover only first and
      // second.
      for (Object o : MainC.fak.orig) ((FakRec) o).sel = false;
      buyer = new OdbRec();
      buyer.id = MainC.odb.countmax(MainC.odb.orig) + 1;
      buyer.name = "Doc Buyer";
      buyer.email = "doc@localhost";
      MainC.odb.addrec(MainC.odber.odbjt, MainC.odber.odbt, MainC.odb.orig, buyer, buyer.id);
      RadRec widget = product("Widget", 100, 21, 0);
      RadRec gadget = product("Gadget", 50, 12, 10);
      first = invoice();
      // first: 2 widgets are 200.00 with VAT 42.00, and 3 gadgets are 150.00 less 10 %, giving
      // 135.00 with VAT 16.20.
      f.addproductrow(first, widget, 2);
      f.addproductrow(first, gadget, 3);
      second = invoice();
      // second: 2 widgets only, 200.00 without VAT and 242.00 with it.
      f.addproductrow(second, widget, 2);
      empty = invoice();
      // Customer id 0 leaves empty without a buyer.
      empty.odbid = 0;
      first.sel = second.sel = true;
    });
  }

  static RadRec product(String name, double price, double vat, double disc) {
    RadRec r = new RadRec();
    r.id = MainC.rad.countmax(MainC.rad.orig) + 1;
    r.name = name;
    r.unit = "pcs";
    r.price = price;
    r.vat = vat;
    r.disc = disc;
    MainC.rad.addrec(MainC.radek.radjt, MainC.radek.radt, MainC.rad.orig, r, r.id);
    return r;
  }

  static FakRec invoice() {
    FakRec r = f.newinvoice();
    r.odbid = buyer.id;
    return r;
  }

  /** Selects the invoice and clicks it, as the user does before printing. */
  static void select(FakRec r) throws Exception {
    // Refreshes the invoice list and table, selects r's row, loads its rows and recalculates its
    // sums, all on the event thread. The print buttons then work on r.
    App.onEdt(() -> {
      f.fak.restv();
      f.fakt.reallocateIndexes();
      f.fakt.fireTableDataChanged();
      int row = f.fak.mainlist.indexOf(r);
      f.fakjt.setRowSelectionInterval(row, row);
      f.far.rereadfak(r.id, f.fart);
      f.recalcfak(r);
    });
  }

  static String print(JButton b) throws Exception {
    // Deleting the page first proves that the page read afterwards was written by this click.
    Files.deleteIfExists(Paths.get("data/html/out.htm"));
    App.click(b);
    String page = new String(Files.readAllBytes(Paths.get("data/html/out.htm")), "UTF-8");
    assertTrue(page.trim().endsWith("</html>"), page);
    assertFalse(page.contains("xxx"), page);
    return page;
  }

  static void assertRows(String page) {
    assertTrue(page.contains(first.cislo), page);
    assertTrue(page.contains("Doc Buyer"), page);
    assertTrue(page.contains("Widget") && page.contains("Gadget"), page);
  }

  @Test
  void detailedInvoiceAndIssueNote() throws Exception {
    select(first);
    String page = print(f.pp.jButton6);
    assertRows(page);
    assertTrue(page.contains(">Invoice no. " + first.cislo), page);
    // 58.20 is the two VAT sums together, 42.00 + 16.20.
    for (String sum : new String[] {"42.00", "16.20", "335.00", "58.20", "393.20 CZK"})
      assertTrue(page.contains(sum), sum);
    assertTrue(print(f.pp.jButton7).contains(">Issue note no. " + first.cislo));
  }

  @Test
  void simpleInvoiceAndIssueNote() throws Exception {
    select(first);
    String page = print(f.pp.jButton8);
    assertRows(page);
    // 45.00 is one gadget less 10 % (50 x 0.9). 151.20 is the three gadgets with 12 % VAT (135.00
    // x 1.12).
    assertTrue(page.contains(">45.00<") && page.contains("151.20") && page.contains("393.20 CZK"), page);
    assertTrue(print(f.pp.jButton9).contains("Issue note"));
  }

  @Test
  void simpleInvoiceWithVatRatesClearsTheVatSums() throws Exception {
    select(first);
    String page = print(f.pp.jButton22);
    assertRows(page);
    // The total to pay here is 335.00, the sum without VAT.
    assertTrue(page.contains("Total to pay: 335.00 CZK"), page);
  }

  @Test
  void invoiceWithoutVat() throws Exception {
    select(first);
    String page = print(f.pp.jButton10);
    assertRows(page);
    // The total shown on this page is 393.20, the sum with VAT.
    assertTrue(page.contains("Total to pay: 393.20 CZK"), page);
    assertTrue(print(f.pp.jButton11).contains("Issue note"));
  }

  @Test
  void deliveryNotes() throws Exception {
    select(first);
    String page = print(f.pp.jButton12);
    assertRows(page);
    // 100.00 is the widget price and 45.00 the discounted gadget price.
    assertTrue(page.contains("100.00") && page.contains("45.00"), page);
    // with every invoice's rows listed, as after clearing the filters and picking the invoice
    // with the keyboard
    App.click(f.fp.jButton8);
    // Only the selection is set, without select(), so the row table is not reloaded for first.
    App.onEdt(() -> f.fakjt.setRowSelectionInterval(f.fak.mainlist.indexOf(first), f.fak.mainlist.indexOf(first)));
    page = print(f.pp.jButton13);
    assertRows(page);
    assertTrue(page.contains("Thank you for your order."), page);
    // Exactly two " pcs" appear, first's two rows, even with every invoice's rows listed.
    assertEquals(2, page.split(" pcs").length - 1, page);
  }

  @Test
  void receiptAndEnglishInvoice() throws Exception {
    select(first);
    String page = print(f.pp.jButton14);
    assertTrue(page.contains("Widget") && page.contains("Gadget"), page);
    // The paid total appears as a whole number: 393.20 shows as 393.
    assertTrue(page.contains("Receipt no. " + first.cislo) && page.contains("Total paid: 393<"), page);
    page = print(f.pp.jButton15);
    assertTrue(page.contains("INVOICE No. " + first.cislo) && page.contains("Doc Buyer"), page);
    // The supplier's VAT number is read from the settings, so the test holds whatever
    // fakt.properties contains.
    assertTrue(page.contains("<b>Supplier's VAT No.:</b> " + MainC.conf2.getTxtPar(Configurator2.VATN)), page);
    assertTrue(page.contains("58.20</p>") && page.contains("393.20</h3>"), page);
  }

  @Test
  void bookOfAllAndOfMarkedInvoices() throws Exception {
    FakRec[] orphan = new FakRec[1];
    App.onEdt(() -> {
      // Customer id 99999 matches no customer, yet the book of all invoices must still list this
      // invoice.
      orphan[0] = invoice();
      orphan[0].odbid = 99999;
    });
    select(second);
    // second is selected before first, so first is the current invoice when the books are printed.
    select(first);
    String all = print(f.pp.jButton16);
    assertTrue(all.contains(">" + orphan[0].cislo + "<"), all);
    String marked = print(f.pp.jButton17);
    assertTrue(all.contains(">" + empty.cislo + "<"), all);
    assertTrue(marked.contains(">" + first.cislo + "<") && marked.contains(">" + second.cislo + "<"), marked);
    assertFalse(marked.contains(">" + empty.cislo + "<"), marked);
    // The marked invoices are first at 393.20 and second at 242.00, together 635.20, which the
    // book shows as 636.
    assertTrue(marked.contains("Total:     636"), marked);
  }

  @Test
  void itemsSummedOverTheMarkedInvoices() throws Exception {
    // There is no select here; the page is built from the invoices marked in invoices().
    String page = print(f.pp.jButton18);
    assertTrue(page.contains(first.cislo + ", " + second.cislo), page);
    // The widget rows of both marked invoices add up: 2 + 2 = 4 pcs, 400.00.
    assertTrue(page.contains("Widget</td><td></td><td align=\"right\">4</td><td>pcs</td><td align=\"right\">400.00"), page);
    // 535 is 400.00 of widgets plus 135.00 of gadgets, without VAT.
    assertTrue(page.contains("Total: 535 CZK"), page);
  }

  @Test
  void depositVouchers() throws Exception {
    select(first);
    String page = print(f.pp.jButton19);
    assertTrue(page.contains("Deposit voucher : ") && page.contains(first.cislo), page);
    assertTrue(page.contains("42.00") && page.contains("16.20") && page.contains("Total: 393.20 CZK"), page);
    page = print(f.pp.jButton20);
    assertTrue(page.contains("Amount received: <b>393.20 CZK"), page);
  }

  @Test
  void anInvoiceWithoutRowsIsRefused() throws Exception {
    // empty has no rows, so printing shows a message and writes no page.
    select(empty);
    Files.deleteIfExists(Paths.get("data/html/out.htm"));
    // App.later is used because the message box is modal.
    App.later(f.pp.jButton6::doClick);
    assertEquals(MainC.text(149), App.answer());
    assertFalse(Files.exists(Paths.get("data/html/out.htm")));
  }

  @Test
  void helpPages() throws Exception {
    // The help button writes its page to the same out.htm.
    App.click(MainC.tbar.help);
    String page = new String(Files.readAllBytes(Paths.get("data/html/out.htm")), "UTF-8");
    assertTrue(page.contains("short help"));
    App.click(MainC.help.helpB);
    page = new String(Files.readAllBytes(Paths.get("data/html/out.htm")), "UTF-8");
    assertTrue(page.contains("full help"));
  }
}
