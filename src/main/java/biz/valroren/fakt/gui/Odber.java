/*
 * Shows the customer table with a toolbar to add, delete, filter, edit and jump to a customer's
 * invoices. Add and edit open a Customer dialog. On save, transferToRecord copies its fields into
 * an OdbRec and validate cuts them to fixed lengths. The table model is built over MainC.odb,
 * while add and delete act on the OdbBook passed to the constructor. Selected rows are mapped to
 * records through the model's indexes or through the id in column 0.
 */
package biz.valroren.fakt.gui;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.odb.OdbBook;
import biz.valroren.fakt.data.odb.OdbRec;
import biz.valroren.fakt.data.odb.OdbTable;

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

/**
 * OdbTable data odberatelov, pridavanie a editovanie
 */

public class Odber {
  JPanel mainf = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c;

  JToolBar tbar = new JToolBar(); //toolbar buttons
  JButton add = new JButton (new ImageIcon("images/book_big_add.png"));
  JButton del = new JButton (new ImageIcon("images/book_big_del.png"));
  JTextField filterf = new JTextField ("");
  JButton filter = new JButton (new ImageIcon("images/filter.png"));
  JButton editor = new JButton (new ImageIcon("images/editor.png"));
  JButton faktur = new JButton (new ImageIcon("images/faktura.png"));

  OdbBook odb;
  /**
   * Table model over MainC.odb; its indexes array maps table rows to records in the book.
   */
  OdbTable odbt = new OdbTable (MainC.odb);
  JTable odbjt = new JTable (odbt);
  JScrollPane odbs = new JScrollPane(odbjt);

  public Odber (OdbBook odbi) {
    odb = odbi;
    add.setToolTipText(MainC.text(130));
    del.setToolTipText(MainC.text(131));
    filterf.setToolTipText(MainC.text(132));
    filter.setToolTipText(MainC.text(58));
    faktur.setToolTipText(MainC.text(133));
    editor.setToolTipText(MainC.text(188));

    // toolbar setup
    Color c1 = new Color (0,0,120,255);
    MainC.myAdd (tbar,add,c1);
    MainC.myAdd (tbar,del,c1);
    tbar.add(filterf);
    MainC.myAdd (tbar,filter,c1);
    MainC.myAdd (tbar,editor,c1);
    MainC.myAdd (tbar,faktur,c1);
    
    tbar.setOrientation(JToolBar.VERTICAL);
    tbar.setFloatable(false);

    Insets zins = new Insets(0,0,0,0);
    int yloc = 0;

    // layout nastavenia a rozmiestnenie komponentov
    mainf.setLayout (gridbag);
    c = new GridBagConstraints(0,yloc, 1, 1, 0, 0, 
                               GridBagConstraints.NORTH,
                               GridBagConstraints.NONE,
                               zins, 0, 0);
    mainf.add(tbar,c); //left

    //tabela odberatelov
    c = new GridBagConstraints(1,yloc, 1, 1, 1, 1, 
			       GridBagConstraints.CENTER,
			       GridBagConstraints.BOTH,
			       zins, 0, 0);
    mainf.add(odbs,c); // prava strana

    odbjt.setFont(MainC.tf); //rovnaky font
    odbjt.setRowHeight(MainC.getheight());
    // Columns keep their set widths and the table scrolls sideways instead of shrinking them to
    // fit.
    odbjt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF); //fiks width
    odbt.initheaders(odbjt);

    odbt.addMouseListenerToHeaderInTable (odbjt);
    mainf.setVisible (true);

