/*
 * Holds one record's fields, each public and read and written directly by OdbBook and OdbTable.
 * The strings start empty rather than null, so filter and findIcoDic can call string methods on a
 * fresh record.
 */
package biz.valroren.fakt.data.odb;

import biz.valroren.fakt.services.Record;

public class OdbRec extends Record {
	public String name = new String("");
	public String adrline = new String("");
	public String adrline2 = new String("");
	public String psc = new String("");
	public String ico = new String("");
	public String dic = new String("");
	public String contact = new String("");
	public boolean platce = false;
	public String email = new String();
	public String html = new String();
	public String text = new String();
	public int payInt = 0;
	public String pType = "";
}
