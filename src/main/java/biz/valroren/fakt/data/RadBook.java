/*
 * Holds the rows of the RADKY table and radky.dbf and converts them between a result set, RadRec
 * objects and Object arrays, in the column order of rown. filter rebuilds mainlist from orig by
 * text match. findid and findcode look rows up by id or by one of several barcodes, and addrow and
 * delrow add or remove rows in orig through the selected JTable row. findcode changes mainlist
 * during its search and always puts the caller's list back.
 */
package biz.valroren.fakt.data;

import biz.valroren.fakt.gui.Tab;
import biz.valroren.fakt.services.Book;
import biz.valroren.fakt.services.Record;
import biz.valroren.fakt.services.UnicodeManipulator;

import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JTable;

public class RadBook extends Book {

	UnicodeManipulator um = new UnicodeManipulator();
	public RadBook() {
		super.init("RADKY","radky.dbf");
		String[] rown = new String[] {"ID","NAME", "UNIT","HTML","PRICE", "COMP", "VAT","DISC", "SEL", "SORT", "BARCODE"};
		this.rown = rown;
	}
	
	public RadRec getr(int i) {
		return (RadRec)mainlist.get(i);
	}
	
	/**
	 * The column order must match rown: COMP is read into calc, and text columns pass through
	 * um.fromUnicode.
	 */
	public Record converttoelement() throws SQLException {
		RadRec rec = (RadRec)super.converttoelement();
		int i=0;
		rec.id=rs.getInt(rown[i++]);
		rec.name=um.fromUnicode(rs.getString(rown[i++]));
		rec.unit=um.fromUnicode(rs.getString(rown[i++]));
		rec.html=um.fromUnicode(rs.getString(rown[i++]));
		rec.price=rs.getDouble(rown[i++]);
		rec.calc=rs.getInt(rown[i++]);
		rec.vat=rs.getDouble(rown[i++]);
		rec.disc=rs.getDouble(rown[i++]);
		rec.sel=rs.getBoolean(rown[i++]);
		rec.sort=rs.getInt(rown[i++]);
		rec.barcode=um.fromUnicode(rs.getString(rown[i++]));
		return rec;
	}
	
	public void filter(Tab st, String text) {
		mainlist = new Vector();
		RadRec sr;
		int i,n=orig.size();
		for (i=0; i<n;i++) {
			sr = (RadRec)orig.get(i);
			// A null entry ends the scan early, before reallocateIndexes and fireTableDataChanged
			// run, leaving only the matches found so far.
			if (sr==null) return;
			// A row matches when the text appears, ignoring case, in its name, unit, barcode or
			// html. An empty text matches every row.
			if (sr.name.toUpperCase().indexOf(text.toUpperCase())>=0
				|| sr.unit.toUpperCase().indexOf(text.toUpperCase())>=0
				|| sr.barcode.toUpperCase().indexOf(text.toUpperCase())>=0
				|| sr.html.toUpperCase().indexOf(text.toUpperCase())>=0
			)
				mainlist.add(sr);
		}
		st.reallocateIndexes();
		st.fireTableDataChanged();
	}

	/**
	 * Writes c[0..10] in rown order, so c needs at least 11 slots. Price, vat and disc are stored
	 * as Double.
	 */
	public void converttorecord( Object[] c,int i) {
		RadRec rec = getr(i);
		int col =0;
		c[col++] = new Integer(rec.id);
		int i1=col++;c[i1]=um.toUnicode(rec.name);
		int i2=col++;c[i2]=um.toUnicode(rec.unit);
		int i3=col++;c[i3]=um.toUnicode(rec.html);
		c[col++] = new Double(rec.price);
		c[col++] = new Integer(rec.calc);
		c[col++] = new Double(rec.vat);
		c[col++] = new Double(rec.disc);
		c[col++] = new Boolean(rec.sel);
		c[col++] = new Integer(rec.sort);
		int i4=col++;c[i4]=um.toUnicode(rec.barcode);
	}
	
	public void convertrectorow(Record r, Object[] data) {
		RadRec rad = new RadRec();
		int i=0;
		// As in FarBook, the i++ runs even when the type test fails, so a wrongly typed cell keeps
		// its RadRec default.
		if (data[i] instanceof Number) rad.id = ((Number)data[i]).intValue(); i++;
		if (data[i] instanceof String) rad.name = um.fromUnicode((String)data[i]); i++;
		if (data[i] instanceof String) rad.unit = um.fromUnicode((String)data[i]); i++;
		if (data[i] instanceof String) rad.html  = um.fromUnicode((String)data[i]); i++;
		if (data[i] instanceof Number) rad.price  = ((Number)data[i]).doubleValue(); i++;
		if (data[i] instanceof Number) rad.calc  = ((Number)data[i]).intValue(); i++;
		if (data[i] instanceof Number) rad.vat  = ((Number)data[i]).doubleValue(); i++;
		if (data[i] instanceof Number) rad.disc  = ((Number)data[i]).doubleValue(); i++;
		if (data[i] instanceof Boolean) rad.sel  = ((Boolean)data[i]).booleanValue(); i++;
		if (data[i] instanceof Number) rad.sort  = ((Number)data[i]).intValue(); i++;
		if (data[i] instanceof String) rad.barcode = um.fromUnicode((String)data[i]); 
		mainlist.add(rad);
	}


	
	/**
	 * Linear scan of mainlist that returns the first row with this id, or null.
	 */
	public Object findid(int id) {
		for (int i=0,n=size(); i<n; i++)
			if (getr(i).id ==id)  return getr(i);
		return null; 
	}


	public void delrow(JTable comjt,Tab comt) {
		int i = comjt.getSelectedRow();
		// Nothing is deleted when no row is selected.
		if (i<0) return;
		int id1 = ((Integer)comjt.getValueAt(i,0)).intValue();
		delrec(comjt,comt,orig);
	}


	public void addrow(JTable comjt,Tab comt) {
		RadRec cr = new RadRec();
		// The new id is 20 above the value countmax gives for orig.
		cr.id = countmax(orig)+20;
		addrec(comjt,comt,orig,cr,cr.id);
	}

	public void setsel(int id, boolean sel) {
		// findid searches mainlist. An id that is not there gives null, and setting sel then
		// throws NullPointerException.
		RadRec rec = (RadRec)findid(id);
		rec.sel=sel;
	}
	
	public RadRec findcode(String code) {
		Vector v = mainlist;
		restv();
		for (int i=0; i<size(); i++) {
			// A barcode field can hold several codes separated by semicolons, and each must equal
			// code exactly. For example, "123;456" matches "456" but not "45".
			String codes[] = getr(i).barcode.split(";");
			for (int ix=0; ix<codes.length; ix++) {
				if (codes[ix].equals(code)) {
					RadRec rec = getr(i);
					// The caller's mainlist is restored on both the found and the not-found path.
					mainlist=v;
					return rec;
				}
			}
			
		}
		mainlist=v;
		return null;
	}

}
