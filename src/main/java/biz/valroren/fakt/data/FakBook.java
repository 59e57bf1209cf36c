/*
 * Keeps the invoice headers of table FAKTH (file fakth.dbf) as FakRec objects and converts them to
 * and from database rows and table rows. It narrows the full list orig into the visible list
 * mainlist by search text, customer id or invoice id. Reads go through converttoelement, which
 * maps one result-set row in the order of rown. The array conversions converttorecord and
 * convertrectorow share one 21-slot layout. Each filter rebuilds mainlist from orig and then makes
 * the Tab reindex and repaint, while findid and setsel act on mainlist and getSelected acts on
 * orig. The class also derives the next invoice number and new ids.
 */
package biz.valroren.fakt.data;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.odb.OdbRec;
import biz.valroren.fakt.gui.Tab;
import biz.valroren.fakt.services.Book;
import biz.valroren.fakt.services.MyDate;
import biz.valroren.fakt.services.Record;
import biz.valroren.fakt.services.UnicodeManipulator;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;

public class FakBook extends Book {
	/**
	 * Instance used for every fromUnicode call when reading; the writing side calls toUnicode
	 * statically instead.
	 */
	UnicodeManipulator um=new UnicodeManipulator();

	public FakBook() {
		super.init("FAKTH","fakth.dbf");
		// Column names in the order converttoelement reads them, so the array position is the
		// field order and inserting a name shifts every field after it.
		String[] rown={"ID","IDO","VYST","NUMBER","UHRADA","SPLAT","PLNENI","DPHZ0","DPHZ1","DPHZ2","DPH1","DPH2","TOTAL","SPLAC","ODESL","VYBR","ZAPL","DEPOSIT"};
        this.rown = rown;
	}

    /**
     * Indexes mainlist, the current filtered view, not orig, so a table row number maps to the
     * filtered position.
     */
    public FakRec getr(int i) {
        return (FakRec)mainlist.get(i);
	}

    /**
     * The base class creates the record and positions rs; the 18 columns are then read in rown
     * order through the running index r. ks, vNum and vDate have no name in rown and keep their
     * FakRec defaults.
     */
    public Record converttoelement()throws SQLException{
		FakRec rec = (FakRec)super.converttoelement();
		int r=0;
      rec.id = rs.getInt(rown[r++]);
      rec.odbid = rs.getInt(rown[r++]);
      rec.datum = new MyDate(rs.getDate(rown[r++]));
      rec.cislo = um.fromUnicode(rs.getString(rown[r++]));
      rec.uhr = um.fromUnicode(rs.getString(rown[r++]));
      rec.splat = new MyDate(rs.getDate(rown[r++]));
      rec.pln = new MyDate(rs.getDate(rown[r++]));
      rec.dphz0 = rs.getBigDecimal(rown[r++]);
      rec.dphz1 = rs.getBigDecimal(rown[r++]);
      rec.dphz2 = rs.getBigDecimal(rown[r++]);
      rec.dph1 = rs.getBigDecimal(rown[r++]);
      rec.dph2 = rs.getBigDecimal(rown[r++]);
      rec.total = rs.getBigDecimal(rown[r++]);
      rec.pay = rs.getBoolean(rown[r++]);
      rec.send = rs.getBoolean(rown[r++]);
      rec.sel = rs.getBoolean(rown[r++]);
      rec.zapl = um.fromUnicode(rs.getString(rown[r++]));
      rec.deposit = rs.getBoolean(rown[r++]);
	return rec;
	}
	/**
	 * Keeps an invoice when text occurs, ignoring case, in its own fields (conStr), in the
	 * customer name looked up by odbid in the full customer list, or in the invoice's text record
	 * keyed by the invoice id.
	 */
	public void filter(Tab tab,String text) {
  int n=orig.size();
  mainlist=new Vector();
  for(int i=0;i<n;i++){
  	FakRec sr=(FakRec)orig.get(i);
  	// A null entry ends the scan at once, leaving only the matches found so far and skipping the
  	// table refresh below.
  	if (sr==null)return;
  		OdbRec or = new OdbRec();
  		Object o = null;
  		// A customer id of 0 or less skips the lookup, and the new OdbRec lets the name test run
  		// on its default name.
  		if (sr.odbid > 0) {
  		  o = MainC.odb.findid(sr.odbid,MainC.odb.orig);
      if (o instanceof OdbRec) or = (OdbRec) o;
  		}
  		o = MainC.txb.findid(sr.id);
  		// Invoices without a text record get a new TxtRec so that the txt test below can still
  		// run.
  		if (o==null)o=new TxtRec();
  		TxtRec tr = (TxtRec) o;
  		if (conStr(text,sr) ||
  		    or.name.toUpperCase().indexOf(text.toUpperCase())>= 0 ||
  		    tr.txt.toUpperCase().indexOf(text.toUpperCase())>= 0)
  		mainlist.add(sr);
    }
  // The Tab must rebuild its index mapping before the change event, because mainlist is now a
  // different Vector.
  tab.reallocateIndexes();
  tab.fireTableDataChanged();
  }

/**
 * Keeps only the given customer's invoices that also pass conStr; an empty text keeps every
 * invoice of that customer, because indexOf("") returns 0.
 */
public void filter(Tab tab,String text, int id) {
  int n=orig.size();
  mainlist=new Vector();
  for(int i=0;i<n;i++){
  	FakRec sr=(FakRec)orig.get(i);
  	if (sr==null)return;
  	if (sr.odbid==id && conStr(text,sr))
  		mainlist.add(sr);
    }
  tab.reallocateIndexes();
  tab.fireTableDataChanged();
  }
/**
 * Returns true when text occurs, ignoring case, in the number, zapl, any of the three dates as
 * formatted by deur, or the string form of any amount. The amounts are not upper-cased, which
 * changes nothing for digits: text "21" matches a total of 121.00, because "121.00" contains "21".
 */
boolean conStr(String text,FakRec sr){
	if (sr.cislo.toUpperCase().indexOf(text.toUpperCase()) < 0 &&
	    sr.zapl.toUpperCase().indexOf(text.toUpperCase()) < 0 &&
	    sr.datum.deur().toUpperCase().indexOf(text.toUpperCase()) < 0 &&
	    sr.splat.deur().toUpperCase().indexOf(text.toUpperCase()) < 0 &&
	    sr.pln.deur().toUpperCase().indexOf(text.toUpperCase()) < 0 &&
	    ("" + sr.total).indexOf(text.toUpperCase())<0 &&
	    ("" + sr.dphz0).indexOf(text.toUpperCase()) < 0 &&
	    ("" + sr.dphz1).indexOf(text.toUpperCase()) < 0 &&
	    ("" + sr.dphz2).indexOf(text.toUpperCase()) < 0 &&
	    ("" + sr.dph1).indexOf(text.toUpperCase()) < 0 &&
	    ("" + sr.dph2).indexOf(text.toUpperCase()) < 0
	    )
	    	return false;
	    return true;
}
/**
 * Narrows mainlist to the invoice with this id; if several records share the id, all of them are
 * kept.
 */
public void filter(Tab tab, int id) {
  int n=orig.size();
  mainlist=new Vector();
  for(int i=0;i<n;i++){
  	FakRec sr=(FakRec)orig.get(i);
  	if (sr==null)return;
  	if (sr.id==id)
  		mainlist.add(sr);
    }
  tab.reallocateIndexes();
  tab.fireTableDataChanged();
  }

