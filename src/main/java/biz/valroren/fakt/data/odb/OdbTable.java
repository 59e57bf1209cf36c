/*
 * Shows OdbBook records as a 14-column Tab. The constructor fills per-column arrays of headings,
 * widths, editor codes, renderers and tooltips, and links the tab to its book. getValueAtInd and
 * setValueAtInd map each column number to one OdbRec field through getr. Edits are trimmed to a
 * per-field length, and outside server mode each edit writes orig to the backup file.
 */
package biz.valroren.fakt.data.odb;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.gui.Tab;
import biz.valroren.fakt.services.CenteredStringRenderer;
import biz.valroren.fakt.services.ComboBoxRenderer;
import biz.valroren.fakt.services.NumberRenderer;

import javax.swing.table.TableCellRenderer;

public class OdbTable extends Tab {
	/**
	 * Starts as the shared MainC.odb but is replaced by the constructor argument, which is also
	 * assigned to Tab's book.
	 */
	OdbBook b = MainC.odb;
				
	public OdbTable(OdbBook odb) {
		// Heading order must follow the switch cases in getValueAtInd and setValueAtInd. Only "ID
		// " and "P" are fixed text; the others come from MainC.text by number.
		String[] colnames = {"ID ", MainC.text(171), MainC.text(158), MainC.text(159), MainC.text(172), MainC.text(178), MainC.text(179), MainC.text(183), "P", MainC.text(184), MainC.text(185), MainC.text(186), MainC.text(227), MainC.text(229)};
		int[] width = {0, 150, 150, 150, 50, 60, 60, 150, 25, 100, 100, 200, 50, 50};
		// The only non-zero code is at column 8, the Boolean platce column.
		int[] editor = {0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0};
		TableCellRenderer[] render = { new NumberRenderer(), new CenteredStringRenderer(), new CenteredStringRenderer(), new CenteredStringRenderer(), new CenteredStringRenderer(), 
			new CenteredStringRenderer(), new CenteredStringRenderer(), new CenteredStringRenderer(), new ComboBoxRenderer(), 
			new CenteredStringRenderer(), new CenteredStringRenderer(), new CenteredStringRenderer(), new NumberRenderer(), new CenteredStringRenderer(), new CenteredStringRenderer(),
			new CenteredStringRenderer(), new NumberRenderer(), new CenteredStringRenderer(), null, null
		 };
		 
		String[] tt = {MainC.text(135), MainC.text(136), MainC.text(137), MainC.text(138), MainC.text(139), MainC.text(140), MainC.text(141), MainC.text(142), MainC.text(146), MainC.text(143), MainC.text(144), MainC.text(145), MainC.text(228), MainC.text(230), null, null, null, null};
		this.tooltips = tt;
		this.colname = colnames;
		this.cowidth = width;
		this.renderer = render;
		this.ceditor = editor;
		book = odb;
		b = odb;		
	}

	/**
	 * Columns 12 and 13 show payInt and pType, which are not in rown and so are not read by
	 * converttoelement.
	 */
	public Object getValueAtInd(int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case 0 : return new Integer(b.getr(rowIndex).id);
			case 1 : return b.getr(rowIndex).name;
			case 2 : return b.getr(rowIndex).adrline;
			case 3 : return b.getr(rowIndex).adrline2;
			case 4 : return b.getr(rowIndex).psc;
			case 5 : return b.getr(rowIndex).ico;
			case 6 : return b.getr(rowIndex).dic;
			case 7 : return b.getr(rowIndex).contact;
			case 8 : return new Boolean(b.getr(rowIndex).platce);
			case 9 : return b.getr(rowIndex).email;
			case 10 : return b.getr(rowIndex).html;
			case 11 : return b.getr(rowIndex).text;
			case 12 : return new Integer(b.getr(rowIndex).payInt);
			case 13 : return b.getr(rowIndex).pType;
			default : return null;
		}
	}

	/**
	 * rowIndex goes through getr, so it addresses the filtered mainlist. Text is limited by tos,
	 * for example 6 characters for psc, 15 for ico and dic, and 3 for pType.
	 */
	public void setValueAtInd(Object val, int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case 0 : b.getr(rowIndex).id = toi(val); break;
			case 1 : b.getr(rowIndex).name = tos(val, 80); break;
			case 2 : b.getr(rowIndex).adrline = tos(val, 100); break;
			case 3 : b.getr(rowIndex).adrline2 = tos(val, 100); break;
			case 4 : b.getr(rowIndex).psc = tos(val, 6); break;
			case 5 : b.getr(rowIndex).ico = tos(val, 15); break;
			case 6 : b.getr(rowIndex).dic = tos(val, 15); break;
			case 7 : b.getr(rowIndex).contact = tos(val, 200); break;
			// A non-Boolean val throws ClassCastException here.
			case 8 : b.getr(rowIndex).platce = ((Boolean)val).booleanValue(); break;
			case 9 : b.getr(rowIndex).email = tos(val, 100); break;
			case 10 : b.getr(rowIndex).html = tos(val, 100); break;
			case 11 : b.getr(rowIndex).text = tos(val, 200); break;	
			case 12 : b.getr(rowIndex).payInt = toi(val); break;
			case 13 : b.getr(rowIndex).pType = tos(val, 3); break;
		}
		// Writes orig rather than mainlist, so records hidden by a filter are still saved. Every
		// single-cell edit triggers a full write.
		if(!MainC.server()) b.writetobackup(b.fname, b.orig);
	}

	/**
	 * Only the ID column is read-only.
	 */
	public boolean isCellEditable(int row, int col) {return (col == 0 ? false : true);}
}
