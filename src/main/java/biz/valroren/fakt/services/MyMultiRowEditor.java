/*
 * Acts as a table cell editor that passes the standard editor calls to a per-row editor, by
 * default one built on a red text field, while the actual editing happens in a modal text dialog.
 * selectEditor, run from isCellEditable or shouldSelectCell, records the target cell, loads its
 * text into the dialog and shows it. CTRL+ENTER in the dialog writes the text back with
 * setValueAt, and ESC closes it unchanged; typing in the text field reopens it. Line breaks travel
 * through the cell as control character 4, converted by defilter and refilter.
 */
package biz.valroren.fakt.services;

import biz.valroren.fakt.MainC;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class MyMultiRowEditor implements TableCellEditor {
	// Editors
	protected Hashtable editors;

	/**
	 * Set only by selectEditor, so the delegating methods below need isCellEditable or
	 * shouldSelectCell to have run first.
	 */
	protected TableCellEditor editor;

	protected TableCellEditor defaultEditor;

	JTable table;

	int row;

	int column;

	JTextField f;

	JEditorPane jt = new JEditorPane("text/plain", "");

	/**
	 * Owner frame for the dialog; the shown code never makes it visible.
	 */
	JFrame fra = new JFrame("");

	final JDialog fr = new JDialog(fra);

	/**
	 * Cell that savevalue writes to, taken from the last selectEditor call.
	 */
	int erow;

	int ecolumn;

	/** The event that isCellEditable last opened the dialog for. */
	EventObject opened;

	/**
	 * Constructs a MyMultiRowEditor.
	 * 
	 * @see DefaultCellEditor
	 */
	public MyMultiRowEditor(JTable table) {
		this.table = table;
		editors = new Hashtable();
        JScrollPane st=new JScrollPane(jt);
        st.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jt.setToolTipText(MainC.text(122));
		f = new JTextField();
		f.setBackground(new Color(180, 0, 0, 255));
		f.setForeground(new Color(255, 255, 0, 255));
		f.setBorder(null);
		fr.setSize(500, 170);
		fr.getContentPane().add(st);
		fr.setTitle("EDITACE ...  Ulozen\u00ed [CTRL]+[ENTER]");
		fr.setModal(true);
		jt.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent e) {
			}

			public void keyPressed(KeyEvent e) {
				// CTRL+ENTER saves, ESC cancels
				if ((e.getKeyCode() == KeyEvent.VK_ENTER) && (e.isControlDown())) {

					savevalue();
				}
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					cancel();
				}
			}

			public void keyReleased(KeyEvent e) {
			}

		});
		f.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent e) {

				loadvalue();
			}

			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}
		});
		defaultEditor = new DefaultCellEditor(f);
	}

	void cancel() {
		fr.hide();
		table.resetKeyboardActions();

	}

	/**
	 * Encodes line breaks, stores the text in the table cell, mirrors it into the text field and
	 * closes the dialog.
	 */
	void savevalue() {
		String s = jt.getText();
		s = defilter(s);
		table.setValueAt(s, erow, ecolumn);
		f.setText(s);
		fr.hide();
		table.resetKeyboardActions();

	}

	/**
	 * Runs on each key typed in the text field. It drops the current edit and reopens the dialog
	 * with the active editor's value.
	 */
	void loadvalue() {
		cancelCellEditing();
		defaultEditor.cancelCellEditing();
		jt.setText(refilter(editor.getCellEditorValue().toString()));
		fr.show();
		fr.setModal(true);

	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {

		return editor.getTableCellEditorComponent(table, value, isSelected,
				row, column);
	}

	// line breaks are stored in the cell as control character 4
	String defilter(String s) {
		// For example, "a\r\nb" becomes "a", then character 4, then "b"; refilter turns character
		// 4 back into "\r\n".
		s = s.replaceAll("\n",new String(Character.toChars(4)));
		s = s.replaceAll("\r", "");
		return s;

	}

	String refilter(String s) {
		s = s.replaceAll(Character.toString('\4'), "\r\n");
		return s;

	}

	public Object getCellEditorValue() {
		String s = editor.getCellEditorValue().toString();
		Object o = table
				.getValueAt(table.getSelectedRow(), table.getSelectedColumn());
		// The result comes from the dialog text, not the delegate. When the selected cell holds a
		// Double, "12,5" is returned as the string "12.5".
		s = jt.getText();
		s = defilter(s);
		if (o instanceof Double) {
			s = s.replaceAll(",", ".");
			return s;

		} else {
			return s;
		}

	}

	public boolean isCellEditable(EventObject anEvent) {
		selectEditor(anEvent);
		opened = anEvent;

		return editor.isCellEditable(anEvent);
	}

	public boolean shouldSelectCell(EventObject anEvent) {
		// isCellEditable has already opened the dialog for this event.
		if (anEvent != opened)
			selectEditor(anEvent);
		return editor.shouldSelectCell(anEvent);
	}

	public boolean stopCellEditing() {

		return editor.stopCellEditing();
	}

	public void cancelCellEditing() {
		editor.cancelCellEditing();
	}

	public void addCellEditorListener(CellEditorListener l) {
		editor.addCellEditorListener(l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		editor.removeCellEditorListener(l);
	}

	/**
	 * Sets the CellEditor for cells in this row *only*.
	 */
	public void setEditorAt(int row, TableCellEditor editor) {
		// Keys are view row indexes. A later call for the same row replaces that row's editor, and
		// rows without one use defaultEditor.
		editors.put(new Integer(row), editor);
	}

	protected void selectEditor(EventObject e) {
		int row;
		Object original = null;
		if (!(e instanceof MouseEvent)) {
			// With no mouse event (null, a key or an action), the anchor row and the selected
			// column give the target cell.
			row = table.getSelectionModel().getAnchorSelectionIndex();
			erow = row;
			ecolumn = table.getSelectedColumn();
			original = table.getValueAt(table.getSelectedRow(), table
					.getSelectedColumn());
		} else {
			// A mouse event targets the cell under the pointer.
			row = table.rowAtPoint(((MouseEvent) e).getPoint());
			erow = row;
			ecolumn = table.columnAtPoint(((MouseEvent) e).getPoint());
			original = table.getValueAt(erow, ecolumn);
		}

		editor = (TableCellEditor) editors.get(new Integer(row));
		if (editor == null) {
			editor = defaultEditor;
		}
		if (original == null)
			original = new String();
		jt.setText(refilter(original.toString()));
		// The dialog opens as soon as the table asks isCellEditable, or shouldSelectCell for another
		// event.
		fr.show();
		// The dialog was made modal in the constructor, so show blocks until savevalue or cancel
		// hides it. This line and the caller continue only after that.
		fr.setModal(true);
	}

}