    /**
     * i indexes mainlist through getr, and c must hold at least 21 slots. Slots 0 to 16 follow
     * rown up to ZAPL, then come ks, deposit, vNum and vDate, which is the order convertrectorow
     * reads back.
     */
    public void converttorecord(Object c[], int i){
        FakRec rec = getr(i);
        int r=0;
        c[r++]=new Integer(rec.id);
        c[r++]=new Integer(rec.odbid);
        c[r++]=rec.datum.orig;
        c[r++]=UnicodeManipulator.toUnicode(rec.cislo);
        c[r++]=UnicodeManipulator.toUnicode(rec.uhr);
        c[r++]=rec.splat.orig;
        c[r++]=rec.pln.orig;
        c[r++]=rec.dphz0;
        c[r++]=rec.dphz1;
        c[r++]=rec.dphz2;
        c[r++]=rec.dph1;
        c[r++]=rec.dph2;
        c[r++]=rec.total;
        c[r++]=new Boolean(rec.pay);
        c[r++]=new Boolean(rec.send);
        c[r++]=new Boolean(rec.sel);
        c[r++]=UnicodeManipulator.toUnicode(rec.zapl);
        c[r++]=UnicodeManipulator.toUnicode(rec.ks);
        c[r++]=new Boolean(rec.deposit);
        c[r++]=UnicodeManipulator.toUnicode(rec.vNum);
        c[r++]=rec.vDate.orig;
    }

