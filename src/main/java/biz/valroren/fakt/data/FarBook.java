/*
 * Holds the invoice line rows for the OBJR table and faktr.dbf and moves them between a database
 * result set, FarRec objects and flat Object arrays, always in the column order set in rown. Rows
 * read from the source are kept in orig, while mainlist is the working list that filters, lookups
 * and edits use. Each filter rebuilds mainlist from orig and then tells the Tab to rebuild its
 * indexes before firing a change, so the view never points past the new list. Rows group by idh,
 * and sort orders them by idh and then by sort.
 */
package biz.valroren.fakt.data;

import biz.valroren.fakt.gui.Tab;
import biz.valroren.fakt.services.Book;
import biz.valroren.fakt.services.MyDate;
import biz.valroren.fakt.services.Record;
import biz.valroren.fakt.services.UnicodeManipulator;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JTable;

public class FarBook extends Book {
	
   UnicodeManipulator um = new UnicodeManipulator();
	public FarBook () {
		super.init("OBJR", "faktr.dbf");
		String[] rown = new String[] {"ID","IDH","IDO","IDC","TC","DATE","QUANT","PRICE","DISC","VAT", "TEXT","SORT", "MJ"};
		this.rown = rown;
	}
	
	public FarRec getr(int i) {
		return (FarRec)mainlist.get(i);
	}
	
	/**
	 * Fields are read in the same order as the names in rown, so adding or moving a column means
	 * changing both together. Text columns go through um.fromUnicode here, and converttorecord
	 * applies toUnicode when writing back.
	 */
	public Record converttoelement() throws SQLException {
		FarRec r = (FarRec)super.converttoelement();
		int i=0;
		
		r.id=rs.getInt(rown[i++]);
		r.idh=rs.getInt(rown[i++]);
		r.ido=rs.getInt(rown[i++]);
		r.idc=rs.getInt(rown[i++]);
		r.tc=rs.getInt(rown[i++]);
		
		r.date = new MyDate(rs.getDate(rown[i++]));
		r.qu=rs.getBigDecimal(rown[i++]);
		r.pr=rs.getBigDecimal(rown[i++]);
		
		r.di=rs.getBigDecimal(rown[i++]);
		r.vat=rs.getBigDecimal(rown[i++]);
		r.text=um.fromUnicode(rs.getString(rown[i++]));
		r.sort=rs.getInt(rown[i++]);
		r.mj=um.fromUnicode(rs.getString(rown[i++]));
		return r;
	}
	
	/**
	 * Fills c[0..12] in rown order, so c needs at least 13 slots. ix indexes mainlist, not orig.
	 */
	public void converttorecord(Object[] c, int ix) {
		FarRec rec = getr(ix);
		int i=0;

		c[i++] = new Integer(rec.id);
		c[i++] = new Integer(rec.idh);
		c[i++] = new Integer(rec.ido);
		
		c[i++] = new Integer(rec.idc);
		c[i++] = new Integer(rec.tc);
		c[i++] = rec.date.orig;
		c[i++] = rec.qu;
		c[i++] = rec.pr;
		
		c[i++] = rec.di;
		c[i++] = rec.vat;
		int i1=i++;c[i1]=um.toUnicode(rec.text);
		c[i++] = new Integer(rec.sort);
		int i2=i++;c[i2]=um.toUnicode(rec.mj);
	}
	
	public void convertrectorow(Record r, Object[] data) {
		FarRec rad = new FarRec();
		int i=0;

		// The i++ after each if runs whatever the test gives, so a cell of the wrong type leaves
		// that field at its FarRec default and the later columns stay aligned.
		if (data[i] instanceof Number) rad.id = ((Number)data[i]).intValue(); i++;
		if (data[i] instanceof Number) rad.idh = ((Number)data[i]).intValue(); i++;
		if (data[i] instanceof Number) rad.ido = ((Number)data[i]).intValue(); i++;
		if (data[i] instanceof Number) rad.idc = ((Number)data[i]).intValue(); i++;
		if (data[i] instanceof Number) rad.tc = ((Number)data[i]).intValue(); i++;
		
		if (data[i] instanceof java.util.Date) rad.date = new MyDate((java.util.Date)data[i]); i++;
		// Building the BigDecimal from toString keeps the printed value, so a Double 0.1 becomes
		// exactly 0.1.
		if (data[i] instanceof Number) rad.qu = new BigDecimal(data[i].toString()); i++;
		if (data[i] instanceof Number) rad.pr = new BigDecimal(data[i].toString()); i++;
		
		if (data[i] instanceof Number) rad.di = new BigDecimal(data[i].toString()); i++;
		if (data[i] instanceof Number) rad.vat = new BigDecimal(data[i].toString()); i++;
		if (data[i] instanceof String) rad.text = um.fromUnicode((String)data[i]); i++;
		if (data[i] instanceof Number) rad.sort = ((Number)data[i]).intValue();i++;
		if (data[i] instanceof String) rad.mj = um.fromUnicode((String)data[i]);
		mainlist.add(rad);
	}

