/*
 * Builds an HTML voucher for an advance payment to a customer who is not a VAT payer, and shows it
 * in the help panel. The constructor stores the record and the Faktur window and calls print at
 * once. print fills a template read from the zip archive and split on "xxx", writing one value
 * after each fragment in the template's order. Supplier lines come from Faktur, customer data from
 * the OdbRec matching odbid, and the only amount is the record's total, written twice with no VAT
 * breakdown. Both test flags are true, so each run echoes the template and the generated HTML to
 * the console.
 */
package biz.valroren.fakt.print;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.FakRec;
import biz.valroren.fakt.data.odb.OdbRec;
import biz.valroren.fakt.gui.Configurator2;
import biz.valroren.fakt.gui.Faktur;
import biz.valroren.fakt.gui.HelpPan;
import biz.valroren.fakt.services.UnicodeManipulator;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;

import javax.swing.JOptionPane;

/**
 * Class for management of printing of documents for advanced payments for the
 * persons who are not vatpayers.
 * 
 * 
 */
public class PayVoucherNoVat {
    public UnicodeManipulator um = new UnicodeManipulator();
    public String zipname = "data/data.zip";
    public BigDecimal total = null;
    /**
     * Template entry read from the zip archive.
     */
    String fname = "dep_voucher_no_vat.htm";
    public String outFile = "data/html/" + fname;
    public FakRec f = null;
    public Faktur ff = null;


	/**
	 * With test true, the start of printing is always logged.
	 */
	public PayVoucherNoVat(FakRec f, Faktur ff) {
		 boolean test = true;
		 if (test) 
		 System.out.println("Printing of voucher without WAT is started....");
		 this.f = f; this.ff = ff;
		 print();
	}


	/** Printing of one pay voucher.
     */
    public void print() {
    	boolean test = true;
    	if (test) System.out.println("Printing is started....");
          // A null record returns before any template read or dialog.
          if (f == null) return;
    	  StringWriter sw = new StringWriter();   	
    	  String htmls = new String();
        Configurator2 conf = MainC.conf2;
		// Runs before ff.dudaj and ff.dudaj1 are read.
		ff.initHead(f.odbid);
	  	try {
    		htmls = MainC.readfromzip(zipname, fname);
    	  } catch (IOException e) {
    			e.printStackTrace();
    	  }
    	  // The last character of the template is cut off before conversion.
    	  htmls = um.toUnicode(htmls.substring(0, htmls.length() - 1));
    	  if (test) System.out.println(htmls);
    	  String s = "xxx";
    	  // Writes must follow the fragment order, because x advances once per slot.
    	  String[] html = htmls.split(s);
    	  int x = 0;
    	  String[] dudaj = ff.dudaj;
    	  String[] dudaj1 = ff.dudaj1;
    	  OdbRec odbrec = (OdbRec) MainC.odb
    			    .findid(f.odbid, MainC.odb.orig);
    	  // A missing customer gives an error dialog and ends printing with nothing shown.
    	  if (odbrec == null) {
         		JOptionPane.showMessageDialog(ff.mainf,
         				MainC.text("noCustomer"), MainC.text("selCustomer"),
         				JOptionPane.ERROR_MESSAGE);
         		return;
         	}
          sw.write(html[x++] + MainC.encoding());
          sw.write(html[x++] + conf.getTxtPar(conf.DEP_VOUCH_NAME) + " : ");
      	  sw.write(html[x++] + f.vNum);
      	  sw.write(html[x++] + f.cislo);
      	  sw.write(html[x++] + MainC.text(26));
      	  sw.write(html[x++] + MainC.text(27));
      	  sw.write(html[x++] + dudaj[0] + "<br>" + ff.addr
      	    		+ dudaj[1]);
      	  // Continues the supplier block in the same slot, without advancing x.
      	  sw.write("<br>" + dudaj[2] + "<br>" + dudaj[3]);
      	  sw.write(html[x++] + "<b>" + odbrec.name + "</b><br>"
      			  + ff.addr);
      	  sw.write(odbrec.adrline + "<br>" + odbrec.psc + " " + odbrec.adrline2);   	     
      	  sw.write(html[x++] + MainC.text(31) + dudaj1[0] + "<br>"
      			  + dudaj1[1]);
      	  sw.write("<br>" + MainC.text(29) + dudaj1[2] + "<br>" + MainC.text(30)
      			  + dudaj1[3]);
      	  sw.write(html[x++] + MainC.text(29) + odbrec.ico + 
      			               "<br>" + MainC.text(30) 
      			               + odbrec.dic);
      	  sw.write(html[x++] + f.vDate.deur());
      	  int places = 2;
      	  // ROUND set prints the total as a whole number, rounded half up, so 100.50 prints as 101.
      	  if (conf.getBoolPar(conf.ROUND)) places = 0;	  
      	  sw.write(html[x++] + f.total.setScale(places, BigDecimal.ROUND_HALF_UP) 
      			  		+ " " + conf.getTxtPar(conf.CURRE));
       	  sw.write(html[x++] + f.vNum);
       	  // The total is repeated with the same scale and currency as above, in place of the VAT
       	  // table.
       	  sw.write(html[x++] + f.total.setScale(places, BigDecimal.ROUND_HALF_UP) + " "
      			  	+ conf.getTxtPar(conf.CURRE));
       	  sw.write(html[x++] + ff.footer[0]);
       	  sw.write(html[x++] + ff.author);
       	  sw.write(html[x++]);
      	  if (test) System.out.println("" + sw.toString());
          try {
            sw.close();
      	  } catch (IOException e) {
      	    e.printStackTrace();
      	    }
    	      HelpPan help = MainC.help;
    	      // The output is converted to Unicode again and displayed as data/html/out.htm.
    	      help.displayresult("data/html/out.htm", "out", um.toUnicode(sw.toString()));
    	      MainC.tbar.help();
    }
}