	/**
	 * Builds a new record from a row in converttorecord's slot order and appends it to mainlist. A
	 * slot is used only if it has the expected type, so a null amount leaves the field at zero.
	 * Slots 0 to 16 are read without a length check, so data needs at least 17 entries, while
	 * slots 17 to 20 are read only when present.
	 */
	public void convertrectorow(Record r, Object data[]){
        FakRec rad=new FakRec();
        int i=0;
        if(data[i] instanceof Number)rad.id=((Number)data[i]).intValue();
        i++;
        if(data[i] instanceof Number)rad.odbid=((Number)data[i]).intValue();
        i++;
        if(data[i] instanceof Date)rad.datum = new MyDate(((Date)data[i]));
        i++;
        if(data[i] instanceof String)rad.cislo = um.fromUnicode(((String)data[i]));
        i++;
        if(data[i] instanceof String)rad.uhr = um.fromUnicode(((String)data[i]));
        i++;
        if(data[i] instanceof Date)rad.splat = new MyDate(((Date)data[i]));
        i++;
        if(data[i] instanceof Date)rad.pln = new MyDate(((Date)data[i]));
        i++;
        // Going through toString turns any Number type into a BigDecimal of its printed value; for
        // example, a Double 12.5 gives 12.5.
        if(data[i] instanceof Number)rad.dphz0 = new BigDecimal(data[i].toString());
        i++;
        if(data[i] instanceof Number)rad.dphz1 = new BigDecimal(data[i].toString());
        i++;
        if(data[i] instanceof Number)rad.dphz2 = new BigDecimal(data[i].toString());
        i++;
        if(data[i] instanceof Number)rad.dph1 = new BigDecimal(data[i].toString());
        i++;
        if(data[i] instanceof Number)rad.dph2 = new BigDecimal(data[i].toString());
        i++;
        if(data[i] instanceof Number)rad.total = new BigDecimal(data[i].toString());
        i++;
        if(data[i] instanceof Boolean)rad.pay=((Boolean)data[i]).booleanValue();
        i++;
        if(data[i] instanceof Boolean)rad.send=((Boolean)data[i]).booleanValue();
        i++;
        if(data[i] instanceof Boolean)rad.sel=((Boolean)data[i]).booleanValue();
        i++;
        if(data[i] instanceof String)rad.zapl = um.fromUnicode(((String)data[i]));
        i++;
        if(data.length>i && data[i] instanceof String)rad.ks=new String(((String)data[i]));
        i++;
        if(data.length>i && data[i] instanceof Boolean)rad.deposit=((Boolean)data[i]).booleanValue();
        i++;
        if(data.length>i && data[i] instanceof String)rad.vNum = um.fromUnicode(((String)data[i]));
        i++;
        if(data.length>i && data[i] instanceof Date)rad.vDate = new MyDate(((Date)data[i]));
        mainlist.add(rad);
	}

    /**
     * Searches mainlist, so an invoice hidden by the current filter is not found and null is
     * returned.
     */
    public Object findid(int id){
		for(int i=0;i<size();i++){
            if(getr(i).id==id)return getr(i);
		}
		return null;
	}
    /**
     * Tells whether any invoice refers to this customer id, scanning the list that restv() puts in
     * place. The saved view is restored on both return paths, so the displayed filter survives.
     */
    public boolean presentodb(int id){
		Vector v=mainlist;
		restv();
		for(int i=0;i<size();i++){
            if(getr(i).odbid==id){mainlist=v;return true;}
		}
		mainlist=v;
		return false;
	}
    /**
     * Does nothing when no row is selected; the removal itself is left to delrec working on orig.
     */
    public void delrow(JTable comjt,Tab comt){
        int i=comjt.getSelectedRow();
        if(i<0)return;
        int id=((Integer)comjt.getValueAt(i,0)).intValue();
        delrec(comjt,comt,orig);
    }
    public void addrow(JTable comjt,Tab comt){
        FakRec cr=new FakRec();
        // The new id is countmax over orig plus one, so it is computed over the full list rather
        // than the filtered view.
        cr.id=countmax(orig)+1;
        addrec(comjt,comt,orig,cr,cr.id);
    }

    /**
     * Returns the record with the highest id in the list that restv() puts in place, then restores
     * the caller's view. If no id is above 0, the result is a new FakRec with an empty number.
     */
    public FakRec countmaxrec(){
        Vector v=mainlist;
        restv();
        FakRec prmax=new FakRec();
        int i=size();
        int max=0;
        for(int n=0;n<i;n++)if(getr(n).id>max){max=getr(n).id;prmax=getr(n);}
        mainlist=v;
        return prmax;
    }

    /**
     * Increments the trailing digits of the number that has the highest id. "F017" stops i at 0,
     * giving numpart "18" and the result "F18", so leading zeros are lost. With no trailing
     * digits, "1" is appended ("ABC" gives "ABC1"), and an empty number gives "1". Digits beyond
     * the int range make new Integer throw NumberFormatException.
     */
    public String gennext(){
        String maxnum=countmaxrec().cislo;
        String numpart="";
// find where the trailing digits of the highest number start
        int i=maxnum.length()-1;for(;i>=0 && maxnum.charAt(i)>='0' && maxnum.charAt(i)<='9';i--);
        if(i==maxnum.length()-1)maxnum+=1;
        else{
            numpart=""+(new Integer(maxnum.substring(i+1)).intValue()+1);
            maxnum=maxnum.substring(0,i+1)+numpart;
        }
        return maxnum;
    }
    /**
     * The id must be in mainlist, because findid returns null otherwise and the assignment then
     * fails.
     */
    public void setsel(int id,boolean sel) {
    	FakRec rec=(FakRec)findid(id);
    	rec.sel=sel;
    }
    /**
     * Scans orig rather than mainlist, so invoices marked while another filter was active are
     * still returned.
     */
    public Vector getSelected() {
    	Vector v = new Vector();
    	for (int i=0;i<orig.size();i++) {
    		FakRec f = (FakRec)orig.get(i);
    		if (f.sel) v.add(f);
    	}
		return v;
	}

}
