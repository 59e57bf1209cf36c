package biz.valroren.fakt.gui;

import biz.valroren.fakt.services.Book;
import biz.valroren.fakt.services.HRender;
import biz.valroren.fakt.services.MyMultiRowEditor;
import biz.valroren.fakt.services.MyRowEditor;
import biz.valroren.fakt.services.NumberRenderer;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class Tab  extends AbstractTableModel {
	// Table column is an abstraction that is responsible for displaying data from one column in the model.
	// Each column has an identifier. 
	// Column in the model is assigned for every new model an integer value starting at zero.

	public int[] indexes;

	/**
	 * sortingColumns and ascending are parallel: entry i of ascending gives the direction of sort
	 * key i.
	 */
	Vector sortingColumns = new Vector();
	Vector ascending = new Vector();
	Vector arrows = new Vector();
	int countr = 500; /// quicksort to bubble sort switch
	int compares;

	TableColumnModel columnModel = null;

	// Column names. See methods getColumnName and getColumnCount.
	public String colname[] = { "First", "Second", "...", "..." };

	// Columnswidth; is used from initheaders();
	public int[] cowidth = { 40, 40, 40, 40, 40, 50 };
	// Renderers; is used from initheaders();
	public TableCellRenderer[] renderer = { new NumberRenderer(), new NumberRenderer(),
			new NumberRenderer(), new NumberRenderer(), new NumberRenderer(),
			new NumberRenderer(), new NumberRenderer(),
			null, null, };

	// Cell editors. Is used from initheaders() and cells are editable if
	// exists.
	public int ceditor[] = { 
			0, 0, 
			0, 0, 
			0, 1,
			1, 1, 
			1, 0, 
			0, 0, 
			0, 0, 
			0, 0, 
			0, 0, 
			0, 0, 
			0, 0, 
			0, 0 };

	// Columns tool tips Is used from initheaders();
	public String[] tooltips = { null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null, null, null,
			null, null, null, null, null, null, null, null, null };
	
	public Book book= new Book();
	

	public Tab() {
		reallocateIndexes();
	}

	/**
	 * Throws NumberFormatException for text that is not a whole number, for example "1.5".
	 */
	public int toi(Object val) {
		return (new Integer(val.toString())).intValue();
	}

	public double tod(Object val) {
		return (new Double(val.toString())).doubleValue();
	}

	/**
	 * A comma is read as a decimal point and the value is rounded half up, so "2,345" with rate 2
	 * gives 2.35. Any failure, null included, returns zero with scale 0 rather than scale rate.
	 */
	public BigDecimal toBig(Object val,int rate) {
		try {
			return (new BigDecimal(val.toString().replaceAll(",","."))).setScale(rate,BigDecimal.ROUND_HALF_UP);
		} catch(Exception e) {
			return new BigDecimal(0.0);
		}
	}

	/**
	 * Cuts the text to at most l characters, so tos("abcdef", 3) gives "abc".
	 */
	public String tos(Object val,int l) {
		String s=val.toString();
		if(l > s.length()) return s;
		return s.substring(0,l);
	}

	// Subclasses override the following methods.

	// Returnes number of rows in model
	public int getRowCount() {
		if (book == null) return 0;
		return book.size();

	}

	// Returnes number of columns in model.
	public int getColumnCount() {

		return colname.length;

	}

	// Returnes value of given cell. uses getValueAtInd(indexes[rowIndex],
	// colIndex).
	public Object getValueAtInd(int rowIndex, int columnIndex) {
		return null;
	}

	public Object getValueAt(int aRow, int aColumn) {
		if (indexes.length == 0) {
			reallocateIndexes();
		}
		// Any exception, including an index past the end of a stale indexes array, yields null.
		// The cell shows empty instead of failing.
		try {
			return getValueAtInd(indexes[aRow], aColumn);

		} catch (Exception e) {
		}

		return null;
	}

	// Returns true if cells are editable. User can change the value.
	// Other events function if not editable.

	public boolean isCellEditable(int row, int col) {
		return false;

	}

	// Specifies the value of a given cell.
	public void setValueAtInd(Object val, int row, int col) {
		fireTableDataChanged(); // notifies that model was changed
	}

	public void setValueAt(Object val, int aRow, int aColumn) {
		checkModel();

		// When indexes is empty, the value is dropped and only the index array is rebuilt.
		if (indexes.length == 0) {
			reallocateIndexes();
		} else {
			setValueAtInd(val, indexes[aRow], aColumn);
		}
	}

	// Specifies the name of given column
	public String getColumnName(int column) {
		if (column >= colname.length)
			return "";
		return colname[column];
	}

	// Sorting

	public void swap(int i, int j) {
		int tmp;
		tmp = indexes[i];
		indexes[i] = indexes[j];
		indexes[j] = tmp;
	}

	//
	// This method is called every time the size of the model is changed.
	public void reallocateIndexes() {
		int rowCount = getRowCount();
		indexes = new int[rowCount];
		for (int row = 0; row < rowCount; row++)
			indexes[row] = row;
	}

	//
	// Checks that model size is unchanged and reallocates indexes if
	// necessary.
	// Note: This the method fast. You can check also the model it self if
	// you want.
	// Error can occur when the model size is not changed but some of the
	// model data is.
	//
	public void checkModel() {
		// Only the length is checked, so data changes that keep the row count are not detected.
		if (indexes.length != getRowCount()) {
			System.err.println("Sorter nebyl informovan o zmene modelu.");
			reallocateIndexes();
		}
	}

	// Compares values in rows in given column.
	public int compareRowsByColumn(int row1, int row2, int column) {

		Object o1;
		Object o2;

		o1 = getValueAt(row1, column);
		o2 = getValueAt(row2, column);

		// If one of the values is NULL
		if (o1 == null && o2 == null) {
			return 0;
		} else if (o1 == null) {
			return -1;
		} else if (o2 == null) {
			return 1;
		}

		// Comparison for integers

		if (o1 instanceof Integer) {

			Number n1 = (Number) getValueAt(row1, column);
			int d1 = n1.intValue();
			Number n2 = (Number) getValueAt(row2, column);
			int d2 = n2.intValue();

			if (d1 < d2) {
				return -1;
			} else if (d1 > d2) {
				return 1;
			} else {
				return (0);
			}

		}

		else if (o1 instanceof Double) {
			double n1 = ((Double) getValueAt(row1, column)).doubleValue();
			double n2 = ((Double) getValueAt(row2, column)).doubleValue();

			if (n1 < n2) {
				return -1;
			} else if (n1 > n2) {
				return 1;
			} else {
				return (0);
			}
		}

		// Comparison of date in column
		else if (o1 instanceof java.util.Date) {

			long n1 = ((java.util.Date) getValueAt(row1, column)).getTime();
			long n2 = ((java.util.Date) getValueAt(row2, column)).getTime();

			if (n1 < n2) {
				return -1;
			} else if (n1 > n2) {
				return 1;
			} else {
				return (0);
			}
		}

		// Comparison of strings
		else if (o1 instanceof String) {

			String s1 = (String) getValueAt(row1, column);
			String s2 = (String) getValueAt(row2, column);

			// The result is clamped to -1, 0 or 1 because the sorting code tests for == 1 and ==
			// -1 rather than for the sign.
			int result = s1.compareTo(s2);

			if (result < 0) {
				return -1;
			} else if (result > 0) {
				return 1;
			} else
				return 0;

		} else if (o1 instanceof Boolean) {
			boolean b1 = ((Boolean) getValueAt(row1, column)).booleanValue();
			boolean b2 = ((Boolean) getValueAt(row2, column)).booleanValue();

			if (b1 == b2) {
				return (0);
			} else if (b1) {
				return (1);
			} else {
				return (-1);
			}

		}

		else {
			String s1 = getValueAt(row1, column).toString();
			String s2 = getValueAt(row2, column).toString();

			int result = s1.compareTo(s2);

			if (result < 0) {
				return -1;
			} else if (result > 0) {
				return 1;
			} else
				return 0;
		}

	}

	// -----------------------------------------------------------------------------------------
	// Compare: compare two rows
	// -----------------------------------------------------------------------------------------
	//
	// This method returns a negative integer, zero, or a positive integer
	// as the first argument is less than, equal to, or greater than the
	// second.
	//
	//
	public int compare(int row1, int row2) {
		compares++;
		for (int level = 0; level < sortingColumns.size(); level++) {
			Integer column = (Integer) sortingColumns.elementAt(level);
			int result = compareRowsByColumn(row1, row2, column.intValue());
			if (result != 0) {
				// Callers such as qsort and mybubble test for exactly 1 or -1, so this relies on
				// compareRowsByColumn returning only -1, 0 or 1. With no sort keys, every pair
				// compares equal.
				return ((Boolean) ascending.elementAt(level)).booleanValue() ? result
						: -result;
			}
		}
		return 0;
	}

	public void n2sort() {
		for (int i = 0; i < getRowCount(); i++) {
			for (int j = i + 1; j < getRowCount(); j++) {
				if (compare(i, j) == -1) {
					swap(i, j);
				}
			}
		}
	}

	// Stable merge sort. It requires twice the space of an in-place
	// algorithm and shuttles the values between the two arrays.
	public void shuttlesort(int from[], int to[], int low, int high) {
		if (high - low < 2) {
			return;
		}
		int middle = (low + high) / 2;
		shuttlesort(to, from, low, middle);
		shuttlesort(to, from, middle, high);

		int p = low;
		int q = middle;

		/*
		 * Short-cut: if the elements in this subset are already ordered, no
		 * further comparisons are needed and the sub-array is just copied.
		 * It is skipped when the number of elements is three or less.
		 */

		if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0) {
			for (int i = low; i < high; i++) {
				to[i] = from[i];
			}
			return;
		}

		// A normal merge.

		for (int i = low; i < high; i++) {
			// Equal elements are taken from the left half first, which keeps the merge stable.
			// Bounds are half-open [low, high), and the result lands in `to`.
			if (q < high && (p >= middle || compare(from[p], from[q]) > 0)) {
				to[i] = from[q++];
			} else {
				to[i] = from[p++];
			}
		}
	}

	public void mysort(int beg, int end) {

		int cc = 0;

		int mid = (end + beg) / 2;
		int endi = mid;
		int begi = beg;

		for (; endi <= end && begi < endi; begi++, endi++) {

			if (compare(indexes[begi], indexes[endi]) == 1) {
				swap(begi, endi);
				cc++;
			}

		}

		if (mid > beg) {
			mysort(beg, mid);
		}
		if (mid < end - 1) {
			mysort(mid, end);
		}

		if (cc != 0) {
			mysort(beg, mid);
			return;
		}

		return;

	}

	public int mybubble(int beg, int end, int step) {
		int cc = 0;

		int begi = beg;
		int endi = beg + step;

		for (; endi <= end && begi < endi; begi++, endi++) {

			if (compare(begi, endi) == 1) {
				swap(begi, endi);
				cc++;
			}

		}

		// The reverse pass runs down to position 0, not to beg.
		if (step < 2 && cc > 0) { // check reverse direction
			begi = end - step;
			endi = end;

			for (; begi >= 0;) {

				if (compare(begi, endi) == 1) {
					swap(begi, endi);
					cc++;
				}

				begi--;
				endi--;
			}

		}

		return cc;
	}

	public void mybubblesort(int beg, int end) {

		int cc = 0;
		int ca = 0;

		int mid = (end + beg) / 2;
		int step = Math.max(mid, 1);

		while (true) {

			ca++;

			// Steps halve from half the range down to 1. For beg 0, end 9 they run 4, 2, 1, 1, ...
			// until a step-1 round makes no swap, or the round limit, which the range's length
			// raises past the rounds a sort can take, is passed.
			cc = mybubble(beg, end, step);
			step = step / 2;

			if (step == 0 && cc == 0)
				return;
			if (ca > 100 + end - beg)
				return;
			if (step == 0)
				step = 1;

		}

	}

	// -----------------------------------------------------------------------------------------
	// QSort: sorts this instance in increasing order
	// -----------------------------------------------------------------------------------------
	//
	void qsort(int lo0, int hi0) {
		int lo = lo0;
		int hi = hi0;
		if (lo >= hi) {
			return;
		}

		int mid = (lo + hi) / 2;
		while (lo < hi) {
			while (lo < hi && compare(mid, lo) == 1) {
				lo++;
			}
			while (lo < hi && compare(hi, mid) == 1) {
				hi--;
			}
			if (lo < hi) {
				swap(lo, hi);
				if (mid == lo) {
					mid = hi;
				} else if (mid == hi) {
					mid = lo;
				}
				lo++;
				hi--;
			}
		}
		if (hi < lo) {
			int T = hi;
			hi = lo;
			lo = T;
		}
		qsort(lo0, lo);
		qsort(lo == lo0 ? lo + 1 : lo, hi0);
	}

	void qqsort(int lo0, int hi0) {
		int lo = lo0;
		int hi = hi0;

		if (lo >= hi) {
			return;
		}

		// Ranges spanning fewer than countr positions (hi - lo < 500) go to mybubblesort instead
		// of being partitioned. Bounds are inclusive.
		if ((hi - lo) < countr) {
			mybubblesort(lo, hi);
		} else {

			int mid = (lo + hi) / 2;
			while (lo < hi) {
				while (lo < hi && compare(mid, lo) == 1) {
					lo++;
				}
				while (lo < hi && compare(hi, mid) == 1) {
					hi--;
				}
				if (lo < hi) {
					swap(lo, hi);
					// The pivot position follows its element when a swap moves it.
					if (mid == lo) {
						mid = hi;
					} else if (mid == hi) {
						mid = lo;
					}
					lo++;
					hi--;
				}
			}
			if (hi < lo) {
				int T = hi;
				hi = lo;
				lo = T;
			}
			qqsort(lo0, lo);
			qqsort(lo == lo0 ? lo + 1 : lo, hi0);
		}

	}

	public void sort() {
		// checks that model size is unchanged
		reallocateIndexes();
		checkModel();
		compares = 0;
		// On an empty model this passes -1, and qqsort returns at once.
		qqsort(0, getRowCount() - 1);

	}

	/*** Table header setup */

	public void sortByColumn(int column, boolean asc) {
		// reverse the sort if the only sort column is selected
		// else make the column the only sort key
		if (sortingColumns.size() == 1
				&& ((Integer) sortingColumns.elementAt(0)).intValue() == column) {
			if (((Boolean) ascending.elementAt(0)).booleanValue()) {
				ascending.setElementAt(new Boolean(false), 0);
			} else {
				ascending.setElementAt(new Boolean(true), 0);
			}
			asc = ((Boolean) ascending.elementAt(0)).booleanValue();
		} else {
			sortingColumns.removeAllElements();
			ascending.removeAllElements();
			sortingColumns.addElement(new Integer(column));
			ascending.addElement(new Boolean(asc));
		}
		String arrow = "images/Arrow_dn.gif";
		if (asc)
			arrow = "images/Arrow_up.gif";

		// columnModel is set by initheaders, so that must have run before any sort by column.
		int v = 0;
		while (columnModel.getColumn(v).getModelIndex() != column) v++;
		columnModel.getColumn(v).setHeaderRenderer(
				new HRender(colname[column], arrow));

		sort();
		fireTableChanged(new TableModelEvent(this));

	}

	public void sortByColumns(int column, boolean asc) {
		// reverse the sort if the column is in the sort key
		// otherwise add the column to the sort key

		int found = -1;
		for (int i = 0; found == -1 && i < ascending.size(); i++) {
			if (((Integer) sortingColumns.elementAt(i)).intValue() == column) {
				found = i;
				if (((Boolean) ascending.elementAt(i)).booleanValue()) {
					ascending.setElementAt(new Boolean(false), i);
				} else {
					ascending.setElementAt(new Boolean(true), i);
				}
				asc = ((Boolean) ascending.elementAt(i)).booleanValue();
			}
		}

		if (found == -1) {
			sortingColumns.addElement(new Integer(column));
			ascending.addElement(new Boolean(asc));

		}

		// Arrow images are numbered by the 1-based key position. The third key ascending uses
		// "images/Arrow_up_i3.gif", and keys past the sixth use the unnumbered name.
		int ind = sortingColumns.indexOf(new Integer(column)) + 1;
		String inds = "" + ind;
		if (ind > 6)
			inds = "";

		String arrow = "images/Arrow_dn_i" + inds + ".gif";
		if (asc)
			arrow = "images/Arrow_up_i" + inds + ".gif";

		int v = 0;
		while (columnModel.getColumn(v).getModelIndex() != column) v++;
		columnModel.getColumn(v).setHeaderRenderer(
				new HRender(colname[column], arrow));

		sort();
		fireTableChanged(new TableModelEvent(this));

	}

	public void initheaders(JTable table) {
		final JTable tableView = table;

		columnModel = tableView.getColumnModel();

		// Recreating every header renderer here also clears the arrows shown on other columns.
		for (int i = 0; i < getColumnCount(); i++) {
			// i is the model column, which the user may have dragged to another place
			int v = tableView.convertColumnIndexToView(i);

			String arrow = "";

			columnModel.getColumn(v).setMinWidth(0);
			columnModel.getColumn(v).setHeaderRenderer(
					new HRender(colname[i], arrow, tooltips[i]));

			columnModel.getColumn(v).setPreferredWidth(cowidth[i]);
			columnModel.getColumn(v).setCellRenderer(renderer[i]);

			if (ceditor[i] == 1)
				columnModel.getColumn(v).setCellEditor(
						new MyRowEditor(table));
			if (ceditor[i] == 2)
				columnModel.getColumn(v).setCellEditor(
						new DefaultCellEditor(new JCheckBox()));
			if (ceditor[i] == 3)
				columnModel.getColumn(v).setCellEditor(
						new MyMultiRowEditor(table));

		}

	}

	public void addMouseListenerToHeaderInTable(JTable table) {
		final JTable tableView = table;
		tableView.setColumnSelectionAllowed(false);

		MouseAdapter listMouseListener = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				columnModel = tableView.getColumnModel();
				int viewColumn = columnModel.getColumnIndexAtX(e.getX());
				int column = tableView.convertColumnIndexToModel(viewColumn);

				// column is -1 when the click falls outside every column.
				if (e.getClickCount() == 1 && column != -1) {

					// Ctrl selects descending order. SHIFT_MASK equals 1, so the masked shift
					// value is either 0 or 1.
					int ctrlPressed = e.getModifiers() & InputEvent.CTRL_MASK;
					int shiftPressed = e.getModifiers() & InputEvent.SHIFT_MASK;
					boolean asc = (ctrlPressed == 0) ? true : false;

					if (shiftPressed == 0)
						initheaders(table);

					if (shiftPressed == 0)
						sortByColumn(column, asc);

					if (shiftPressed == 1)
						sortByColumns(column, asc);

				}
			}

		};

		JTableHeader th = tableView.getTableHeader();
		th.addMouseListener(listMouseListener);
	}

	public int scrollToEnd(javax.swing.JTable t) {
		boolean test = false;
		
		if (book.size() > 0)
			scrollTo(t, book.size() - 1);
		
		
		if (test)
			System.out.println("Size of book is.." + book.size());

		return 0;
	}

	public void scrollTo(javax.swing.JTable t, int row) {

		int last = row;
		// Adds the row to the existing selection instead of replacing it. row must be a valid view
		// row.
		t.addRowSelectionInterval(last, last);
		Rectangle rectang = t.getCellRect(last, 0, true);
		t.scrollRectToVisible(rectang);

	}

}
