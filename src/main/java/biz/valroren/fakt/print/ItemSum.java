package biz.valroren.fakt.print;

import biz.valroren.fakt.services.Record;

import java.math.BigDecimal;

/** One item of rows in invoices. Preparation for
 *  item counting (for deliveries on the way).
 *
 */
public class ItemSum extends Record {
  String text = ""; // product description
  String unit = ""; // unit
  String code = ""; 
  /**
   * addToSum replaces q and p with the first row's quantity and price.
   */
  BigDecimal q = new BigDecimal(0); // quantity
  BigDecimal p = new  BigDecimal(0); // amount
  
  public ItemSum() {
	  
  }
	
}
