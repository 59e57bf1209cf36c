/*
 * Shows FakBook's invoices as a 23-column Swing table, and each row index is resolved through getr
 * in the book's filtered list. The constructor fills the Tab base class's per-column arrays
 * (names, widths, editor codes, renderers, tooltips), all indexed by column number. getValueAtInd
 * and setValueAtInd map those same numbers to FakRec fields, with column 9 drawn from the customer
 * book and column 19 from the text book. After every set, unless MainC.server() is true, the whole
 * book is written to its backup file.
 */
package biz.valroren.fakt.data;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.odb.OdbRec;
import biz.valroren.fakt.gui.Tab;
import biz.valroren.fakt.services.CenteredStringRenderer;
import biz.valroren.fakt.services.ComboBoxRenderer;
import biz.valroren.fakt.services.NumberRenderer;

import java.math.BigDecimal;

import javax.swing.table.TableCellRenderer;

public class FakTable extends Tab {
FakBook b=MainC.fak;
public FakTable(FakBook book) {
	// Column numbers are fixed here: position i in every array below describes column i, and the
	// switches in getValueAtInd and setValueAtInd use the same numbers.
	String colnames[]={MainC.text("ID"),MainC.text("ID0"),MainC.text("exhibit"),MainC.text("number"),
                          MainC.text("typ"),MainC.text("dep"),MainC.text(189),MainC.text("due"),
                          MainC.text("filling"),MainC.text("customer"),"CELKEM",MainC.text(72)+" Z0",
                          MainC.text(72)+" Z 1s",MainC.text(72)+" Z 2s",
                          MainC.text(72)+" 1s",MainC.text(72)+" 2s",
                          MainC.text("paid"),MainC.text("send"),MainC.text("sel"),MainC.text("text"),
                          MainC.text("paid"),MainC.text("voucher"),MainC.text(67)};

    int width[]={0,0,90,100,35,25,77,90,90,90,80,60,60,60,60,60,49,49,50,150,75,85,90};
    // Code 2 sits on the boolean columns 5 and 16 to 18, code 1 on the amount columns 10 to 15,
    // code 3 on the text column 19, and code 0 on the rest.
    int editor[]={0,0,0,0,0,2,0,0,0,0,1,1,1,1,1,1,2,2,2,3,0,0,0};
    // ComboBoxRenderer pairs with the same boolean columns, and NumberRenderer pairs with the id
    // columns and the amount columns.
    TableCellRenderer render[]={
                   new NumberRenderer(),new NumberRenderer(),new CenteredStringRenderer(),
                   new CenteredStringRenderer(),new CenteredStringRenderer(),new ComboBoxRenderer(),
                   new CenteredStringRenderer(),new CenteredStringRenderer(),new CenteredStringRenderer(),
                   new CenteredStringRenderer(),new NumberRenderer(),new NumberRenderer(),new NumberRenderer(),new NumberRenderer(),new NumberRenderer(),new NumberRenderer(),
                   new ComboBoxRenderer(),new ComboBoxRenderer(),new ComboBoxRenderer(),new CenteredStringRenderer(),
                   new CenteredStringRenderer(),new CenteredStringRenderer(),new CenteredStringRenderer(),new NumberRenderer(),null,
                         };
    // Tooltip i belongs to column i and is looked up through MainC.text, like the headers.
    String tt[]={MainC.text(90),MainC.text(91),MainC.text(92),MainC.text(93),MainC.text(94),
            MainC.text("depInv"),MainC.text(190),MainC.text(95),
            MainC.text(96),MainC.text(97), MainC.text(98), MainC.text(99),
            MainC.text(100), MainC.text(101), MainC.text(102), MainC.text(103),
            MainC.text(104),MainC.text(105),MainC.text(108),MainC.text(106),
            MainC.text(107), MainC.text("depVoucherNum"),MainC.text("depVoucherDate"),null,
            null, null, null, null,
            null, null};
    tooltips=tt;
    colname=colnames;cowidth=width;renderer=render;ceditor=editor;
    this.book=book;
    // The inherited book and b both point at the argument, so the getr calls below read the book
    // passed in rather than MainC.fak.
    b=book;
}

