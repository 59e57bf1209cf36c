/*
 * Checks the mailing of marked invoices and of the help page against a GreenMail SMTP server
 * started once for the class. The setup finds a free loopback port, starts the server there with
 * authentication disabled, and publishes the port through the mail.smtp.port system property. The
 * server is stopped after the last test. invoice and customer build the records the mail button
 * picks up: each invoice is marked sel and gets one row of the product, when one is passed. Each
 * mailing test unmarks every invoice first, so only its own are sent, and unmarks them again
 * afterwards.
 */
package biz.valroren.fakt.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import biz.valroren.fakt.App;
import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.FakRec;
import biz.valroren.fakt.data.RadRec;
import biz.valroren.fakt.data.odb.OdbRec;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Both mail buttons, against an SMTP server on loopback that the mail.smtp.port property names. */
class MailTest {
  static GreenMail smtp;

  @BeforeAll
  static void server() throws Exception {
    App.start();
    int port;
    // Port 0 lets the system choose a free port; the socket is closed right away so GreenMail can
    // bind that port.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
        .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
    smtp.start();
    System.setProperty("mail.smtp.port", "" + port);
  }

  @AfterAll
  static void stop() {
    smtp.stop();
  }

  static FakRec invoice(OdbRec customer, RadRec product) {
    Faktur f = MainC.faktur;
    FakRec r = f.newinvoice();
    // A null customer leaves odbid at 0, which the first mail test uses for an invoice without a
    // customer.
    r.odbid = customer == null ? 0 : customer.id;
    if (product != null) f.addproductrow(r, product, 1);
    r.sel = true;
    return r;
  }

  static OdbRec customer(String name, String email) {
    OdbRec c = new OdbRec();
    c.id = MainC.odb.countmax(MainC.odb.orig) + 1;
    c.name = name;
    c.email = email;
    MainC.odb.addrec(MainC.odber.odbjt, MainC.odber.odbt, MainC.odb.orig, c, c.id);
    return c;
  }

  @Test
  void markedInvoicesGoToTheirCustomersAndOneWithoutCustomerIsSkipped() throws Exception {
    FakRec[] inv = new FakRec[3];
    App.onEdt(() -> {
      // Every older invoice is unmarked so the button sends only the three built here.
      for (Object o : MainC.fak.orig) ((FakRec) o).sel = false;
      RadRec p = new RadRec();
      p.id = MainC.rad.countmax(MainC.rad.orig) + 1;
      p.name = "Mailed item";
      p.price = 10;
      MainC.rad.addrec(MainC.radek.radjt, MainC.radek.radt, MainC.rad.orig, p, p.id);
      inv[0] = invoice(customer("Anna", "anna@localhost"), p);
      inv[1] = invoice(null, p);
      inv[2] = invoice(customer("Bert", "bert@localhost"), p);
    });
    // Clears messages from earlier tests so the counts below see only this click.
    smtp.reset();
    App.click(MainC.faktur.fp.jButton9);
    assertTrue(smtp.waitForIncomingEmail(10000, 2));
    // After two mails arrive, the pause gives a wrongly sent third one time to show before exactly
    // 2 is asserted.
    Thread.sleep(300);
    MimeMessage[] got = smtp.getReceivedMessages();
    assertEquals(2, got.length);
    for (FakRec r : inv) r.sel = false;
    Map<String, MimeMessage> byTo = new HashMap<>();
    // Messages are keyed by their first recipient because the order they arrive in is not fixed.
    for (MimeMessage m : got) byTo.put(m.getAllRecipients()[0].toString(), m);
    for (int i : new int[] {0, 2}) {
      String to = i == 0 ? "anna@localhost" : "bert@localhost";
      MimeMessage m = byTo.get(to);
      assertEquals("Invoice " + inv[i].cislo, m.getSubject());
      Multipart parts = (Multipart) m.getContent();
      // Body part 1 is the out.htm attachment, which must carry the invoice number and the product
      // name.
      assertEquals("out.htm", parts.getBodyPart(1).getFileName());
      String page = (String) parts.getBodyPart(1).getContent();
      assertTrue(page.contains("Invoice no. " + inv[i].cislo) && page.contains("Mailed item"), page);
    }
  }

  @Test
  void aMarkedInvoiceWithoutRowsIsRefusedAndNotMailed() throws Exception {
    FakRec[] inv = new FakRec[2];
    App.onEdt(() -> {
      for (Object o : MainC.fak.orig) ((FakRec) o).sel = false;
      inv[0] = invoice(customer("Cara", "cara@localhost"), DocumentsTest.product("Cara's item", 10, 0, 0));
      inv[1] = invoice(customer("Dirk", "dirk@localhost"), null);
    });
    smtp.reset();
    App.later(MainC.faktur.fp.jButton9::doClick);
    // The invoice without rows brings up message 149; Cara's invoice is still the one mail sent.
    assertEquals(MainC.text(149), App.answer());
    App.onEdt(() -> {});
    for (FakRec r : inv) r.sel = false;
    MimeMessage[] got = smtp.getReceivedMessages();
    assertEquals(1, got.length);
    assertEquals("cara@localhost", got[0].getAllRecipients()[0].toString());
    String page = (String) ((Multipart) got[0].getContent()).getBodyPart(1).getContent();
    assertTrue(page.contains("Invoice no. " + inv[0].cislo) && page.contains("Cara's item"), page);
  }

  @Test
  void aFailedSendIsShown() throws Exception {
    FakRec[] inv = new FakRec[1];
    App.onEdt(() -> {
      for (Object o : MainC.fak.orig) ((FakRec) o).sel = false;
      inv[0] = invoice(customer("No address", ""), DocumentsTest.product("Unsent item", 10, 0, 0));
    });
    App.later(MainC.faktur.fp.jButton9::doClick);
    String message = App.answer();
    inv[0].sel = false;
    // An empty address makes the send fail, and the shown message starts with the invoice number
    // and ": ", under title text 127.
    assertTrue(message.startsWith(inv[0].cislo + ": "), message);
    assertEquals(MainC.text(127), App.lastDialog.getTitle());
  }

  @Test
  void theHelpPageGoesToATypedAddress() throws Exception {
    App.click(MainC.tbar.help);
    smtp.reset();
    App.later(MainC.help.emailB::doClick);
    JOptionPane pane = App.find(App.dialog(), JOptionPane.class);
    // The address is set on the prompt's pane before it is answered, so the help page goes to it.
    App.onEdt(() -> pane.setInputValue("reader@localhost"));
    App.answer();
    assertTrue(smtp.waitForIncomingEmail(10000, 1));
    MimeMessage m = smtp.getReceivedMessages()[0];
    assertEquals("reader@localhost", m.getAllRecipients()[0].toString());
    String page = (String) ((Multipart) m.getContent()).getBodyPart(1).getContent();
    assertTrue(page.contains("short help"), page);
  }
}
