package biz.valroren.fakt.print;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.FarRec;
import biz.valroren.fakt.gui.Faktur;

import java.math.BigDecimal;

/** A formular which presents only columns with text of rows.
 *
 */
public class FormTwo extends FormOne {

      /** Construction of formular.
     *  @param f A reference to the actual instance of Faktur class (main class).
     *  @param par 0 for printing, 1 for sending by e-mail.
     *  @param print true for dirrect priiting, false for call printing function.
     */
  public FormTwo(Faktur f, int par, boolean print) {
		fname = "formtwo.htm";
		action(f, par, print);
	}

 /** Generates the rows of HTML code for the rows of the actual document
  *  and sums their VAT bases, VAT and discounts.
  */  
   public void writeRows() {
	boolean test = false;
	// y keeps the template index where row markup begins; each matching row resets x to y so every
	// row reuses the same eight HTML parts.
	y = x;
	for (int ix = 0; ix < far.size(); ix++) {
		FarRec farrec = far.getr(ix);
		// Only rows whose idh equals the current document's id are summed and written.
		if (farrec.idh == fakrec.id) {
			x = y;
			BigDecimal uprice = farrec.getUpriceBig();
			// Rates are compared as doubles; a rate equal to none of 0, getdph(0) or getdph(1)
			// adds to no VAT sum, though its discount is still added.
			if (farrec.vat.doubleValue() == 0) {
				dph0z = dph0z.add(farrec.qu.multiply(uprice));
			}
			if (farrec.vat.doubleValue() == MainC.getdph(0)) {
				dph1 = dph1.add(farrec.getVatBig());
				dph1z = dph1z.add(farrec.qu.multiply(uprice));
			}
			if (farrec.vat.doubleValue() == MainC.getdph(1)) {
				dph2 = dph2.add(farrec.getVatBig());
				dph2z = dph2z.add(farrec.qu.multiply(uprice));
			}
			sleva = sleva.add(farrec.getDiscForquantityBig());
			sw.write(html[x++] + farrec.text);
			sw.write(html[x++] + f.toBig(uprice, 2));
			sw.write(html[x++] + f.toBig(farrec.di, 2));
			sw.write(html[x++] + f.toBig(farrec.qu, f.digits) + " "
					+ farrec.mj);
			sw.write(html[x++] + f.toBig(farrec.vat, 2));
			BigDecimal qprice = farrec.qu.multiply(uprice);
			sw.write(html[x++] + f.toBig(qprice, 2));
			qprice = farrec.getVatBig();
			sw.write(html[x++] + f.toBig(qprice, 2));
			qprice = farrec.getPriceWithVatBig();
			sw.write(html[x++] + f.toBig(qprice, 2));
		}
	}
   }
}
