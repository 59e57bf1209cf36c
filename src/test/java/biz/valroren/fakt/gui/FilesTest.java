/*
 * Tests moving data to and from files under ./files: export and import of marked invoices, a
 * backup zip and its restore, and the End button saving before it exits. Each file dialog is
 * opened by a click through App.later and answered by App.choose. The last test blocks System.exit
 * with a security manager, then reloads the tables from disk to show they were written.
 */
package biz.valroren.fakt.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import biz.valroren.fakt.App;
import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.FakRec;
import biz.valroren.fakt.data.FarRec;
import biz.valroren.fakt.data.RadRec;
import biz.valroren.fakt.data.TxtRec;
import biz.valroren.fakt.data.odb.OdbRec;

import java.io.File;
import java.security.Permission;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Export and import, backup and restore, save and End. */
class FilesTest {
  /**
   * The folder is made absolute so that the path stored in PATH_P can be compared exactly.
   */
  static File dir = new File("files").getAbsoluteFile();

  @BeforeAll
  static void start() throws Exception {
    App.start();
    dir.mkdirs();
  }

  @Test
  void markedInvoicesExportedAndImportedAgain() throws Exception {
    Faktur f = MainC.faktur;
    FakRec[] inv = new FakRec[1];
    OdbRec[] c = new OdbRec[1];
    App.onEdt(() -> {
      // Clears all marks, so earlier invoices stay out of the export.
      for (Object o : MainC.fak.orig) ((FakRec) o).sel = false;
      c[0] = MailTest.customer("Export Buyer", "ex@localhost");
      c[0].ico = "87654321";
      c[0].dic = "CZ87654321";
      RadRec p = DocumentsTest.product("Exported item", 20, 21, 0);
      inv[0] = MailTest.invoice(c[0], p);
      f.addproductrow(inv[0], p, 4);
      // Gives the invoice a text record, keyed by its id, so the test can check that the text
      // survives the round trip.
      MainC.txb.update(inv[0].id, "Exported text");
    });
    File file = new File(dir, "export.dta");
    App.later(f.pp.jButton4::doClick);
    App.choose(file);
    assertTrue(file.length() > 0);
    // Exporting stores the chosen folder in the settings.
    assertEquals(dir.getAbsolutePath(), MainC.conf2.getTxtPar(Configurator2.PATH_P));

    int invoices = MainC.fak.orig.size(), rows = MainC.far.orig.size(), customers = MainC.odb.orig.size();
    App.later(f.pp.jButton5::doClick);
    App.choose(file);
    // The import adds one invoice and two rows but no customer, and the copy keeps the existing
    // buyer's id, as checked below.
    assertEquals(invoices + 1, MainC.fak.orig.size());
    assertEquals(rows + 2, MainC.far.orig.size());
    assertEquals(customers, MainC.odb.orig.size());
    // The copy is appended right after the invoice that was last before the import.
    FakRec copy = (FakRec) MainC.fak.orig.get(invoices);
    assertEquals(inv[0].cislo, copy.cislo);
    assertEquals(c[0].id, copy.odbid);
    assertEquals("Exported text", ((TxtRec) MainC.txb.findid(copy.id)).txt);
    FarRec row = (FarRec) MainC.far.getRowsOfInv(copy.id).get(1);
    assertEquals("Exported item", row.text);
    assertEquals(0, row.qu.compareTo(new java.math.BigDecimal(4)));
    // Unmarked so that later tests do not pick it up.
    inv[0].sel = false;
  }

  @Test
  void backupThenRestoreBringsTheDataBack() throws Exception {
    App.onEdt(() -> MailTest.customer("In the backup", ""));
    File zip = new File(dir, MainC.text(6) + "test.zip");
    App.later(MainC.tbar.save::doClick);
    App.choose(zip);
    assertTrue(zip.length() > 0);
    int customers = MainC.odb.orig.size();
    String city = MainC.conf2.getTxtPar(Configurator2.CITY);

    App.onEdt(() -> MailTest.customer("After the backup", ""));
    // Both a customer and a setting change after the backup, and the restore must undo both.
    MainC.conf2.localProp.setProperty(Configurator2.CITY, "Elsewhere");
    MainC.conf2.writep();
    MainC.tbar.save();

    App.later(MainC.tbar.open::doClick);
    App.choose(zip);
    assertEquals(customers, MainC.odb.orig.size());
    assertEquals("In the backup", ((OdbRec) MainC.odb.orig.get(customers - 1)).name);
    assertEquals(city, MainC.conf2.getTxtPar(Configurator2.CITY));

    App.later(MainC.tbar.open::doClick);
    // Restoring from a file that does not exist shows a message naming it, under title text 127,
    // and leaves the data unchanged.
    App.choose(new File(dir, "missing.zip"));
    assertTrue(App.answer().contains("missing.zip"));
    assertEquals(MainC.text(127), App.lastDialog.getTitle());
    assertEquals(customers, MainC.odb.orig.size());
  }

  @Test
  void endSavesEveryTableBeforeItExits() throws Exception {
    App.onEdt(() -> MailTest.customer("Also saved", ""));
    App.onEdt(() -> MailTest.customer("Saved at the end", ""));
    int customers = MainC.odb.orig.size();
    // The old manager is kept so that finally can put it back whatever happens.
    SecurityManager before = System.getSecurityManager();
    System.setSecurityManager(new SecurityManager() {
      // Everything is permitted except exit, which throws instead of ending the JVM.
      public void checkPermission(Permission p) {}

      public void checkExit(int status) {
        throw new SecurityException("exit " + status);
      }
    });
    try {
      // invokeAndWait wraps the exception thrown inside the click, so the exit message is read
      // from getCause.
      Exception e = assertThrows(Exception.class, () -> App.click(MainC.tbar.ende));
      assertTrue(e.getCause().getMessage().equals("exit 0"), e.toString());
    } finally {
      System.setSecurityManager(before);
      // Makes the main window visible again for the tests that follow.
      App.onEdt(() -> MainC.mainf.setVisible(true));
    }
    assertFalse(MainC.odb.orig.isEmpty());
    App.onEdt(() -> {
      try {
        // Reloads the tables from disk; the same count and the last two names show that End saved
        // them.
        MainC.tbar.dataimp();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    assertEquals(customers, MainC.odb.orig.size());
    assertEquals("Also saved", ((OdbRec) MainC.odb.orig.get(customers - 2)).name);
    assertEquals("Saved at the end", ((OdbRec) MainC.odb.orig.get(customers - 1)).name);
  }
}
