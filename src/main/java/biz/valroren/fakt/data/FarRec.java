/*
 * Stores one invoice line and works out its money values with BigDecimal. Discount (di) and VAT
 * (vat) are percentages. Every division rounds half up at the dividend's scale. Each double getter
 * converts its BigDecimal twin.
 */
package biz.valroren.fakt.data;

import biz.valroren.fakt.services.MyDate;
import biz.valroren.fakt.services.Record;

import java.math.BigDecimal;

public class FarRec extends Record{

	public int sort=0;
	public int idh=0,ido=0,idc=0;
	public int tc=0;
	public MyDate date=new MyDate();
	public BigDecimal qu=new BigDecimal(0.0),pr=new BigDecimal(0.0),di=new BigDecimal(0.0),vat=new BigDecimal(0.0);
	public String text=new String();
	public String mj="";
	/**
	 * Shared divisor and base of 100 for the percentage formulas.
	 */
	public BigDecimal hundert =new BigDecimal(100); 

	/**
	 * The divisions round half up and keep the dividend's scale. Example: pr 199, di 12.5 gives
	 * 2487.5/100 = 24.875, which rounds to 24.9, leaving 174.1.
	 */
	public BigDecimal getUpriceBig() {
		return pr.subtract(pr.multiply(di).divide(new BigDecimal(100),BigDecimal.ROUND_HALF_UP));
	}
	public double getUprice() {
		return getUpriceBig().doubleValue();
	}
	public BigDecimal getUpriceWithVatBig() {
		// Continuing the example above with vat 21: 174.1 × 121 = 21066.1, and dividing by 100
		// gives 210.661, which rounds to 210.7.
		return getUpriceBig().multiply(hundert.add(vat)).divide(hundert,BigDecimal.ROUND_HALF_UP);
	}
	public double getUpriceWithVat() {
		return getUpriceWithVatBig().doubleValue();
	}
	public double getDiscForquantity() {
		// Example: qu 2, pr 199, di 12.5 gives 4975.0/100 = 49.75, which rounds to 49.8 at scale
		// 1.
		return qu.multiply(pr).multiply(di).divide(new BigDecimal(100),BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	public BigDecimal getDiscForquantityBig() {
		return qu.multiply(pr).multiply(di).divide(new BigDecimal(100),BigDecimal.ROUND_HALF_UP);
	}

	public double getDiscUnit() {
		return pr.multiply(di).divide(new BigDecimal(100),BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	public BigDecimal getDiscUnitBig() {
		return pr.multiply(di).divide(new BigDecimal(100),BigDecimal.ROUND_HALF_UP);
	}
	public BigDecimal getVatBig() {
		// Example: vat 21, qu 3 and unit price 174.1 give 10968.3/100 = 109.683, which rounds to
		// 109.7.
		return vat.multiply(qu).multiply(getUpriceBig()).divide(hundert,BigDecimal.ROUND_HALF_UP);
	}
	public double getVat() {
		return getVatBig().doubleValue();
	}
	public BigDecimal getPriceWithVatBig() {
		// No rounding after the multiply. For example, 210.7 × 3 stays 632.1.
		return getUpriceWithVatBig().multiply(qu);
	}
	public BigDecimal getPriceBig() {
		BigDecimal pb = getUpriceBig().multiply(qu); 
		// The line total is forced to 2 decimals. For example, 174.1 × 3 = 522.3 becomes 522.30.
		pb=pb.setScale(2,BigDecimal.ROUND_HALF_UP);
		return pb;
	}


}
