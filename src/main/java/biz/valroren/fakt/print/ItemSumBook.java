package biz.valroren.fakt.print;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.FarRec;
import biz.valroren.fakt.data.RadRec;
import biz.valroren.fakt.gui.Configurator2;
import biz.valroren.fakt.gui.HelpPan;
import biz.valroren.fakt.services.Book;
import biz.valroren.fakt.services.MyDate;
import biz.valroren.fakt.services.UnicodeManipulator;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;

/** Counting items of goods for deliveries on the way,
 * A book for individual suma data.
 *
 */
public class ItemSumBook extends Book { // sum every item in the list
	UnicodeManipulator um = new UnicodeManipulator();
	String zipname = "data/data.zip";
	BigDecimal total = null; // total amount of goods
	
	public ItemSumBook() {
		
	}
	
	/** Adds an item of the goods to collection
	 * or aditives an existing.
	 * @param f Adding item of the goods.
	 */
	public void addToSum(FarRec f) {
	   boolean test = false;
	   // Sums are keyed by the product id idc; the first row creates the sum and later rows with
	   // the same idc add their quantity and price.
	   ItemSum is = (ItemSum) findid(f.idc);
	   if (is == null) {
		  is = new ItemSum();
		  is.id = f.idc;
		  is.q = f.qu;
		  is.p = f.getPriceBig();
		  mainlist.add(is);
		  // orig refers to the same list object as mainlist, so setTexts, sort and printOne all
		  // see every sum.
		  orig = mainlist;
		  if (test) System.out.println("Sum is added " + is.id + "/" + is.q + "/" + is.p);
	   } else {
	      is.q = is.q.add(f.qu);
	      is.p = is.p.add(f.getPriceBig());
		  if (test) System.out.println("Sum is aditived " + is.id + "/" + is.q + "/" + is.p);
	   }
	}
        
    /** Adds a description text and another products data
     *  to items from the product file according to id.
     */
    public void setTexts() {
		for (int i = 0; i < orig.size(); i++) {
		  ItemSum is = (ItemSum) get(i);
		  RadRec r = (RadRec) MainC.rad.findid(is.id, MainC.rad.orig);
		  // A product not found keeps empty text, unit and code, and its sum sorts ahead of any
		  // named product.
		  if (r != null) {
		   is.text = r.name;
		   is.unit = r.unit;
		   is.code = r.barcode;
		  }
		}
	}
    
        /** A simple sorting by text of products.
     * 
     */
    public void sort() {
    	Collections.sort(mainlist, new Comparator() {
        	public int compare(Object o1, Object o2) {
         	 ItemSum a = (ItemSum) o1;
          	 ItemSum b = (ItemSum) o2;
          	 // String.compareTo is case sensitive, so all upper case names sort before lower case
          	 // ones.
          	 return a.text.compareTo(b.text);
        	}
       });  	
    	
    	Collections.sort(orig, new Comparator() {
        	public int compare(Object o1, Object o2) {
         	 ItemSum a = (ItemSum) o1;
          	 ItemSum b = (ItemSum) o2;
          	 return a.text.compareTo(b.text);
        	}
       });
    }

    /** A list of info about object
     * in the console.
     */
    public void list() {
       System.out.println("***********   Begin of item sums **************");
       for (int i = 0; i < orig.size(); i++) {
         ItemSum is = (ItemSum) get(i);
         System.out.println("... " + is.text + "/" + is.code + "/"  + is.id + "/" + is.q + "/" + is.unit + "/" +
        		 is.p);
       }
       System.out.println("***********   End of item sums **************");
    }

    /** A printing of collected item sums - counting
     * on deliveries on the way.
     * @param heads List of associated invoices heading.
     */
    public void printOne(String heads) {
      boolean test = false;
	  if (test) System.out.println("Priting is started...");
      String fname = "row_sum.htm";
	  StringWriter sw = new StringWriter();
	  String htmls = new String();
	  Configurator2 conf = MainC.conf2;
	  try {
		 htmls = MainC.readfromzip(zipname, fname);
	  } catch (IOException e) {
			e.printStackTrace();
	  }
	  // The last character of the template is dropped; if the read failed htmls is still empty and
	  // substring(0, -1) throws.
	  htmls = um.toUnicode(htmls.substring(0, htmls.length() - 1));
      if (test) System.out.println("Html string is " + htmls);
	  String s = "xxx";
	  // The template is cut at each "xxx" marker; every html[x++] takes the next part, so writes
	  // must follow the template's order.
	  String[] html = htmls.split(s);
	  int x = 0;
	  int scale = conf.getIntPar(conf.ROUND);
	  boolean text = conf.getBoolPar(conf.PRINT_RMEMO);
	  total = new BigDecimal(0);
	  sw.write(html[x++] + MainC.encoding());
	  sw.write(html[x++] + conf.getTxtPar(conf.ROW_SUM_NAME));
	  MyDate my = new MyDate();
	  sw.write(html[x++]  + my.deur());
	  sw.write(html[x++]);
	  sw.write(conf.getTxtPar(conf.FIRMNAME) + " " + 
			     conf.getTxtPar(conf.STREET) + " " + 
	             conf.getTxtPar(conf.CITY));
	  sw.write(html[x++] + heads);
	  sw.write(html[x++]);
	  // These six parts frame every item row and are reused for each sum.
	  String htmlr[] = {html[x++], html[x++], html[x++], html[x++], html[x++], html[x++]};
	  for (int i = 0; i < orig.size(); i++) { 
		sw.write(genRowOne(orig.get(i), htmlr, scale, text));
	  }
	  // Rounded half up with no decimals, so a total of 1234.50 prints as 1235.
	  sw.write(html[x++] + total.setScale(0, BigDecimal.ROUND_HALF_UP));
	  sw.write(html[x++] + conf.getTxtPar(conf.CURRE));  
	  sw.write(html[x++] + MainC.text(200));
	  sw.write(html[x++]);
	  if (test) System.out.println("" + sw.toString());
      try {
        sw.close();
	  } catch (IOException e) {
	    e.printStackTrace();
	    }
	      HelpPan help = MainC.help;
	      help.displayresult("data/html/out.htm", "out", um.toUnicode(sw.toString()));
	      MainC.tbar.help();
	    } // printOne
    
     /** Generates one row of output html - of one row of goods.
     * @param row Row for printing.
     * @param htmlr Sequence of strings for HTML parts for all printing.
     * @return A row of html code for one invoice row.
     */
    public String genRowOne(Object row, String[] htmlr, int scale, boolean text) {
	       ItemSum i = (ItemSum) row;
	       // The quantity is rounded half up in place, e.g. with scale 2 a quantity of 1.005
	       // becomes 1.01.
	       i.q = i.q.setScale(scale, BigDecimal.ROUND_HALF_UP);
	       // total grows here, so printOne resets it before the row loop and writes it only after.
	       total = total.add(i.p); 
	       if (text) {
	           // With PRINT_RMEMO set, comment markers in the text become spaces so a row cannot
	           // open or close an HTML comment in the output.
	           i.text = i.text.replaceAll("<!--", " ");
	           i.text = i.text.replaceAll("-->", " ");
	       }
           return htmlr[0] + i.text + htmlr[1] + i.code + 
        	      htmlr[2] + i.q + htmlr[3] + i.unit + 
        	      htmlr[4] + i.p + htmlr[5];    	   
    }
}
