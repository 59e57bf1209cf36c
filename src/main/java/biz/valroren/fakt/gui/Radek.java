/*
 * Builds a panel for editing a RadBook: a vertical toolbar on the left and a scrollable JTable on
 * the right. The constructor sets tooltips, lays out both parts, prepares the table and then calls
 * initactions. initactions binds each button to one of the methods below or to a RadBook call. The
 * table model is built from MainC.rad, and filtering also goes through MainC.rad. The other
 * actions use the RadBook passed to the constructor, and each ends with fireTableDataChanged so
 * the table redraws.
 */
package biz.valroren.fakt.gui;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.RadBook;
import biz.valroren.fakt.data.RadRec;
import biz.valroren.fakt.data.RadTable;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class Radek {

    public JPanel mainf = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c;
    public JToolBar tbar = new JToolBar();
    /**
     * ImageIcon(String) reads these files by path relative to the working directory, not from the
     * classpath. A missing file gives an empty icon rather than an exception.
     */
    JButton add = new JButton(new ImageIcon("images/book_big_add.png"));
    JButton del = new JButton(new ImageIcon("images/book_big_del.png"));
    JTextField filterf = new JTextField("");
    JButton filter = new JButton(new ImageIcon("images/filter.png"));
    JButton mark = new JButton(new ImageIcon("images/marksel.png"));
    JButton unmark = new JButton(new ImageIcon("images/unmarksel.png"));
    JButton clmark = new JButton(new ImageIcon("images/clearsel.png"));
    JButton dphone = new JButton(new ImageIcon("images/dphone.png"));
    JButton dphtwo = new JButton(new ImageIcon("images/dphtwo.png"));
    RadBook rad; // in
    public RadTable radt = new RadTable(MainC.rad);
    public JTable radjt = new JTable(radt);
    JScrollPane rads = new JScrollPane(radjt);

    public Radek(RadBook radi) {

	rad = radi;

	// prepare action buttons
	add.setToolTipText(MainC.text(150));
	del.setToolTipText(MainC.text(151));
	filterf.setToolTipText(MainC.text(152));
	filter.setToolTipText(MainC.text(58));
	mark.setToolTipText(MainC.text(153));
	unmark.setToolTipText(MainC.text(154));
	clmark.setToolTipText(MainC.text(155));
	dphone.setToolTipText(MainC.text(156));
	dphtwo.setToolTipText(MainC.text(157));

	// Opaque dark blue, passed to every MainC.myAdd call. The filter text field is added with a
	// plain tbar.add instead.
	Color c1 = new Color(0,0,120,255);
	MainC.myAdd(tbar,add,c1);
	MainC.myAdd(tbar,del,c1);
	tbar.add(filterf);
	MainC.myAdd(tbar,filter,c1);

	MainC.myAdd(tbar,mark,c1);
	MainC.myAdd(tbar,unmark,c1);
	MainC.myAdd(tbar,clmark,c1);
	MainC.myAdd(tbar,dphone,c1);
	MainC.myAdd(tbar,dphtwo,c1);

	// 1 is SwingConstants.VERTICAL, so the buttons stack downwards. With floating off, the bar
	// cannot be dragged out of the panel.
	tbar.setOrientation(1);
	tbar.setFloatable(false);

        // construct main panel
        // ----------------------------------------------------------------------
        final Insets  zins = new Insets(0,0,0,0);
	int yloc = 0;

        mainf.setLayout(gridbag);
        // ----------------------------------------------------------------------
        c = new GridBagConstraints(0,yloc,1,1,0,0,GridBagConstraints.NORTH,
                                 GridBagConstraints.NONE,zins,0,0);
        // The toolbar has zero weight, a north anchor and no fill, so it keeps its natural size at
        // the top. The scroll pane next to it has weight 1 in both directions and fills BOTH, so
        // it takes all spare space. yloc stays 0, so both share one row.
        mainf.add(tbar,c);
	c = new GridBagConstraints(1,yloc,1,1,1,1,GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH,zins,0,0);
        mainf.add(rads,c);

	radjt.setFont(MainC.tf);
	radjt.setRowHeight(MainC.getheight());
	radt.initheaders(radjt);
        radt.addMouseListenerToHeaderInTable(radjt);

        mainf.setVisible(true);
        // ----------------------------------------------------------------------
        initactions();
    }

    public void initactions() {

	add.addActionListener(new ActionListener() { // ADD
	    public void actionPerformed(ActionEvent e) {
                RadRec or = new RadRec();
                // New ids continue from the highest id in rad.orig: if the largest is 7, the new
                // record gets 8.
                or.id = rad.countmax(rad.orig) + 1;
                rad.addrec(radjt,radt,rad.orig,or,or.id);
	    }
	});

	del.addActionListener(new ActionListener() { // DEL
	    public void actionPerformed(ActionEvent e) {

                delrows();
	    }
	});

	filter.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
                // The filter button and Enter in the filter field run this same call with the
                // field's current text.
                MainC.rad.filter(radt,filterf.getText());
	    }
	});

	mark.addActionListener(new ActionListener() { // MARK
	    public void actionPerformed(ActionEvent e) {
                marksel(radjt,radt,true);
	    }
	});

	unmark.addActionListener(new ActionListener() { // UNMARK
	    public void actionPerformed(ActionEvent e) {
	        marksel(radjt,radt,false);
	    }
	});

	clmark.addActionListener(new ActionListener() { // CLEARMARK
	    public void actionPerformed(ActionEvent e) {
		clmark(radjt,radt,false);
	    }
	});

	dphone.addActionListener(new ActionListener() { // DPHONE
	    public void actionPerformed(ActionEvent e) {
	        dphset(radt,MainC.getdph(0));
	    }
	});

	dphtwo.addActionListener(new ActionListener() { // DPHTWO
	    public void actionPerformed(ActionEvent e) {
	        dphset(radt,MainC.getdph(1));
	    }
	});

	filterf.addKeyListener(new KeyListener() { // Enter in filter field
	    public void keyTyped(KeyEvent e) {}
	    public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
	            MainC.rad.filter(radt,filterf.getText());
		}
	    }
	    public void keyReleased(KeyEvent e) {}
	});
    }

    /**
     * Only rows selected in the view are affected. Column 0 must hold the record id as a Number,
     * and setsel finds the record by that id rather than by row position.
     */
    public void marksel(JTable jt, Tab t, boolean val) {

	int id;
	for(int i=0;i<jt.getRowCount();i++) {
            if (jt.isRowSelected(i)) {
		id = ((Number)jt.getValueAt(i,0)).intValue(); // get from id field
		rad.setsel(id,val);
	    }
	}
	t.fireTableDataChanged();
    }

    /**
     * Sets the sel flag of every record in rad to val, including records whose rows are not shown.
     */
    public void clmark(JTable jt, Tab t, boolean val) {

	for(int i=0;i<rad.size();i++) {
            rad.getr(i).sel = val;
	}
	t.fireTableDataChanged();
    }

    /**
     * Writes one vat value into every record whose sel flag is set, so mark and unmark choose
     * which records dphone and dphtwo change.
     */
    public void dphset(Tab t, double dph) {

	for(int i=0;i<rad.size();i++) {
	    RadRec rec = rad.getr(i);
            if (rec.sel) { rec.vat = dph; }
	}
	t.fireTableDataChanged();
    }

    /**
     * Selected records are collected first and removed afterwards, so removals cannot shift
     * positions while the selection is still being read. radt.indexes maps a view row to a record
     * position.
     */
    public void delrows() {

	Vector todel = new Vector();
	boolean toDel = false;
	for(int i=0;i<rad.size();i++) {
            if (radjt.isRowSelected(i)) {
		todel.add(rad.getr(radt.indexes[i]));
	    }
	}
	// now delete from rad.mainlist && rad.orig when exist
	for(int i=0;i<todel.size();i++) {
	    rad.mainlist.remove(todel.get(i));
	    rad.orig.remove(todel.get(i));
	toDel = true;
	}
	// Indexes are rebuilt before the refresh so the table no longer points at positions of removed
	// records.
	radt.reallocateIndexes();
	radt.fireTableDataChanged(); // realocate indexes and refresh table
	// toDel becomes true only inside the removal loop, so the error dialog appears only when
	// nothing was collected for deletion.
	if (!toDel) { JOptionPane.showMessageDialog(mainf,
	                                            MainC.text(148),
	                                            MainC.text(127),
	                                            JOptionPane.ERROR_MESSAGE); }
    }

}
