/*
 * Swing table model over a FarBook that shows 14 columns per invoice line. getValueAtInd and
 * setValueAtInd map a column number to a FarRec field. Column 13 is computed from getPriceBig and
 * cannot be set. The arrays in the constructor hand titles, widths, editors, renderers and
 * tooltips to Tab, entry by entry in column order. After every edit the model fires a change and,
 * when not running as server, writes a backup of the book's full orig list.
 */
package biz.valroren.fakt.data;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.gui.Tab;
import biz.valroren.fakt.services.CenteredStringRenderer;
import biz.valroren.fakt.services.NumberRenderer;

import javax.swing.table.TableCellRenderer;

public class FarTable extends Tab {

	/**
	 * The constructor overwrites this with its far argument.
	 */
	FarBook b = MainC.far;

	public FarTable(FarBook far) {
		String[] colnames = new String[] {"I","I","I","I", "I",MainC.text(54),MainC.text(67),MainC.text(43),MainC.text(68),MainC.text(69),MainC.text(71),MainC.text(72),MainC.text(73),MainC.text(74)};
		// Width entries follow colnames by position: the five id columns and the date column get
		// 0.
		int[] width = new int[]{0, 0, 0, 0, 0, 380, 0, 140, 60, 150, 100, 80, 90, 180};
		int[] editor= new int[]{0,0,0,0, 0, 0, 0,     1, 1,   1,  1,  1,  1,  1};
		TableCellRenderer[] render = new TableCellRenderer[]{
							new NumberRenderer(),new NumberRenderer(),new NumberRenderer(),
							new NumberRenderer(),new CenteredStringRenderer(),new CenteredStringRenderer(),
							new NumberRenderer(),new NumberRenderer(),new NumberRenderer(),new NumberRenderer(),
							new NumberRenderer(),new NumberRenderer(),
							new NumberRenderer(),new NumberRenderer(),
									null,null };
		String[] tt = new String[] {MainC.text(110),MainC.text(111),MainC.text(112),MainC.text(113),MainC.text(114),MainC.text(115),MainC.text(92),MainC.text(116),null,MainC.text(117),MainC.text(118),MainC.text(119),MainC.text(120),MainC.text(121),null,null,null,null};
		
		tooltips=tt;
		colname = colnames;
		cowidth = width;
		renderer = render;
		ceditor = editor;
		book = far;
		b = far;
	}


	/**
	 * rowIndex is an index into the book's mainlist. Column 6 returns the date as a formatted
	 * string, not a date object.
	 */
	public Object getValueAtInd(int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case 0:	return new Integer(b.getr(rowIndex).id);
			case 1:	return new Integer(b.getr(rowIndex).idh);
			case 2:	return new Integer(b.getr(rowIndex).ido);
			case 3:	return new Integer(b.getr(rowIndex).idc);
			case 4:	return new Integer(b.getr(rowIndex).tc);
			case 5:	return b.getr(rowIndex).text;
			case 6:	return b.getr(rowIndex).date.deur();
			case 7:	return b.getr(rowIndex).qu;
			case 8:	return b.getr(rowIndex).mj;
			case 9:	return b.getr(rowIndex).pr;
			case 10:	return b.getr(rowIndex).di;
			case 11:	return b.getr(rowIndex).vat;
			case 12:	return new Integer(b.getr(rowIndex).sort);
			case 13:	return b.getr(rowIndex).getPriceBig();
		}
		return null;
	}

	/**
	 * Column 13 has no case, so a value set there changes nothing, but the table still fires a
	 * change and may write a backup.
	 */
	public void setValueAtInd(Object val, int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case 0:	b.getr(rowIndex).id=toi(val); break;
			case 1:	b.getr(rowIndex).idh=toi(val); break;
			case 2:	b.getr(rowIndex).ido=toi(val); break;
			case 3:	b.getr(rowIndex).idc=toi(val); break;
			case 4:	b.getr(rowIndex).tc=toi(val); break;
			case 5:	b.getr(rowIndex).text=tos(val,240); break;
			case 6:	b.getr(rowIndex).date.set(val.toString()); break;
			case 7:	b.getr(rowIndex).qu=toBig(val,3); break;
			case 8:	b.getr(rowIndex).mj=tos(val,8); break;
			case 9:	b.getr(rowIndex).pr=toBig(val,2); break;
			case 10:	b.getr(rowIndex).di=toBig(val,2); break;
			case 11:	b.getr(rowIndex).vat=toBig(val,2); break;
			case 12:	b.getr(rowIndex).sort=toi(val); break;
		}
		fireTableDataChanged();
		// The backup writes orig, the full list, not just the filtered rows in view.
		if (!MainC.server()) b.writetobackup(b.fname,b.orig);
	}




	/**
	 * The id columns 0–4 and the computed column 13 are locked; any other column reports editable.
	 */
	public boolean isCellEditable(int row, int col) {
		switch (col) {
			case 0:	return false;
			case 1:	return false;
			case 2:	return false;
			case 3:	return false;
			case 4:	return false;
			case 5:	return true;
			case 6:	return true;
			case 7:	return true;
			case 8:	return true;
			case 9:	return true;
			case 10:	return true;
			case 11:	return true;
			case 12:	return true;
			case 13:	return false;
		}
		return true;
	}
}
