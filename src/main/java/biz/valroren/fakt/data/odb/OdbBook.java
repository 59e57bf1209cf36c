/*
 * Holds the OdbRec records behind one table, loaded from the "ODBERATEL" table and the "odb.dbf"
 * file through Book. converttoelement builds one OdbRec from the current row of rs. filter copies
 * the matching records from orig into a new mainlist and refreshes a Tab. converttorecord and
 * convertrectorow move one record between an OdbRec and an Object[] row, converting text with
 * UnicodeManipulator in opposite directions. findid, findIcoDic and delrec locate or remove
 * records, with findIcoDic and delrec working on orig, the full list.
 */
package biz.valroren.fakt.data.odb;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.gui.Tab;
import biz.valroren.fakt.services.Book;
import biz.valroren.fakt.services.Record;
import biz.valroren.fakt.services.UnicodeManipulator;

import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JTable;

public class OdbBook extends Book {

	/**
	 * Used only for the instance method fromUnicode; toUnicode is called statically on the class.
	 */
	UnicodeManipulator um = new UnicodeManipulator();
	
	public OdbBook() {
		super.init("ODBERATEL", "odb.dbf");
		// Slots 0 to 11 are used by index in converttoelement, converttorecord and convertrectorow,
		// so reordering this array changes all three.
		String[] rown = {"ID", "NAME", "ADRLINE1", "ADRLINE2", "PSC", "ICO", "DIC", "CONTACT", "VAT", "EMAIL", "HTML", "TEXT"};  
		this.rown = rown;
	}

	/**
	 * Indexes mainlist, the filtered view, so i is a position in the current filtered list, not in
	 * orig.
	 */
	public OdbRec getr(int i) {
		return (OdbRec)mainlist.get(i);
	}

	/**
	 * The cast requires Book's converttoelement to produce an OdbRec, or it throws
	 * ClassCastException. psc, ico and dic are read without fromUnicode, and converttorecord
	 * writes them back without toUnicode.
	 */
	public Record converttoelement() throws SQLException {
		OdbRec rec = (OdbRec)super.converttoelement();
		rec.id = rs.getInt(rown[0]);
		rec.name = um.fromUnicode(rs.getString(rown[1]));
		rec.adrline = um.fromUnicode(rs.getString(rown[2]));
		rec.adrline2 = um.fromUnicode(rs.getString(rown[3]));  
	 	rec.psc = rs.getString(rown[4]);
		rec.ico = rs.getString(rown[5]);
		rec.dic = rs.getString(rown[6]);
		rec.contact = um.fromUnicode(rs.getString(rown[7]));
		rec.platce = rs.getBoolean(rown[8]);
		rec.email = um.fromUnicode(rs.getString(rown[9]));
		rec.html = um.fromUnicode(rs.getString(rown[10]));
		rec.text = um.fromUnicode(rs.getString(rown[11]));	
		return	rec;
	}

	/**
	 * An empty query matches every record, because indexOf("") returns 0, so filtering with ""
	 * restores the full list. Because mainlist is replaced and orig is only read, each call starts
	 * again from the complete set.
	 */
	public void filter(Tab tab, String query) {
		mainlist = new Vector();
		int n = orig.size();
		for(int i = 0 ; i < n ; i++) {
			OdbRec rec = (OdbRec)orig.get(i);
			if(
						(rec.name.toUpperCase().indexOf(query.toUpperCase()) >= 0)
							|| (rec.adrline.toUpperCase().indexOf(query.toUpperCase()) >= 0) 
							|| (rec.ico.toUpperCase().indexOf(query.toUpperCase()) >= 0) 
							|| (rec.dic.toUpperCase().indexOf(query.toUpperCase()) >= 0) 
							|| (rec.adrline2.toUpperCase().indexOf(query.toUpperCase()) >= 0) 
							|| (rec.psc.toUpperCase().indexOf(query.toUpperCase()) >= 0) 
							|| (rec.psc.toUpperCase().indexOf(query.toUpperCase()) >= 0)   
							|| (rec.psc.toUpperCase().indexOf(query.toUpperCase()) >= 0)  
							|| (rec.contact.toUpperCase().indexOf(query.toUpperCase()) >= 0) 
							|| (rec.email.toUpperCase().indexOf(query.toUpperCase()) >= 0) 
							|| (rec.html.toUpperCase().indexOf(query.toUpperCase()) >= 0) 
							|| (rec.text.toUpperCase().indexOf(query.toUpperCase()) >= 0) 
			 ) mainlist.add(rec);
		} 
		// The tab's indexes are reallocated before the change event, so the event reflects the
		// rebuilt mainlist.
		tab.reallocateIndexes();
		tab.fireTableDataChanged();
	}

