/*
 * Checks the state that App.start leaves behind and two round trips through the application's own
 * files: a setting saved and read back, and a customer added in its dialog, then saved and
 * imported again.
 */
package biz.valroren.fakt.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import biz.valroren.fakt.App;
import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.odb.OdbRec;

import java.io.File;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Start, settings and a customer added through its dialog, as MainC joins them. */
class StartTest {
  @BeforeAll
  static void start() throws Exception {
    App.start();
  }

  @Test
  void startShowsTheMainWindowWithEveryTableImportedFromItsTemplate() {
    assertEquals(MainC.text(10) + " " + MainC.text(191), MainC.mainf.getTitle());
    assertEquals(9, MainC.tbar.getComponentCount());
    // Each of the five dBase tables must exist as a file under data.
    for (String table : new String[] {"odb.dbf", "radky.dbf", "fakth.dbf", "faktr.dbf", "radkytx.dbf"})
      assertTrue(new File("data/" + table).isFile(), table);
    assertEquals(1024, MainC.mainf.getWidth());
  }

  @Test
  void aSettingSavedOnItsScreenIsReadBack() throws Exception {
    App.click(MainC.tbar.conf);
    assertTrue(MainC.conf2.isShowing());
    int city = java.util.Arrays.asList(Configurator2.KEYS).indexOf(Configurator2.CITY);
    App.onEdt(() -> MainC.conf2.fields[city].setText("Brno"));
    App.click(MainC.conf2.save);
    // Clearing localProp first means the asserts see only what save wrote and readp read back.
    MainC.conf2.localProp.clear();
    MainC.conf2.readp();
    assertEquals("Brno", MainC.conf2.getTxtPar(Configurator2.CITY));
    assertEquals(21, MainC.conf2.getIntPar(Configurator2.VATG));
    // The non-numeric Brno reads as 0 through getIntPar, and an unknown key reads as an empty
    // string through getTxtPar.
    assertEquals(0, MainC.conf2.getIntPar(Configurator2.CITY));
    assertEquals("", MainC.conf2.getTxtPar("NO_SUCH_KEY"));
  }

  @Test
  void aCustomerAddedInTheDialogIsKeptAcrossSaveAndImport() throws Exception {
    App.click(MainC.tbar.odber);
    int before = MainC.odb.orig.size();
    App.later(MainC.odber.add::doClick);
    App.fill(App.dialog(), "\u010cesk\u00e1 firma s.r.o.", "Long Street 5", "", "", "", "", "", "buyer@localhost",
        "", "", "30", "Cash");
    App.onEdt(() -> App.find(App.lastDialog, JCheckBox.class).setSelected(true));
    App.press(App.lastDialog, MainC.text("ok"));
    App.waitFor(() -> MainC.odb.orig.size() == before + 1);

    App.later(MainC.odber.add::doClick);
    App.fill(App.dialog(), "Not kept");
    // Cancel must add nothing, so the count stays one above before.
    App.press(App.lastDialog, MainC.text("cancel"));
    App.onEdt(() -> {});
    assertEquals(before + 1, MainC.odb.orig.size());

    MainC.tbar.save();
    App.onEdt(() -> {
      // dataimp throws a checked exception, which is wrapped because the event-thread lambda
      // cannot throw it.
      try {
        MainC.tbar.dataimp();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
    OdbRec r = (OdbRec) MainC.odb.orig.get(before);
    assertEquals("\u010cesk\u00e1 firma s.r.o.", r.name);
    assertEquals("Long Street 5", r.adrline);
    assertEquals("buyer@localhost", r.email);
    assertEquals(30, r.payInt);
    // "Cash" typed in the dialog comes back as "Cas": only three characters survive the save and
    // import.
    assertEquals("Cas", r.pType);
    assertTrue(r.platce);
  }
}
