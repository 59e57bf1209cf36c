/*
 * Builds a Swing panel that edits a TxaBook: a vertical toolbar in the left grid column and a
 * JTable in the right, whose model is a TxaTable over the book. Each toolbar action changes the
 * book's lists or records and then tells the model to refresh. The model's indexes array maps a
 * table row to a book position, so code that changes the book's row count or order resets it with
 * reallocateIndexes before firing a data change.
 */
package biz.valroren.fakt.gui;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.TxaBook;
import biz.valroren.fakt.data.TxaRec;
import biz.valroren.fakt.data.TxaTable;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class Textyf {

	public JPanel mainf = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	
	GridBagConstraints c;
	
	public JToolBar tbar = new JToolBar();
	JButton add = new JButton(new ImageIcon("images/book_big_add.png"));
	JButton del = new JButton(new ImageIcon("images/book_big_del.png"));
	JTextField filterf=new JTextField("");
	JButton filter = new JButton(new ImageIcon("images/filter.png"));
	JButton mark = new JButton(new ImageIcon("images/marksel.png"));
	JButton unmark = new JButton(new ImageIcon("images/unmarksel.png"));
	JButton clmark = new JButton(new ImageIcon("images/clearsel.png"));
	JButton sort = new JButton(new ImageIcon("images/pyramid.png"));

	TxaBook txa;
	/**
	 * Field initializers run before the constructor body, so this model is first built over
	 * MainC.txa; the constructor puts one over the book passed in, which the button actions use.
	 */
	public TxaTable txat = new TxaTable(MainC.txa);
	JTable txajt = new JTable(txat);
	JScrollPane txas = new JScrollPane(txajt);
	JEditorPane jt = new JEditorPane("text/plain", "");
	JScrollPane st = new JScrollPane(jt);
	

	public Textyf(TxaBook book) {
		this.txa=book;
		txajt.setModel(txat = new TxaTable(book));
		
		add.setToolTipText(MainC.text(150));
		del.setToolTipText(MainC.text(151));
		filterf.setToolTipText(MainC.text(175));
		filter.setToolTipText(MainC.text(58));
		mark.setToolTipText(MainC.text(153));
		unmark.setToolTipText(MainC.text(154));
		clmark.setToolTipText(MainC.text(155));
		sort.setToolTipText(MainC.text(176));
		
		Color c1 = new Color(0,120,120,255);
		MainC.myAdd(tbar, add,c1);
		MainC.myAdd(tbar, del,c1);
		tbar.add(filterf);
		MainC.myAdd(tbar, filter,c1);
		MainC.myAdd(tbar, mark,c1);
		MainC.myAdd(tbar, unmark,c1);
		MainC.myAdd(tbar, clmark,c1);
		MainC.myAdd(tbar, sort,c1);
		
		
		
		
		
		tbar.setOrientation(JToolBar.VERTICAL);
		tbar.setFloatable(false);
		
		Insets zins = new Insets(0,0,0,0);
		int yloc = 0;
		
		mainf.setLayout(gridbag);

		// Both cells use row 0, because yloc++ only advances after the second constraint is built;
		// the toolbar sits at the top of column 0 without stretching, while the table, with
		// weightx 1 and BOTH fill, takes the spare width.
		c = new GridBagConstraints(0, yloc, 1, 1, 0, .6, GridBagConstraints.NORTH, GridBagConstraints.NONE,zins, 0, 0);
		mainf.add(tbar, c);
		c = new GridBagConstraints(1, yloc++, 1, 1, 1, .6, GridBagConstraints.CENTER, GridBagConstraints.BOTH,zins, 0, 0);
		mainf.add(txas, c);
		
		txajt.setFont(MainC.tf);
		txajt.setRowHeight(MainC.getheight());
		// The headers are set up on the model installed in the constructor, so column widths,
		// renderers and editors come from that model's arrays; the header listener then sorts
		// through that same model on clicks.
		txat.initheaders(txajt);
		txat.addMouseListenerToHeaderInTable(txajt);
		
		mainf.setVisible(true);
  
		
		initactions();
	
	}

	
	void initactions() {
		
		// listener for Add Button
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TxaRec or = new TxaRec();
				// The new record's id is one above the value countmax gives for the orig list,
				// e.g. 7 becomes 8, and the record is added through addrec with the table and
				// model so both can reflect it.
				or.id=txa.countmax(txa.orig)+1;
				txa.addrec(txajt,txat,txa.orig,or,or.id);
			}
		});
		
		// listener for Delete Button
		del.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				delrows();
			}
		});
		
		// Enter in the text filter entry applies the filter
		filterf.addKeyListener(new KeyListener() {

			public void keyTyped(java.awt.event.KeyEvent e) {
			}

			// Enter runs the same filter call as the filter button, with the field's current text.
			public void keyPressed(java.awt.event.KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ENTER) {
					txa.filter(txat,filterf.getText(),MainC.txt);
				}
			}

			public void keyReleased(java.awt.event.KeyEvent e) {
			}
		});

		// listener for Filter Button
		filter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				txa.filter(txat,filterf.getText(),MainC.txt);
			}
		});
		
		// listener for Mark Button
		mark.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				marksel(txajt,txat,true);
			}
		});
		
		
		// listener for UnMark Button
		unmark.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				marksel(txajt,txat,false);
			}
		});
		
		// listener for ClMark Button
		clmark.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clmark(txajt,txat,false);
			}
		});
		
		// listener for Sort Button
		sort.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The book reorders itself, so the model's index map is reset to identity;
				// otherwise a permutation left by a header sort would still be applied over the
				// new order.
				txa.sort();
				txat.reallocateIndexes();
				txat.fireTableDataChanged();
			}
		});
		
	}
	
	/**
	 * Selected records are gathered first and removed afterwards, because removing during the scan
	 * would shift book positions while txat.indexes still maps view rows to the old ones. Each
	 * record leaves both mainlist and orig and is deleted by id through MainC.txt. If no row was
	 * selected, an error dialog is shown.
	 */
	public void delrows() {
		Vector todel = new Vector();
		boolean toDel=false;
		for(int i=0;i<txa.size();i++) {
			if(txajt.isRowSelected(i)) todel.add(txa.getr(txat.indexes[i]));
		}
		for(int i=0;i<todel.size();i++) {
			txa.mainlist.remove(todel.get(i));
			txa.orig.remove(todel.get(i));
			MainC.txt.delete(((TxaRec)todel.get(i)).id);
			toDel=true;
		}
		txat.reallocateIndexes();
		txat.fireTableDataChanged();
		if(!toDel) JOptionPane.showMessageDialog(mainf,MainC.text(148),MainC.text(127),JOptionPane.ERROR_MESSAGE);

	}
	
	/**
	 * The record id is read from column 0 of each selected row, so that cell must hold a Number or
	 * the cast fails.
	 */
	public void marksel(JTable jt,Tab t, boolean val) {

		
		for(int i=0;i<jt.getRowCount();i++)
			if (jt.isRowSelected(i)) {
				int id=((Number)jt.getValueAt(i,0)).intValue();
				txa.setsel(id,val);		
		}
		t.fireTableDataChanged();
	}
	
	/**
	 * Every record in the book gets sel set to val by position, whatever the table's selection.
	 */
	public void clmark(JTable jt,Tab t, boolean val) {

		for(int i=0;i<txa.size();i++) {
			txa.getr(i).sel=val;
		}
		t.fireTableDataChanged();
	}
	


}
