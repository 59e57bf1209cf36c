package biz.valroren.fakt.print;

import biz.valroren.fakt.gui.Faktur;

import java.math.BigDecimal;

/** Variant of the second form which clears its VAT sums.
 * 
 */
public class FormTwoVat extends FormTwo {

	public FormTwoVat(Faktur f, int par, boolean print) {
		super (f, par, print);
	}

	public void clearVats() {
		// Both VAT sums are reset to zero; the base sums dph0z, dph1z and dph2z keep their totals.
		dph1 = dph2 = new BigDecimal(0);
	}

	
}