    /**
     * Dates are returned as deur strings, and amounts as toBig of their string form with 2, so the
     * table holds display values rather than the stored MyDate and BigDecimal objects.
     */
    public Object getValueAtInd(int rowIndex, int columnIndex) {
	    switch(columnIndex) {
	    	case 0:     	return new Integer(b.getr(rowIndex).id);
	    	case 1:     	return new Integer(b.getr(rowIndex).odbid);
	    	case 2:     	return b.getr(rowIndex).datum.deur() ;
	    	case 3:     	return b.getr(rowIndex).cislo;
	    	case 4:     	return b.getr(rowIndex).uhr;
	    	case 5:		    return new Boolean(b.getr(rowIndex).deposit);
	    	case 6:         return b.getr(rowIndex).ks;
	    	case 7:			return b.getr(rowIndex).splat.deur();
	    	case 8:			return b.getr(rowIndex).pln.deur();
	    	case 9:{
	    	    // Uses the customer book's one-argument findid; a missing customer shows
	    	    // MainC.text(17) instead of failing.
	    	    OdbRec or = (OdbRec)MainC.odb.findid(b.getr(rowIndex).odbid);
	    	    if (or!=null) return or.name; else return MainC.text(17);
	    	}
	    	case 10:		return toBig(""+b.getr(rowIndex).total, 2);
	    	case 11:		return toBig(""+b.getr(rowIndex).dphz0, 2);
	    	case 12:		return toBig(""+b.getr(rowIndex).dphz1, 2);
	    	case 13:		return toBig(""+b.getr(rowIndex).dphz2, 2);
	    	case 14:		return toBig(""+b.getr(rowIndex).dph1, 2);
	    	case 15:		return toBig(""+b.getr(rowIndex).dph2, 2);
	    	case 16:		return new Boolean(b.getr(rowIndex).pay);
	    	case 17:		return new Boolean(b.getr(rowIndex).send);
	    	case 18:		return new Boolean(b.getr(rowIndex).sel);
	    	// Needs a text record in MainC.txb for every invoice id; a null result makes the field
	    	// access fail.
	    	case 19:		return ((TxtRec)MainC.txb.findid(b.getr(rowIndex).id)).txt;
	    	case 20:		return b.getr(rowIndex).zapl;
			case 21:		return b.getr(rowIndex).vNum;
			case 22:		return b.getr(rowIndex).vDate.deur();
	    }
	    return null;
    }

    /**
     * Parses display values back into fields. Dates go through MyDate.set on the string, and
     * amounts through new BigDecimal, which throws NumberFormatException on text such as "12,5".
     * Booleans are cast, so columns 5 and 16 to 18 expect a Boolean. Column 9 has no case,
     * matching isCellEditable.
     */
    public void setValueAtInd(Object val, int rowIndex, int columnIndex) {
     switch(columnIndex){
      case 0:  b.getr(rowIndex).id=toi(val);
     	     break;
      case 1:  b.getr(rowIndex).odbid=toi(val);
     	     break;
      case 2:  b.getr(rowIndex).datum.set(val.toString());
     	     break;
      case 3:  b.getr(rowIndex).cislo=tos(val,100);
     	     break;
      case 4:  b.getr(rowIndex).uhr=tos(val,1);
     	     break;
      case 5:  b.getr(rowIndex).deposit=((Boolean)val).booleanValue();
     	     break;
      case 6:  b.getr(rowIndex).ks = tos(val,14);
     	     break;
      case 7:  b.getr(rowIndex).splat.set(val.toString());
     	     break;
      case 8:  b.getr(rowIndex).pln.set(val.toString());
     	     break;
      case 10: b.getr(rowIndex).total=new BigDecimal(val.toString());
     	     break;
      case 11: b.getr(rowIndex).dphz0=new BigDecimal(val.toString());
     	     break;
      case 12: b.getr(rowIndex).dphz1=new BigDecimal(val.toString());
     	     break;
      case 13: b.getr(rowIndex).dphz2=new BigDecimal(val.toString());
     	     break;
      case 14: b.getr(rowIndex).dph1=new BigDecimal(val.toString());
     	     break;
      case 15: b.getr(rowIndex).dph2=new BigDecimal(val.toString());
     	     break;
      case 16: b.getr(rowIndex).pay=((Boolean)val).booleanValue();
      	     break;
      case 17:  b.getr(rowIndex).send=((Boolean)val).booleanValue();
     	     break;
      case 18:  b.getr(rowIndex).sel=((Boolean)val).booleanValue();
      		break;
      // The text lives in MainC.txb under the invoice id, so it is updated and backed up there,
      // and the invoice book is still written below.
      case 19:  MainC.txb.update(b.getr(rowIndex).id,val.toString());
			  if (!MainC.server())MainC.txb.writetobackup(MainC.txb.fname);
      	      break;
      case 20:  b.getr(rowIndex).zapl=tos(val,15);
      	      break;
		case 21:  b.getr(rowIndex).vNum=tos(val,80);
      	      break;
		case 22:  b.getr(rowIndex).vDate.set(val.toString());
     	}
 		// Runs after every case, so a single cell edit rewrites the book's whole orig list to its
 		// backup file unless MainC.server() is true.
 		if (!MainC.server())b.writetobackup(b.fname,b.orig);
}
    /**
     * The id is locked, because the text book and findid both key on it, and so is the customer's
     * name, which comes from the customer.
     */
    public boolean isCellEditable(int row, int col) {
       switch(col){
		case 0: return false;
		case 9: return false;
		default: return true;
	}
    }
}
