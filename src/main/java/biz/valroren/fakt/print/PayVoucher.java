/*
 * Builds an HTML voucher for an advance payment held in a FakRec and shows it in the application's
 * help panel. The constructor stores the record and the Faktur window and calls print at once, so
 * creating an instance is the whole action. print reads a template from a zip archive and splits
 * it on the marker "xxx". It writes each piece followed by one value, in a fixed order that must
 * match the template. Supplier lines come from the Faktur arrays, customer data from the OdbRec
 * found by the record's odbid, and the amounts from the record's VAT bases and VAT sums.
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
 * Class for management of printing of documents for advanced payments.
 * 
 * 
 */
public class PayVoucher {
    public UnicodeManipulator um = new UnicodeManipulator();
    public String zipname = "data/data.zip";
    public BigDecimal total = null;
    /**
     * Name of the template entry inside the zip archive given by zipname.
     */
    String fname = "dep_voucher.htm";
    public String outFile = "data/html/" + fname;
    public FakRec f = null;
    public Faktur ff = null;


	/**
	 * Printing happens inside the constructor, so callers need no further call.
	 */
	public PayVoucher(FakRec f, Faktur ff) {
		 boolean test = false;
		 if (test) 
		 System.out.println("Pay voucher of deposit printing is started.....");
		 this.f = f; this.ff = ff;
		 print();
	}


	/** Printing of one pay voucher.
     */
    public void print() {
    	boolean test = false;
    	if (test) System.out.println("Printing is started....");
          // A null record ends the call before any template is read or any dialog is shown.
          if (f == null) return;
    	  StringWriter sw = new StringWriter();   	
    	  String htmls = new String();
        Configurator2 conf = MainC.conf2;
		// Runs before ff.dudaj and ff.dudaj1 are read below.
		ff.initHead(f.odbid);
	  	try {
    		htmls = MainC.readfromzip(zipname, fname);
    	  } catch (IOException e) {
    			e.printStackTrace();
    	  }
    	  // The template's last character is dropped before conversion to Unicode.
    	  htmls = um.toUnicode(htmls.substring(0, htmls.length() - 1));
    	  if (test) System.out.println("Html string is " + htmls);
    	  String s = "xxx";
    	  // x indexes the next literal fragment, and each write uses one fragment plus one value.
    	  // A new placeholder in the template therefore needs a new write at the same position
    	  // here.
    	  String[] html = htmls.split(s);
    	  int x = 0;
    	  String[] dudaj = ff.dudaj;
    	  String[] dudaj1 = ff.dudaj1;
    	  OdbRec odbrec = (OdbRec) MainC.odb
    			    .findid(f.odbid, MainC.odb.orig);
    	  // Without a matching customer an error dialog is shown and nothing is written or
    	  // displayed.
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
      	  // Stays in the same template slot, because x is not advanced.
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
      	  // ROUND set prints totals as whole numbers; rounded half up, so 100.50 prints as 101.
      	  if (conf.getBoolPar(conf.ROUND)) places = 0;	  
      	  sw.write(html[x++] + f.total.setScale(places, BigDecimal.ROUND_HALF_UP) 
      			  		+ " " + conf.getTxtPar(conf.CURRE));
       	  sw.write(html[x++] + f.vNum);
       	  // Zero-rate row: the base, a fixed VAT of "0.00", and the base again as the total.
       	  sw.write(html[x++] + f.dphz0); 
       	  sw.write(html[x++] +  "0.00"); 
       	  sw.write(html[x++] + f.dphz0); 
       	  // Each rate row writes the rate with two places, then the base, the VAT and their sum; a
       	  // base of 100.00 with VAT 21.00 prints 121.00.
       	  sw.write(html[x++] + MainC.faktur.toBig("" + MainC.getdph(0), 2));
       	  sw.write(html[x++] + f.dphz1); 
       	  sw.write(html[x++] + f.dph1); 
       	  sw.write(html[x++] + f.dph1.add(f.dphz1)); 
       	  sw.write(html[x++] + MainC.faktur.toBig("" + MainC.getdph(1), 2)); 
       	  sw.write(html[x++] + f.dphz2); 
       	  sw.write(html[x++] + f.dph2); 
       	  sw.write(html[x++] + f.dph2.add(f.dphz2)); 
       	  // Totals of the three bases and of the two VAT sums are rounded half up to two places,
       	  // so 10.005 prints as 10.01.
       	  sw.write(html[x++] + f.dphz0.add(f.dphz1).add(f.dphz2).setScale(2, BigDecimal.ROUND_HALF_UP)); 
       	  sw.write(html[x++] + f.dph1.add(f.dph2).setScale(2, BigDecimal.ROUND_HALF_UP));   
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
    	      // The finished HTML is converted to Unicode again and handed to the help panel as
    	      // data/html/out.htm.
    	      help.displayresult("data/html/out.htm", "out", um.toUnicode(sw.toString()));
    	      MainC.tbar.help();
    }
}
