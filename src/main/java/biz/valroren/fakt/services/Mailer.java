/*
 * Emails invoices over SMTP using the settings in Configurator2. The Faktur constructor maps the
 * configured form name to a type, copies the SMTP settings into the system properties with
 * putProps, then runs getData. getData walks the invoices selected in MainC.fak, looks up each
 * customer, renders the invoice with the chosen form and passes it to genMail, which calls
 * genMailAction. That method builds a multipart message from the configured text, the file at
 * fname and an optional signature file, then sends it through an authenticated SMTPTransport. The
 * customer found last is kept in the field o, and genMailAction(FakRec) reads the recipient from
 * it.
 */
package biz.valroren.fakt.services;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.FakRec;
import biz.valroren.fakt.data.odb.OdbRec;
import biz.valroren.fakt.gui.Configurator2;
import biz.valroren.fakt.gui.Faktur;

import com.sun.mail.smtp.SMTPTransport;

import java.awt.Cursor;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Header;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JOptionPane;

/**
 * Sends each selected invoice as its own SMTP message with the file at fname attached and, when
 * one is configured, a signature file. A send error is shown in a message box.
 */
public class Mailer {

	Faktur f = null;

	/**
	 * Customer of the invoice being processed. getData replaces it for each selected row before
	 * genMail runs, and genMailAction(FakRec) reads its email from here.
	 */
	OdbRec o = null;

	Vector rows = null;

	/**
	 * Configured form names, tested in order. A match at index 0, 1 or 2 sets type to 1, 2 or 3.
	 */
	String[] types = { MainC.text("detailedForm"), MainC.text("simpleForm"),
			MainC.text("noVATForm") };

	/**
	 * Stays 0 when the configured form matches none of the three names. getData then builds no
	 * body and sends nothing.
	 */
	int type = 0;

	Configurator2 conf = MainC.conf2;

	/**
	 * This is the process-wide system properties object itself, so putProps writes the SMTP
	 * settings there rather than into a private copy.
	 */
	Properties props = System.getProperties();

	String mailer = "msgsend";

	/**
	 * Every message attaches this file as it stands on disk when genMailAction runs. In getData
	 * the form is built just before each send.
	 */
	String fname = "data/html/out.htm";