	/**
	 * The second argument of toUnicode matches the tos length limit used for the same field in
	 * OdbTable: 80 for name, 100 for the address lines, 200 for contact.
	 */
	public void converttorecord(Object[] cells, int i) {
		OdbRec rec = getr(i);	  
		int ix = 0;
		cells[ix++] = new Integer(rec.id);
		cells[ix++] = UnicodeManipulator.toUnicode(rec.name, 80);
		cells[ix++] = UnicodeManipulator.toUnicode(rec.adrline, 100);
		cells[ix++] = UnicodeManipulator.toUnicode(rec.adrline2, 100);
		cells[ix++] = rec.psc;
		cells[ix++] = rec.ico;
		cells[ix++] = rec.dic;
		cells[ix++] = UnicodeManipulator.toUnicode(rec.contact, 200);
		cells[ix++] = new Boolean(getr(i).platce);
		cells[ix++] = UnicodeManipulator.toUnicode(rec.email, 100);
		cells[ix++] = UnicodeManipulator.toUnicode(rec.html, 100);
		cells[ix++] = UnicodeManipulator.toUnicode(rec.text, 200);	
		// Slots 12 and 13 are filled only when the array is long enough: a 12-slot array stops
		// after text, and a 14-slot array also gets payInt and pType.
		if (cells.length > ix) cells[ix++] = new Integer(rec.payInt);
		if (cells.length > ix) cells[ix++] = UnicodeManipulator.toUnicode(rec.pType, 10);	
	}

	/**
	 * Slots 0 to 11 are read without a length check, so data needs at least 12 entries. A slot
	 * that is null or of the wrong type leaves the OdbRec default: an empty string, 0 or false.
	 * The new record is appended to mainlist only.
	 */
	public void convertrectorow(Record r, Object[] data) {
		OdbRec rad = new OdbRec();
		int i = 0;
		if (data[i] instanceof java.lang.Number) rad.id = ((Number)data[i]).intValue();
		i++;
		if (data[i] instanceof String) rad.name = um.fromUnicode((String)data[i]);
		i++;
		if (data[i] instanceof String) rad.adrline = um.fromUnicode((String)data[i]);
		i++;
		if (data[i] instanceof String) rad.adrline2 = um.fromUnicode((String)data[i]);
		i++;
		if (data[i] instanceof String) rad.psc = new String((String)data[i]);
		i++;
		if (data[i] instanceof String) rad.ico = new String((String)data[i]);
		i++;
		if (data[i] instanceof String) rad.dic = new String((String)data[i]);
		i++;
		if (data[i] instanceof String) rad.contact = um.fromUnicode((String)data[i]);
		i++;
		if (data[i] instanceof Boolean) rad.platce = ((Boolean)data[i]).booleanValue();
		i++;
		if (data[i] instanceof String) rad.email = um.fromUnicode((String)data[i]);
		i++;
		if (data[i] instanceof String) rad.html = um.fromUnicode((String)data[i]);
		i++;
		if (data[i] instanceof String) rad.text = um.fromUnicode((String)data[i]);
		i++; 
		if (data.length > i && data[i] instanceof java.lang.Number) rad.payInt = ((Number)data[i]).intValue();
		i++;
		if (data.length > i && data[i] instanceof String) rad.pType = um.fromUnicode((String)data[i]);
		mainlist.add(rad);
	}

	/**
	 * Returns the first record with the given id, or null. It goes through getr, so it searches
	 * mainlist.
	 */
	public Object findid(int id) { 
		int n = size();
		for(int i = 0 ; i < n ; i++) {
			if (getr(i).id == id) return getr(i);
		}
		return null;
	}

	/**
	 * A selected row of -1 means nothing is selected, and the method returns without deleting.
	 * Otherwise the delete is delegated to Book with the full list of the shared MainC.odb.
	 */
	public void delrec(JTable odbjt, Tab odbt) {
		int i = odbjt.getSelectedRow();
		if (i < 0) return;
		int id = ((Integer)odbjt.getValueAt(i,0)).intValue();
		delrec(odbjt, odbt, MainC.odb.orig);
	}

	/**
	 * Searches orig, so a record hidden by filter can still be found. Both values are trimmed and
	 * uppercased before comparing: " cz12 " matches "CZ12". Both fields must match, and null
	 * arguments throw NullPointerException.
	 */
	public OdbRec findIcoDic(String ico, String dic) {
		int size=orig.size();
		OdbRec rec=null;
		for (int i = 0; i < size; i++) {
			rec=(OdbRec) orig.get(i);
			if (rec.ico.trim().toUpperCase().equals(ico.trim().toUpperCase()) && rec.dic.trim().toUpperCase().equals(dic.trim().toUpperCase())) {
				return (rec);
			}
		}
		return null;
	}
}