	/**
	 * Keeps only rows from orig whose idh equals id.
	 */
	public void filter(Tab st, String s, int id) {
		mainlist = new Vector();
		for (int i=0,n=orig.size(); i<n; i++) {
			FarRec sr = (FarRec)orig.get(i);
			if (sr.idh==id)
				mainlist.add(sr);
		}
		st.reallocateIndexes();
		st.fireTableDataChanged();
	}
	public void filter(Tab st, String s) {
		mainlist = new Vector();
		for (int i=0,n=orig.size(); i<n; i++) {
			FarRec sr = (FarRec)orig.get(i);
			// The match ignores case and checks the formatted date or the text. An empty s matches
			// every row, because indexOf("") is 0.
			if (sr.date.deur().toUpperCase().indexOf(s.toUpperCase())>=0 || sr.text.toUpperCase().indexOf(s.toUpperCase())>=0)
				mainlist.add(sr);
		}
		st.reallocateIndexes();
		st.fireTableDataChanged();
	}

	/**
	 * Scans mainlist in order and returns the first row with a matching idc and tc. When t is 0,
	 * the tc check is dropped and any row with that idc matches. Returns null when nothing
	 * matches.
	 */
	public FarRec findidc(int id,int t) {
		FarRec or;
		for (int i=0,n=size();i<n;i++) {
			or = getr(i);
			if (or.idc==id && or.tc==t) return getr(i);
			if (or.idc==id && t==0) return getr(i);
		}
		return null;
	}

	/**
	 * getr reads mainlist, so v is swapped in for the search and the previous list is put back
	 * before returning.
	 */
	public FarRec findidc(int id, Vector v, int t) {
		Vector vv = mainlist;
		mainlist=v;
		FarRec rec = findidc(id,t);
		mainlist=vv;
		return rec;
	}

	public void sort() {
		// Both lists use the same order: idh ascending, then sort ascending. For example (idh 5,
		// sort 2) comes before (5, 7), which comes before (6, 1).
		Collections.sort(mainlist,new Comparator() {
					public int compare(Object o1, Object o2) {
						FarRec a=(FarRec)o1;
						FarRec b=(FarRec)o2;
						if (a.idh!=b.idh) return a.idh-b.idh;
						return a.sort-b.sort;
					}
				}
		);
		Collections.sort(orig,new Comparator() {
					public int compare(Object o1, Object o2) {
						FarRec a=(FarRec)o1;
						FarRec b=(FarRec)o2;
						if (a.idh!=b.idh) return a.idh-b.idh;
						return a.sort-b.sort;
					}
				}
		);
	}

	void refrprices(JTable objjt, Tab st) {
		int i = objjt.getSelectedRow();
		int id;
		if (i<0) return;
		// Column 0 of the selected view row holds the id that is compared against idh.
		id = ((Integer)objjt.getValueAt(i,0)).intValue();
		for (int ia=0; ia<mainlist.size(); ia++) {
			FarRec or = getr(ia);
			if (or.idh==id)
				if (or.tc==1){
				}
		}
		st.fireTableDataChanged();
	}

	/**
	 * Returns the line total, already rounded to 2 decimals by getPriceBig, as a double.
	 */
	double gettotal(int i) {
		FarRec fr = getr(i);
		return fr.getPriceBig().doubleValue();
	}

	double gettotal(JTable jt, Tab t) {
		int n, i=jt.getSelectedRow();
		if (i<0) return 0;
		// The selected view row is mapped through t.indexes to its position in mainlist. With no
		// selection the result is 0.
		n=t.indexes[i];
		return gettotal(n);
	}

	public void rereadfak(int id,Tab t) {
		Vector v = new Vector();
		restv();
		// Collects the rows with this idh after restv and makes them the new mainlist, then
		// refreshes the table's indexes and view.
		for (int i=0;i<size();i++) {
			if (getr(i).idh==id) v.add(getr(i));
		}
		mainlist=v;
		t.reallocateIndexes();
		t.fireTableDataChanged();
	}

	public void delAnyFak(int id) {
		restv();
		for (int ia=0;ia<mainlist.size(); ia++) {
			if (getr(ia).idh==id) {
				// ia is moved back after each removal so the row that shifts into the freed slot
				// is checked too. For idh 3 and rows [3,3,4], both 3s go and 4 stays.
				mainlist.remove(ia); 
				ia--;
			}
		}
		// mainlist is saved first and only then emptied.
		savev();
		mainlist=new Vector();
	}
	
	public Vector getRowsOfInv(int idh) {
		Vector v = new Vector();
		// Reads orig, so any filter on mainlist does not change the result.
		for (int i=0; i<orig.size(); i++) {
			FarRec f = (FarRec)orig.get(i);
			if (f.idh==idh)
				v.add(f);
		}
		return v;
	}
	public void list(Vector rows) {
		if (rows==null) {System.out.println("Vector with rows is null ...");return;}
		for (int i=0; i<rows.size(); i++) {
			FarRec fr = (FarRec)rows.get(i);
			System.out.println(" .... row "+fr.id+" / "+fr.idh+" / "+fr.date+" / "+fr.text+" / "+fr.mj+" / "+fr.qu+" / "+fr.pr+" / "+fr.vat);
		}
	}
}
