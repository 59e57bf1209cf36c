/*
 * Plain data holder for one RADKY row. Its defaults stay whenever convertrectorow meets a cell of
 * another type.
 */
package biz.valroren.fakt.data;

import biz.valroren.fakt.services.Record;

public class RadRec extends Record{
	public String name = "";
	public String unit="";
	public String html="" ;
	public double price=0;
	public int calc=0;
	public double vat=0;
	public double disc=0;
	public boolean sel=false;
	public int sort = 0;
	public String barcode="";
	

}