    initactions();
  }

  public void initactions () {
    add.addActionListener (new ActionListener() {
	public void actionPerformed(ActionEvent e) { addNew(); } });
    del.addActionListener (new ActionListener() {
	public void actionPerformed(ActionEvent e) { delrows(); } });
    filter.addActionListener (new ActionListener() {
	public void actionPerformed(ActionEvent e) { 
          MainC.odb.filter(odbt, filterf.getText()); } });
    faktur.addActionListener (new ActionListener() {
	public void actionPerformed(ActionEvent e) { faktur(); } });
    editor.addActionListener (new ActionListener() {
      public void actionPerformed(ActionEvent e) { editRow(); } });
 
    // Enter in the filter field runs the same filter as the filter button.
    filterf.addKeyListener (new KeyListener() {
	public void keyTyped (KeyEvent e) {}
	public void keyPressed (KeyEvent e) 
	{ 
          if (e.getKeyCode() == KeyEvent.VK_ENTER)
            MainC.odb.filter(odbt, filterf.getText()); } 
	public void keyReleased (KeyEvent e) {}});
  }

  /**
   * A Customer whose save is -1 was cancelled and nothing is added. Otherwise the new id is one
   * above the largest id in odb.orig, e.g. largest 41 gives 42.
   */
  public void addNew () {
    Customer c = new Customer();
    OdbRec or = new OdbRec();
    if (c.save != -1) {

      or.id = odb.countmax(odb.orig)+1;
      transferToRecord (or,c);

      odb.addrec(odbjt,odbt,odb.orig,or,or.id);
    }
  }

  //Vloz customer rec pre OdRec rec
  public void transferToRecord (OdbRec or,Customer c) {
    or.name = c.jTextField1.getText();
    or.adrline = c.jTextField2.getText();
    or.adrline2 = c.jTextField3.getText();
    or.psc = c.jTextField4.getText();
    or.ico = c.jTextField5.getText();
    or.dic = c.jTextField6.getText();
    or.platce = c.jCheckBox1.isSelected();
    or.contact = c.jTextField7.getText();
    or.email = c.jTextField8.getText();
    or.html = c.jTextField9.getText();
    or.text = c.jTextField10.getText();
    try {
      // Empty or non-numeric input leaves payInt at 0 rather than failing the save.
      or.payInt = new Integer(c.jTextField12.getText());
    } catch (Exception e) {
      or.payInt = 0; }
    or.pType = c.jTextField13.getText();
    // Payment type keeps at most 3 characters, e.g. "Prevod" becomes "Pre".
    if (or.pType.length() > 3)
      or.pType = or.pType.substring(0,3);
    
    validate (or);
  }

  //Validate input lenghts
  public void validate (OdbRec or) {
    int i = 0;
    i = 75;
    if (or.name.length() > i)
      or.name = or.name.substring(0,i);
    i = 95;
    if (or.adrline.length() > i)
      or.adrline = or.adrline.substring(0,i);
    if (or.adrline2.length() > i)
      or.adrline2 = or.adrline2.substring(0,i);
    i = 6;
    if (or.psc.length() > i)
      or.psc = or.psc.substring(0,i);
    i = 15;
    if (or.ico.length() > i)
      or.ico = or.ico.substring(0,i);
    if (or.dic.length() > i)
      or.dic = or.dic.substring(0,i);
    i = 180;
    if (or.contact.length() > i)
      or.contact = or.contact.substring(0,i);
    i = 95;
    if (or.email.length() > i)
      or.email = or.email.substring(0,i);
    if (or.html.length() > i)
      or.html = or.html.substring(0,i);
    i = 180;
    if (or.text.length() > i)
      or.text = or.text.substring(0,i);
  }

  public void faktur() {
    //faktury vybraneho odberatela podla textu filtra
    int i = odbjt.getSelectedRow();
    if (i < 0) {
      JOptionPane.showMessageDialog(mainf,MainC.text(147),
                                    MainC.text(127),
                                    JOptionPane.ERROR_MESSAGE);
      return; }
    // Reuses the text already in the invoice panel's filter field and narrows it to the selected
    // customer's id, then switches the main view to invoices.
    String ftext = MainC.faktur.filterf.getText();
    int odbid = ((Number)odbjt.getValueAt(i,0)).intValue();
    MainC.faktur.fak.filter(MainC.faktur.fakt,ftext,odbid);
    MainC.tbar.fakt();
  }

  /**
   * Gathers the selected records first and removes them in a second pass, so the row-to-record
   * mapping through odbt.indexes is read before any removal changes it.
   */
  public void delrows () {
    Vector todel = new Vector();
    boolean toDel = false;
    for (int i=0; i<odb.size(); i++) {
      if (odbjt.isRowSelected(i)) {
	todel.add(odb.getr(odbt.indexes[i]));
      }
    }

    for (int i=0; i<todel.size(); i++) {
      // Customers that still have invoices are skipped; the others are removed from both mainlist
      // and orig.
      if (!MainC.fak.presentodb(((OdbRec)todel.get(i)).id)) {
        odb.mainlist.remove(todel.get(i));
        odb.orig.remove(todel.get(i));
        toDel = true;
      }
    }
    // The index map must be rebuilt before the change event, or the table would map rows to
    // removed records.
    odbt.reallocateIndexes(); //record indexes realloc
    odbt.fireTableDataChanged();
    // The error shows only when no selected customer could be deleted; a partial delete gives no
    // message.
    if (!toDel)
      JOptionPane.showMessageDialog(mainf,MainC.text(197),
                                    MainC.text(127),
                                    JOptionPane.ERROR_MESSAGE);
  }

  public void editRow () {
    //edit selected row odbeatela
    int i = odbjt.getSelectedRow();
    if (i < 0) {
      JOptionPane.showMessageDialog(mainf,MainC.text(147),
                                    MainC.text(127),
                                    JOptionPane.ERROR_MESSAGE);
      return; }

    int odbid = ((Number)odbjt.getValueAt(i,0)).intValue();
    // Looks the record up by id, so the right record is found whatever the table's row order.
    OdbRec or = (OdbRec)MainC.odb.findid(odbid);
    Customer c = new Customer(or);
    if (c.save != -1) {
	// Writes the dialog's values into the existing record in place; a repaint is enough because no
	// row is added or removed.
	transferToRecord (or,c);
	odbjt.repaint();
    }
  }

}