	/**
	 * Sends the selected invoices synchronously while the main panel shows the wait cursor. The
	 * cursor is reset once getData returns.
	 */
	public Mailer(Faktur f) {
		boolean test = true;
		if (test)
			System.out.println("Mailer is started ....");
		MainC.panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.f = f;
		if (conf.getTxtPar(conf.SELECTED_FORM).equals(types[0]))
			type = 1;

		if (conf.getTxtPar(conf.SELECTED_FORM).equals(types[1]))
			type = 2;

		if (conf.getTxtPar(conf.SELECTED_FORM).equals(types[2]))
			type = 3;
		if (test)
			System.out.println(".... type of form is...  " + type + "   "
					+ conf.getTxtPar(conf.SELECTED_FORM));

		// putProps must run before getData, because every send builds its Session from props.
		putProps();
		getData();
		MainC.panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Loads the SMTP settings into props only; nothing is sent from this constructor.
	 */
	public Mailer(String email) {
		MainC.panel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		putProps();
		MainC.panel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	public void getData() {

		boolean test = false;
		rows = MainC.fak.getSelected();
		if (rows == null)
			rows = new Vector();
		for (int i = 0; i < rows.size(); i++) {
			FakRec fak = (FakRec) rows.get(i);
			// Looks the customer up by the invoice's odbid in MainC.odb.orig. A null result skips
			// this invoice with a console note.
			o = (OdbRec) MainC.odb.findid(fak.odbid, MainC.odb.orig);
			if (test)
				System.out.println("Added head is " + fak + " / " + fak.cislo);
			if (o == null) {
				System.out.println("Customer not found ..... ");
			} else {
				// The current invoice and a fresh copy of far.orig are set before the form call,
				// so each pass of the loop starts from the same line list.
				MainC.faktur.fakrec = fak;
				MainC.far.mainlist = new Vector(MainC.far.orig);
				String invBody = "";
				switch (type) {
				case 0:
					System.out
							.println("Type of used form is not recognized, please set configuration....");
					break;
				case 1:
					invBody = MainC.faktur.faktformone(1, false);
					break;
				case 2:
					invBody = MainC.faktur.faktformtwo(1, false);
					break;
				case 3:
					invBody = MainC.faktur.faktformthree(1, false);
					break;

				}

				// A form that refuses the invoice writes no page, and nothing is sent.
				if (invBody.length() > 0)
					genMail(fak, invBody);
			}
		}

	}

	/**
	 * Reads the file at fname, then sends the mail for fak through genMailAction(FakRec).
	 */
	public void genMail(FakRec fak, String body) {
		boolean test = false;
		if (test)
			System.out.println("Mail generation is started....");

		try {
			BufferedInputStream in = new BufferedInputStream(
					new FileInputStream(fname));
			// The buffer is sized from available(), and its contents are printed only when test is
			// on. A read error is printed and the send below still goes ahead.
			byte[] b = new byte[in.available()];
			int rdim = in.available();
			int count = in.read(b);
			if (test)
				System.out.println(new String(b));
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		genMailAction(fak);
		if (test)
			System.out.println("Mail generation is ended....");
	}

	/**
	 * Builds the same message as genMailAction(FakRec), but addresses it to the given list and
	 * leaves the configured subject and text without an invoice number.
	 */
	public void genMailAction(String email) {
		boolean test = false;
		// A new Session is built per call from props with no Authenticator; the login happens in
		// connect below.
		Session session = Session.getInstance(props, null);
		Message msg = new MimeMessage(session);
		String head = conf.getTxtPar(conf.MAIL_HEAD);
		String mess = conf.getTxtPar(conf.MAIL_BODY);
		MimeBodyPart text = new MimeBodyPart();
		MimeBodyPart faktur = new MimeBodyPart();
		MimeBodyPart sign = new MimeBodyPart();
		FileDataSource fds = new FileDataSource(fname);
		FileDataSource fdsSign = new FileDataSource(conf.getTxtPar(conf.SIGN_FILE));
		try {
			// With no argument, setFrom takes the sender from the mail.from property that putProps
			// sets.
			msg.setFrom();
			if (test)
				System.out.println("Email" + o.email);
			// Parses a comma-separated address list non-strictly. A malformed address throws
			// AddressException, which lands in the catch below.
			msg.setRecipients(Message.RecipientType.TO, InternetAddress
					.parse(email, false));
			Address[] recip = msg.getAllRecipients();
			if (test)
				for (int i = 0; i < recip.length; i++) {
					System.out.println(".. Recipient .. " + " is "
							+ recip[i].toString());
				}
			msg.setSubject(head);
			msg.setSentDate(new Date());
			msg.setHeader("X-Mailer", mailer);

			// setContent below replaces this plain body with the multipart, so the text reaches
			// the recipient as the first body part.
			msg.setText(mess);

			text.setText(mess);
			faktur.setDataHandler(new DataHandler(fds));
			faktur.setFileName(fds.getName());

			Multipart mp = new MimeMultipart();
			mp.addBodyPart(text);
			mp.addBodyPart(faktur);
			// the signature file is attached only when one is configured
			if (conf.getTxtPar(conf.SIGN_FILE).length() > 1) {
				sign.setDataHandler(new DataHandler(fdsSign));
				sign.setFileName(fdsSign.getName());
				mp.addBodyPart(sign);
			}
			msg.setContent(mp);
			msg.saveChanges();

			SMTPTransport t = (SMTPTransport) session.getTransport("smtp");
			// Logs in with the configured server, user and password, matching mail.smtp.auth set
			// to true in putProps.
			t.connect(conf.getTxtPar(conf.SMTP_SERVER), conf
					.getTxtPar(conf.SMTP_USER), conf.getTxtPar(conf.SMTP_PASS));
			t.sendMessage(msg, msg.getAllRecipients());
			System.out.println("Response: " + t.getLastServerResponse());
			if (test) {
				System.out.println("...." + msg.getSize() + "  "
						+ msg.getContent());
				MimeMultipart mpx = (MimeMultipart) msg.getContent();
				Enumeration e = msg.getAllHeaders();
				while (e.hasMoreElements()) {
					System.out.println("... head of message is "
							+ ((Header) e.nextElement()).getValue());
				}
				System.out.println("... " + mpx.getCount());
				for (int ixx = 0; ixx < mpx.getCount(); ixx++) {
					MimeBodyPart bp = (MimeBodyPart) mpx.getBodyPart(ixx);
					System.out.println("..... body of message is   "
							+ bp.getFileName() + "   " + bp.getSize() + " "
							+ bp.getContent());
				}
			}
			t.close();

		} catch (Exception e) {
			// Every failure, from address parsing to the SMTP reply, ends here. The trace goes to
			// the console and the error is shown in a modal message box; the method then returns
			// without retrying.
			e.printStackTrace();
			JOptionPane.showMessageDialog(MainC.mainf, e.toString(), MainC.text(127), JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Sends one invoice to the customer in o, with the invoice number cislo appended to the
	 * configured subject and text.
	 */
	public void genMailAction(FakRec fak) {
		boolean test = false;
		Session session = Session.getInstance(props, null);
		Message msg = new MimeMessage(session);
		// For example, a configured subject of "Invoice " and cislo 105 give the subject "Invoice
		// 105".
		String head = conf.getTxtPar(conf.MAIL_HEAD) + fak.cislo;
		String mess = conf.getTxtPar(conf.MAIL_BODY) + fak.cislo;
		MimeBodyPart text = new MimeBodyPart();
		MimeBodyPart faktur = new MimeBodyPart();
		MimeBodyPart sign = new MimeBodyPart();
		FileDataSource fds = new FileDataSource(fname);
		FileDataSource fdsSign = new FileDataSource(conf.getTxtPar(conf.SIGN_FILE));
		try {
			msg.setFrom();
			if (test)
				System.out.println("Email" + o.email);
			// If getData found no customer, this throws NullPointerException, which is caught and
			// shown below. The mail is then not sent.
			msg.setRecipients(Message.RecipientType.TO, InternetAddress
					.parse(o.email, false));
			Address[] recip = msg.getAllRecipients();
			if (test)
				for (int i = 0; i < recip.length; i++) {
					System.out.println(".. Recipient .. " + " is "
							+ recip[i].toString());
				}
			msg.setSubject(head);
			msg.setSentDate(new Date());
			msg.setHeader("X-Mailer", mailer);

			msg.setText(mess);

			text.setText(mess);
			faktur.setDataHandler(new DataHandler(fds));
			faktur.setFileName(fds.getName());

			Multipart mp = new MimeMultipart();
			mp.addBodyPart(text);
			mp.addBodyPart(faktur);
			// the signature file is attached only when one is configured
			if (conf.getTxtPar(conf.SIGN_FILE).length() > 1) {
				sign.setDataHandler(new DataHandler(fdsSign));
				sign.setFileName(fdsSign.getName());
				mp.addBodyPart(sign);
			}
			msg.setContent(mp);
			msg.saveChanges();

			SMTPTransport t = (SMTPTransport) session.getTransport("smtp");
			t.connect(conf.getTxtPar(conf.SMTP_SERVER), conf
					.getTxtPar(conf.SMTP_USER), conf.getTxtPar(conf.SMTP_PASS));
			t.sendMessage(msg, msg.getAllRecipients());
			System.out.println("Response: " + t.getLastServerResponse());
			if (test) {
				System.out.println("...." + msg.getSize() + "  "
						+ msg.getContent());
				MimeMultipart mpx = (MimeMultipart) msg.getContent();
				Enumeration e = msg.getAllHeaders();
				while (e.hasMoreElements()) {
					System.out.println("... head of message is "
							+ ((Header) e.nextElement()).getValue());
				}
				System.out.println("... " + mpx.getCount());
				for (int ixx = 0; ixx < mpx.getCount(); ixx++) {
					MimeBodyPart bp = (MimeBodyPart) mpx.getBodyPart(ixx);
					System.out.println("..... body of message is   "
							+ bp.getFileName() + "   " + bp.getSize() + " "
							+ bp.getContent());
				}
			}
			t.close();
		} catch (Exception e) {
			e.printStackTrace();
			// The invoice number leads the message, so a failure in a multi-invoice run shows
			// which invoice it belongs to.
			JOptionPane.showMessageDialog(MainC.mainf, fak.cislo + ": " + e, MainC.text(127), JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Copies the configured server, user, password and sender into props and switches SMTP
	 * authentication on. It must run before a Session is built.
	 */
	public void putProps() {

		props.put("mail.smtp.host", conf.getTxtPar(conf.SMTP_SERVER));
		props.put("mail.smtp.user", conf.getTxtPar(conf.SMTP_USER));
		props.put("mail.smtp.password", conf.getTxtPar(conf.SMTP_PASS));
		props.put("mail.smtp.auth", "true");
		props.put("mail.from", conf.getTxtPar(conf.MAIL));
	}

}
