package biz.valroren.fakt.gui;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.FakBook;
import biz.valroren.fakt.data.FakRec;
import biz.valroren.fakt.data.FakTable;
import biz.valroren.fakt.data.FarBook;
import biz.valroren.fakt.data.FarRec;
import biz.valroren.fakt.data.FarTable;
import biz.valroren.fakt.data.RadRec;
import biz.valroren.fakt.data.TxaRec;
import biz.valroren.fakt.data.TxtRec;
import biz.valroren.fakt.data.odb.OdbRec;
import biz.valroren.fakt.print.FormOne;
import biz.valroren.fakt.print.FormThree;
import biz.valroren.fakt.print.FormTwo;
import biz.valroren.fakt.print.FormTwoVat;
import biz.valroren.fakt.print.ItemCounting;
import biz.valroren.fakt.print.PayVoucher;
import biz.valroren.fakt.print.PayVoucherNoVat;
import biz.valroren.fakt.services.Mailer;
import biz.valroren.fakt.services.MyDate;
import biz.valroren.fakt.services.UnicodeManipulator;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

public class Faktur {

UnicodeManipulator um = new UnicodeManipulator();

public JPanel	mainf = new JPanel();
GridBagLayout gridbag = new GridBagLayout(); 
GridBagConstraints c; 

JToolBar tbar = new JToolBar(); 
JToolBar tbar1 = new JToolBar();
JToolBar tbar2 = new JToolBar(); 


	
JButton add = new JButton(new ImageIcon("images/book_big_add.png"));
JButton del = new JButton(new ImageIcon("images/book_big_del.png")); 
JTextField filterf = new JTextField("");  
JButton filter = new JButton(new ImageIcon("images/filter.png")); 
JButton odber = new JButton(new ImageIcon("images/odberatel1.png"));
JButton texts = new JButton(new ImageIcon("images/txtdoc.png"));  

JButton add1 = new JButton(new ImageIcon("images/book_big_add.png"));
JButton del1 = new JButton(new ImageIcon("images/book_big_del.png")); 
JTextField filterf1 = new JTextField("");  
JButton filter1 = new JButton(new ImageIcon("images/filter.png"));
JButton faktur = new JButton(new ImageIcon("images/faktura.png"));
JButton sleva = new JButton(new ImageIcon("images/sleva.png"));
JButton sort = new JButton(new ImageIcon("images/pyramid.png"));

JButton barcode = new JButton(new ImageIcon("images/barcode.png"));
JButton copy = new JButton(new ImageIcon("images/copy.png"));
JButton zapl = new JButton(new ImageIcon("images/calendar.png"));
JButton fexport = new JButton(new ImageIcon("images/fexport.png"));
JButton fimport = new JButton(new ImageIcon("images/fimport.png"));

JButton printone = new JButton(new ImageIcon("images/print_f.png"));
JButton printtwo = new JButton(new ImageIcon("images/print_d.png"));
JButton printthree = new JButton(new ImageIcon("images/print_f.png"));
JButton printfour = new JButton(new ImageIcon("images/print_d.png"));
JButton printfive = new JButton(new ImageIcon("images/print_f.png"));
JButton printsix = new JButton(new ImageIcon("images/print_d.png"));
JButton printseven = new JButton(new ImageIcon("images/print_d.png"));
JButton printeight = new JButton(new ImageIcon("images/print_d.png"));

JButton printnine = new JButton(new ImageIcon("images/print_u.png"));
JButton printten = new JButton(new ImageIcon("images/print_feng.png"));
JButton printbookone = new JButton(new ImageIcon("images/print_k.png"));
JButton printbooktwo = new JButton(new ImageIcon("images/print_k.png"));
JButton clfilters = new JButton(new ImageIcon("images/clearsel.png")); 

public FakBook	fak;
public FarBook	far;
public FakTable		fakt = new FakTable(MainC.fak);
public JTable		fakjt = new JTable(fakt);
public JScrollPane	faks = new JScrollPane(fakjt);

FarTable	fart = new FarTable(MainC.far);
JTable		farjt = new JTable(fart);
JScrollPane	fars = new JScrollPane(farjt);

boolean custSel = false;
boolean textSel = false;
boolean rowsSel = false;

Configurator2 conf2 = null;
public FakRec fakrec = null;

FakhPanel fp = new FakhPanel();
PrintPanel pp = new PrintPanel();

public Faktur(FakBook faki, FarBook fari) {
	
  conf2 = MainC.conf2;	
	
  fak = faki;
  far = fari; 
  
  Color c1 = new Color(0,0,120,255);
  
  tbar.setLayout(new GridBagLayout());
  int yloc = 0;
  Insets zins = new Insets (0,0,0,0);
  c = new GridBagConstraints(0,yloc,1,1,1,0,
			GridBagConstraints.NORTH, GridBagConstraints.BOTH,
				zins,0,0);
  mainf.add(tbar); 
  
  MainC.activateroll(fp.jPanel1, c1, fp.getBackground(),false);
  
  tbar.add(fp, c); 
  
  
  MainC.myAdd(tbar1, add1,c1);
	MainC.myAdd(tbar1, del1,c1);
	tbar1.add(filterf1);
	MainC.myAdd(tbar1, filter1,c1);
	MainC.myAdd(tbar1, faktur,c1);
	MainC.myAdd(tbar1, sleva,c1);
	MainC.myAdd(tbar1, sort,c1);
	 
  
  MainC.activateroll(pp, c1, fp.getBackground(),false);
  
  tbar2.add(pp,c);
  
   
  tbar.setOrientation(javax.swing.JToolBar.VERTICAL);
  tbar.setFloatable(false); 
  tbar1.setOrientation(javax.swing.JToolBar.VERTICAL);
  tbar1.setFloatable(false);
  
  tbar2.setOrientation(javax.swing.JToolBar.HORIZONTAL);
  tbar2.setFloatable(false); 
  
  //start of positioning
  yloc = 0;
  mainf.setLayout(gridbag);
   
  c = new GridBagConstraints(0,yloc,2,1,0,0,
		GridBagConstraints.NORTH, GridBagConstraints.BOTH,
		zins,0,0);
  mainf.add(tbar,c);
  
  
  c = new GridBagConstraints(2,yloc,1,1,1,.5,
		GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		zins,0,0);
  	mainf.add(faks,c);
	
  fakjt.setFont(MainC.tf);
  fakjt.setRowHeight(MainC.getheight());
	
  fakjt.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
  fakt.initheaders(fakjt);
  fakt.addMouseListenerToHeaderInTable(fakjt);
		
  c = new GridBagConstraints(0,++yloc,1,2,0,0,
		GridBagConstraints.NORTH,GridBagConstraints.BOTH,
		zins,0,0);
	mainf.add(tbar1,c);
	

  c = new GridBagConstraints(1,yloc,2,1,1,0,
		GridBagConstraints.WEST,GridBagConstraints.VERTICAL,
		zins,0,0);
		mainf.add(tbar2,c);
	
  c = new GridBagConstraints(1,++yloc,2,1,1,.5,
		GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		zins,0,0);
	mainf.add(fars,c);
	
  	farjt.setFont(MainC.tf);
  	farjt.setRowHeight(MainC.getheight());
	
	fart.initheaders(farjt);
	fart.addMouseListenerToHeaderInTable(farjt);

	mainf.setVisible(true);
	
	initactions();
	inittooltips();
	
}

public void marksel(JTable jt, Tab t, boolean val) {
	for (int i = 0; i < jt.getRowCount(); i++)
	if (jt.isRowSelected(i)) {
		int id = ((Number) 
			jt.getValueAt(i,0)).intValue();
		fak.setsel(id, val);
	}
	t.fireTableDataChanged();
}

public void inittooltips() {
	add.setToolTipText(MainC.text(55));
	del.setToolTipText(MainC.text(56));
	filterf.setToolTipText(MainC.text(57));
	filter.setToolTipText(MainC.text(58));
	odber.setToolTipText(MainC.text(59));
	texts.setToolTipText(MainC.text(60));

	add1.setToolTipText(MainC.text(61));
	del1.setToolTipText(MainC.text(62));
	filterf1.setToolTipText(MainC.text(63));
	filter1.setToolTipText(MainC.text(58));
	faktur.setToolTipText(MainC.text(64));
	sort.setToolTipText(MainC.text(65));	
	sleva.setToolTipText(MainC.text(66));
	barcode.setToolTipText(MainC.text(75)); 
	copy.setToolTipText(MainC.text(76));
	zapl.setToolTipText(MainC.text(77));
	
	fexport.setToolTipText(MainC.text(193));
	fimport.setToolTipText(MainC.text(195));
	
	printone.setToolTipText(MainC.text(78));
	printtwo.setToolTipText(MainC.text(79));
	printthree.setToolTipText(MainC.text(80));
	printfour.setToolTipText(MainC.text(81));
	printfive.setToolTipText(MainC.text(82));
	printsix.setToolTipText(MainC.text(83));
	printseven.setToolTipText(MainC.text(84)+"..............");
	printeight.setToolTipText(MainC.text(85));
	printnine.setToolTipText(MainC.text(88));
	printten.setToolTipText(MainC.text(181));
	printbookone.setToolTipText(MainC.text(86));
	printbooktwo.setToolTipText(MainC.text(87));
	clfilters.setToolTipText(MainC.text(9));	
}

public void initactions() {
	fp.jButton1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		newinvoice();
	    } 
	});
	
	fp.jButton2.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		delfakt();
	    } 
	});
	
	fp.jButton3.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		fak.filter(fakt, fp.jTextField1.getText());	
	    } 
	});
	
	fp.jButton4.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		odber();	
	    } 
	});
	
	fp.jTextField1.addKeyListener(new java.awt.event.KeyListener() {
			public void keyTyped(KeyEvent e)
			{
			}
			public void keyPressed(KeyEvent e)
			{
			    if (e.getKeyCode()==KeyEvent.VK_ENTER) 
				fak.filter(fakt, fp.jTextField1.getText());
			}
			public void keyReleased(KeyEvent e)
			{
			}
	});
	
	fp.jButton5.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		texts();	
	    } 
	});
	
	
	add1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		addrows();	
	    } 
	});
	
	
	del1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		delrows();	
	    } 
	});
	
	
	fakjt.addMouseListener(new MouseListener() {
			public void mouseClicked(MouseEvent e)
			{
				int ix = fakjt.getSelectedRow();
				if (ix >= 0) {
					int id = (Integer) fakjt.getValueAt(ix, 0);
					far.rereadfak(id, fart);
					
					//recalc of an invoice when clicked
					fakrec = fak.getr(fakt.indexes[ix]);
					recalcfak(fakrec);
					
				}
				
			
			}	
			public void mousePressed(MouseEvent e) {
			}
			public void mouseReleased(MouseEvent e) {
			} 
			public void mouseEntered(MouseEvent e) {
			} 
			public void mouseExited(MouseEvent e) {
			}
	});
	
	filter1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		far.filter(fart, filterf1.getText());	
	    } 
	});
	
	filterf1.addKeyListener(new java.awt.event.KeyListener() {
			public void keyTyped(KeyEvent e)
			{
			}
			public void keyPressed(KeyEvent e)
			{
			    if (e.getKeyCode()==KeyEvent.VK_ENTER) 
				far.filter(fart, filterf1.getText());
			}
			public void keyReleased(KeyEvent e)
			{
			}
	});
	
	
	
	faktur.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		int n = farjt.getSelectedRow();
		if (n >=0) {
			int id = 
				far.getr(fart.indexes[n]).idh;
			fak.filter(fakt, id);
		}
		else JOptionPane.showMessageDialog(mainf, 
			MainC.text(129), 
			MainC.text(127),
			JOptionPane.ERROR_MESSAGE);	
	    } 
	});
	
	
	
	sleva.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		sleva();	
	    } 
	});
	
	
	sort.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		sort();	
	    } 
	});
	
	clfilters.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		clfilters();	
	    } 
	});
	
	//*****printpanel
	
	pp.jButton1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		barcode();	
	    } 
	});
	
	pp.jButton2.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		copy();	
	    } 
	});
	
	pp.jButton3.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		zapl();	
	    } 
	});
	
	
	pp.jButton4.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		Exporter ex = new Exporter();
		ex.export();
	    } 
	});
	
	pp.jButton5.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		Exporter ex = new Exporter();		
		ex.invImport();
	    } 
	});
	
	
	
	
	pp.jButton6.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		faktformone(1, true);	
	    } 
	});
	
	
	pp.jButton7.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		faktformone(2, true);	
	    } 
	});
	
	
	pp.jButton8.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		faktformtwo(1, true);	
	    } 
	});
	
	
		
	pp.jButton22.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					faktformtwoVat(1, true);
				}
			});
	
	pp.jButton9.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		faktformtwo(2, true);	
	    } 
	});
	
	
	pp.jButton10.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		faktformthree(1, true);	
	    } 
	});
	
	
	pp.jButton11.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		faktformthree(2, true);	
	    } 
	});
	
	
	pp.jButton12.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		formfour(2);	
	    } 
	});
	
	pp.jButton13.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		formfive(2);	
	    } 
	});
	
	pp.jButton14.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		formsix();	
	    } 
	});
	
	pp.jButton15.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		faktformeng();	
	    } 
	});
	
	pp.jButton16.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		printbook(1);	
	    }
	});
	
	pp.jButton17.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		printbook(2);	
	    }
	});
	
	pp.jButton18.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    	printMoveList();	
	    }
	});
	
	pp.jButton19.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    	printDepositVoucher();	
	    }
	});
	
	pp.jButton20.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    	printDepositVoucherNoVat();	
	    }
	});

	
}

public void initTables() {
}

public void odber() {
	int i = fakjt.getSelectedRow();
	if (i < 0) {
		JOptionPane.showMessageDialog(mainf, 
			MainC.text(128), 
			MainC.text(127),
			JOptionPane.ERROR_MESSAGE);
			return;
	} 

	final JButton vyberodb = new JButton(new ImageIcon("images/ok_anim.gif"));
	 
	if (!custSel) {
		MainC.myAdd(MainC.odber.tbar, vyberodb, new Color(255,0,0,255));
		vyberodb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				changeodb();
				MainC.odber.tbar.remove(vyberodb);
				custSel = false;
			} 
		});
		custSel = true;
	}

	MainC.tbar.odber();
}

public void changeodb() {
	MainC.tbar.fakt();
	int i = MainC.odber.odbjt.getSelectedRow();
	if (i >= 0) {
		int ix = MainC.faktur.fakjt.getSelectedRow();
		if (ix >= 0) {
			int id = ((Number)
					MainC.faktur.fakjt.getValueAt(ix, 0)).intValue();
			
			int odbId = ((Number)
				MainC.odber.odbjt.getValueAt(i, 0)).intValue();
			
			FakRec fr = (FakRec) fak.findid(id);
			
			fr.odbid = odbId;
			
			setPayment(fr, odbId);
		}
	}

}

/** Updates a spec field 'payment' of the current invoice (fr) after the customer
 * has been selected from the customer panel(odbId)
 * 
 */

public void setPayment(FakRec fr, int odbId) {
	
	OdbRec or = (OdbRec) MainC.odb.findid(odbId);
		
	if (or == null)
		return;
	
	//check whether the payment information exists for any Odbid
	if ((conf2.getBoolPar(conf2.PAY_CHG)) 
			& or.pType.length() > 0) {
		
		//set payment to the invoice record fr
		fr.uhr = or.pType;
		
		fr.splat = new MyDate(fr.datum.orig);
		fr.splat.add(or.payInt);
	}
}

public FakRec newinvoice() {
	if (fak.orig.size() > MainC.maxfak) {
		FreeWare free = new FreeWare();
		return null;
	}
	FakRec or = new FakRec();
	or.id = fak.countmax(fak.orig) + 1;
	or.cislo = fak.gennext();
	or.splat.add(MainC.getsplat());
	or.ks = MainC.getSymb();
	
	or.uhr = conf2.getTxtPar(conf2.PAYMENT);
	
	MainC.fak.addrec(fakjt, fakt, 
			fak.orig, or, or.id);
	fakjt.addRowSelectionInterval(fak.size()-1, fak.size()-1); 
	far.mainlist = new Vector();
	fart.fireTableDataChanged();
		
	return fak.getr(fak.size()-1);
}

public void addrows() {
	if (fakjt.getSelectedRow() < 0) return;
	
	if (!rowsSel) {
		JButton vyberrows = new JButton(
				new ImageIcon("images/ok_anim.gif"));
		vyberrows.setToolTipText(MainC.text(123));
		MainC.myAdd(MainC.radek.tbar, vyberrows, 
			new Color(255,0,0,255));
		vyberrows.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addselectedrows();
				MainC.radek.tbar.remove(vyberrows);
				MainC.tbar.fakt();
				rowsSel = false;
		
			}
		});
		rowsSel = true;
	}
	MainC.tbar.radek();
}

public void addselectedrows() {
	FakRec fakr = (FakRec) 
		fak.findid(((Integer)fakjt.
			getValueAt(fakjt.getSelectedRow(),0)).intValue());
		
	boolean added = false;	
		
		for (int i = 0; i < MainC.rad.size(); i++) {
			RadRec radr = MainC.rad.getr(i);
			if (radr.sel) {
				addproductrow(fakr, radr, 1.0);
				added = true;
			}
		}
		//not added from a checkbox
		//then return row added from table rad
		if (!added) {
			int[] selected = MainC.radek.radjt.getSelectedRows();
			if (selected.length >0) {
				for (int i = 0; i < selected.length; i++) {
					RadRec radr = 
						MainC.rad.getr(MainC.radek.radt.
								indexes[selected[i]]);
					//add row to invoice farjt
					addproductrow(fakr, radr, 1.0);	
				}		
			}
		}
		
		far.rereadfak(fakr.id, fart);
		recalcfak(fakr);
}

public FarRec addproductrow(FakRec fakr, RadRec radr, double quant) {
	FarRec farr = new FarRec();
	farr.id = far.countmax(far.orig) + 1;
	farr.idh = fakr.id;
	farr.ido = fakr.odbid;
	farr.idc = radr.id;
	farr.tc = 1;
	farr.text = radr.name;
	farr.date = fakr.datum;
	// the scales that an edit in the rows table gives, which the VAT sums keep
	farr.qu = fart.toBig(quant, 3);
	farr.pr = fart.toBig(radr.price, 2);
	farr.vat = fart.toBig(radr.vat, 2);
	farr.di = fart.toBig(radr.disc, 2);
	farr.sort = radr.sort;
	farr.mj = radr.unit;
	MainC.far.addrec(farjt, fart, 
		far.orig, farr, farr.id);
	
	return farr;
}


public void delrows() {
	Vector todel = new Vector();
	
	//finds all rows in table
	for (int i = 0; i < far.size(); i++) {
		if (farjt.isRowSelected(i)) {
			todel.add(far.getr(fart.indexes[i]));
		}
	}
	
	//deletes all rows from data structures
	for (int i = 0; i < todel.size(); i++) {
		far.mainlist.remove(todel.get(i));
		far.orig.remove(todel.get(i));
	}
	
	fart.reallocateIndexes();
	fart.fireTableDataChanged();
	
	int ix = fakjt.getSelectedRow();
	if (ix >= 0) {
		FakRec fakr = fak.getr(fakt.indexes[ix]);
		recalcfak(fakr);
	}
}



public void delfakt() {
	// in order do not delete by accident	
	boolean test = false;
	int ix =
		JOptionPane.showConfirmDialog
			(mainf,
			MainC.text("qDelInv"));
	if (test) System.out.println("... ix is ... " + ix);
	if (ix != JOptionPane.YES_OPTION) return;
	
	
	int i = fakjt.getSelectedRow();
	if (i < 0) {
		JOptionPane.showMessageDialog(mainf, 
			MainC.text(128), 
			MainC.text(127),
			JOptionPane.ERROR_MESSAGE);
			return;
	}
	
	int id = fak.getr(fakt.indexes[i]).id;
	
	MainC.fak.delrec(fakjt, fakt, 
		fak.orig);
	
	TxtRec tr = (TxtRec) MainC.txb.findid(id);
	if (tr != null) {
		MainC.txb.mainlist.remove(tr);
		MainC.txb.orig.remove(tr);
	}
	far.delAnyFak(id);
	fart.fireTableDataChanged();
	fart.reallocateIndexes();
}

void recalcfak(FakRec fakr) {
	
	BigDecimal dph0z = new BigDecimal(0);
	BigDecimal dph1z = new BigDecimal(0);
	BigDecimal dph2z = new BigDecimal(0);
	BigDecimal dph1 = new BigDecimal(0);
	BigDecimal dph2 = new BigDecimal(0);
	
	for (int i = 0; i < MainC.far.
		size(); i++) {
		
		FarRec farr = 
			MainC.far.getr(i);
		// the rows shown may be those of every invoice
		if (farr.idh != fakr.id) continue;
		
		BigDecimal uprice = farr.getUpriceBig();
		if (farr.vat.doubleValue() == 0.) {
			
			dph0z = dph0z.add(farr.qu.multiply(uprice));
		}
		
		if (farr.vat.doubleValue() == MainC.getdph(0)) {
			dph1 = dph1.add(farr.getVatBig());
			dph1z = dph1z.add(farr.qu.multiply(uprice));
		}
		
		if (farr.vat.doubleValue() == MainC.getdph(1)) {
			dph2 = dph2.add(farr.getVatBig());
			dph2z = dph2z.add(farr.qu.multiply(uprice));
		}
		
	}
	
	fakr.dphz0 = dph0z; 
	fakr.dphz1 = dph1z;
	fakr.dphz2 = dph2z;
	fakr.dph1 = dph1;
	fakr.dph2 = dph2;
	fakr.total = 
		dph0z.add(dph1z).add(dph2z).add(dph1).add(dph2);
	
	fakjt.repaint();
}

void sleva() {
	int[] sel = farjt.getSelectedRows();
	if (sel.length <= 1) return;
	
	BigDecimal sleva = 
		far.getr(fart.indexes[sel[0]]).di;
	for (int i = 1; i < sel.length; i++) {
		far.getr(fart.indexes[sel[i]]).di = sleva;
	}
	fart.reallocateIndexes();
	fart.fireTableDataChanged();
}

void sort() {		
	MainC.far.sort();
	fart.reallocateIndexes();
	fart.fireTableDataChanged();
}

void texts() {
	
	if (fakjt.getSelectedRow() < 0) {
		JOptionPane.showMessageDialog(mainf, 
			MainC.text(128), 
			MainC.text(127),
			JOptionPane.ERROR_MESSAGE);
			return;
	}
	

	if (!textSel) {
		JButton vyberrows = new JButton(
				new ImageIcon("images/ok_anim.gif"));
		MainC.myAdd(MainC.textyf.tbar, vyberrows, 
			new Color(255,0,0,255));
		vyberrows.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addselectedtexts();
				MainC.textyf.tbar.remove(vyberrows);
				MainC.tbar.fakt();
				textSel = false;
						
			}
		});
		textSel = true;
	}

	MainC.tbar.textyf();
}

void addselectedtexts() {
	int fakid = 
		fak.getr(fakt.indexes[fakjt.getSelectedRow()]).id;
	
	TxtRec txtr = (TxtRec)MainC.txb.findid(fakid);
	String text = new String("");
	if (txtr != null) 
		text = txtr.txt;
	for (int i = 0; i < MainC.txa.size(); i++) {
		TxaRec txar = MainC.txa.getr(i);
		if (txar.sel) {
			text+=((TxtRec)MainC.txt.findid(txar.id)).txt;
		}
	}
	MainC.txb.update(fakid, text);
}

void barcode() {
	if (fakjt.getSelectedRow() < 0) {
		JOptionPane.showMessageDialog(mainf, 
			MainC.text(128), 
			MainC.text(127),
			JOptionPane.ERROR_MESSAGE);
			return;
	}
	FakRec fakr = (FakRec) fak.findid(((Integer)fakjt.
			getValueAt(fakjt.getSelectedRow(),0)).intValue());
	new BarCode(fakr);
}


void copy() {
	//copy of invoice
	if (fak.orig.size() > MainC.maxfak) {
		FreeWare free = new FreeWare();
		return;
	}
	
	
	int i = fakjt.getSelectedRow();
	if (i < 0) {
		JOptionPane.showMessageDialog(mainf, 
			MainC.text(128), 
			MainC.text(127),
			JOptionPane.ERROR_MESSAGE);
			return;
	}
	
	FakRec  or  = fak.getr(fakt.indexes[i]);
	
	TxtRec txtrec = (TxtRec) MainC.txb.findid(or.id);
	String text = "";
	if (txtrec != null) text = txtrec.txt;	
	
	FakRec orn = new FakRec();
	orn.id = fak.countmax(fak.orig) + 1;
	orn.odbid = or.odbid;
	orn.uhr = or.uhr;
	orn.ks = or.ks;
	
	orn.splat.add(MainC.getsplat());
	if (txtrec != null)
		MainC.txb.update(orn.id, text);
		
	setPayment(orn, orn.odbid);
	
	orn.cislo = fak.gennext();
	fak.addrec(fakjt, fakt, 
			fak.orig, orn, orn.id);
	
	
	
	Vector v = new Vector();
	FarRec orx  = null;
	for (int ia = 0; ia < far.orig.size(); ia++) {
		orx  = (FarRec) far.orig.get(ia);
		if (orx.idh == or.id) v.add(orx);
	}
	
	
	
	int ib = far.countmax(far.orig) + 1;
	for (int ia = 0; ia < v.size(); ia++) {
		orx  = (FarRec) v.get(ia);
		FarRec newfarrec = new FarRec();
		newfarrec.idh = orn.id;
		newfarrec.id = ib++;
		newfarrec.ido = orx.ido;
		newfarrec.idc = orx.idc;
		newfarrec.tc = orx.tc;
		newfarrec.date = orx.date;
		newfarrec.qu = orx.qu;
		newfarrec.pr = orx.pr;
		newfarrec.di = orx.di;
		newfarrec.vat = orx.vat;
		newfarrec.text = orx.text;
		newfarrec.sort = orx.sort;
		newfarrec.mj = orx.mj;
		
		MainC.far.addrec(farjt, fart, 
				far.orig, newfarrec, newfarrec.id);
			
	}
	
	
	
}

void zapl() {
	int i = fakjt.getSelectedRow();
	if (i < 0) {
		JOptionPane.showMessageDialog(mainf, 
			MainC.text(128), 
			MainC.text(127),
			JOptionPane.ERROR_MESSAGE);
			return;
	}
	
	FakRec  or  = fak.getr(fakt.indexes[i]);
	or.zapl = new MyDate().deur();
	or.pay = true;
	fakt.fireTableDataChanged();
}


public String doklad = "xx";
public String djmeno = "";
public String dbucet = "";
public String data = "";
public String uhrady = "";
public String[] dudaj, dudaj1, xdata, xuhrady, footer;
public String author = "";
public int digits = 0;
public String addr = "";

public void initHead(int par) {
	
	if (par == 1) {
		doklad = conf2.getTxtPar(
				conf2.INVNAME);
		
		if (this.fakrec != null) 
			if (this.fakrec.deposit)
				doklad = conf2.getTxtPar(
						conf2.DEP_INVOICE_NAME);
	}
	
	if (par == 2)
		doklad = conf2.getTxtPar(
				conf2.ISSUNAME);

	djmeno = 
		conf2.getTxtPar(conf2.FIRMNAME) + 
		";" + conf2.getTxtPar(conf2.STREET) + 
		";" + conf2.getTxtPar(conf2.CITY) + 
		";" + conf2.getTxtPar(conf2.ZIP) +
		"; ; ; ; ; ;";
		dbucet = 
			conf2.getTxtPar(conf2.BANK) + 
			";" + conf2.getTxtPar(conf2.ACOUNT) + 
			";" + conf2.getTxtPar(conf2.ICO) + 
			";" + conf2.getTxtPar(conf2.VATN) + 
			"; ; ; ;";
			data = conf2.getTxtPar(conf2.DATEIS) + 
			";" + conf2.getTxtPar(conf2.DATEPAY) + 
			";" + conf2.getTxtPar(conf2.DATEVAT) + 
			";" + "; ; ; ; ; ; ; ; ; ; ";
			uhrady=conf2.getTxtPar(conf2.PAYMENTS) + 
				"; ; ; ; ; ; ; ; ; ; ";
			
			dudaj=djmeno.split(";");
			dudaj1=dbucet.split(";");
			xdata = data.split(";");
			xuhrady = uhrady.split(";");
			digits = conf2.getIntPar(conf2.DIGITS);
			addr = conf2.getTxtPar(conf2.ADDRESS);
			
			if (digits < 0 || digits > 3) digits = 0;
			
			String footers = conf2.getTxtPar(conf2.BOTTEXT) 
			+ ";;"+ conf2.getTxtPar(conf2.DISTEXT) 
			+ ";; ;; ;; ;; ;; ;; ;; ;; ;; ;; ";
			
			footer = footers.split(";;");
			
			if (MainC.dispAuthor())
				author = MainC.text(200);
			
}

public BigDecimal toBig(Object val, int rate) {
	return new BigDecimal(
			val.toString())
			.setScale(rate, BigDecimal.ROUND_HALF_UP);
}


public String faktformone(int par,  boolean print) {
	FormOne fo = new FormOne(this, par, print);
	
	return fo.sw.toString();
}

public String faktformtwo(int par, boolean print) {
	FormTwo ft = new FormTwo(this, par, print);
	return ft.sw.toString();
}

public String faktformtwoVat(int par, boolean print) {
	FormTwo ft = new FormTwoVat(this, par, print);
	return ft.sw.toString();
}

public String faktformthree(int par, boolean print) {
	FormThree ft = new FormThree(this, par, print);
	
	return ft.sw.toString();
}


void faktformeng() {
	
	String htmls = new String();
	String zipname = "data/data.zip";
	String fname = "formeng.htm";
	StringWriter sw = new StringWriter();
	try {
		htmls = MainC.readfromzip(zipname, fname);
	}
	catch (IOException e) { e.printStackTrace(); }

	htmls = htmls.substring(0,htmls.length()-1);
	initHead(0);
	String[] html = htmls.split("xxx");
	int x = 0;
	
	int i = fakjt.getSelectedRow();
	if (i < 0) {
		JOptionPane.showMessageDialog(mainf, 
			MainC.text(128), 
			MainC.text(127),
			JOptionPane.ERROR_MESSAGE);
			return;
	}
	
	FakRec fakrec = fak.getr(fakt.indexes[i]);
	
	if (!printable(fakrec.id)) {
		JOptionPane.showMessageDialog(mainf, 
			MainC.text(149), 
			MainC.text(127),
			JOptionPane.ERROR_MESSAGE);
			return;
	}
	
	OdbRec odbrec = (OdbRec) MainC.odb.findid(fakrec.odbid,
		MainC.odb.orig);
	TxtRec txtrec = (TxtRec) MainC.txb.findid(fakrec.id);
	String text = "&nbsp;";
	if (txtrec != null) text = txtrec.txt;
	text = text.replaceAll("\u0004","<br>");
	String uhrada = null;
	for (int ix = 0; ix < xuhrady.length; ix++) 
		if(xuhrady[ix].toUpperCase().indexOf(fakrec.uhr.toUpperCase()) == 0) {uhrada = xuhrady[ix]; break;}
	if (uhrada == null) uhrada = xuhrady[0];
	
	if (odbrec == null) odbrec = new OdbRec();
	
	sw.write(html[x++] + MainC.encoding());
	sw.write(html[x++] + fakrec.cislo);
	sw.write(html[x++] + fakrec.datum.deng().replaceAll(",", " "));
	sw.write(html[x++] );
	sw.write(html[x++] + dudaj[1]);
	sw.write(html[x++] + dudaj[2]);
	sw.write(html[x++] + dudaj[3]);
	sw.write(html[x++] + dudaj[4]);
	sw.write(html[x++] + dudaj[5]);
	sw.write(html[x++] + dudaj[5]);
	sw.write(html[x++] + dudaj1[0]);
	sw.write(html[x++] + dudaj1[1]); //account
	
	sw.write(html[x++] + odbrec.name);
	sw.write(html[x++] + odbrec.adrline);
	sw.write(html[x++] + odbrec.adrline2);
	sw.write(html[x++] + dudaj1[3]);
	sw.write(html[x++] );
	
	int y = x;  
	double dph0z = 0, dph1z = 0, dph2z = 0, dph1 = 0, dph2 = 0, sleva = 0;
	
	for (int ix = 0; ix < far.size(); ix++) {
		FarRec farrec = far.getr(ix);
		if (farrec.idh == fakrec.id) {
			x = y;
			double uprice = farrec.getUprice();
			//calculation of invoice income
			if (farrec.vat.doubleValue() == 0.) {
				dph0z += farrec.qu.doubleValue()*uprice;
			}
			if (farrec.vat.doubleValue() == MainC.getdph(0)) {
				dph1 += farrec.getVat();
				dph1z += farrec.qu.doubleValue()*uprice;
			}
			if (farrec.vat.doubleValue() == MainC.getdph(1)) {
				dph2 += farrec.getVat();
				dph2z += farrec.qu.doubleValue()*uprice;
			}
			
			sleva += farrec.getDiscForquantity();
			sw.write(html[x++] + farrec.text);
			sw.write(html[x++] + (toBig(farrec.qu+"", digits)));
			sw.write(html[x++] + (MainC.fstr(null, true, 9, 2, 
					farrec.getUpriceWithVat())));
			sw.write(html[x++] + (MainC.fstr(null, true, 9, 2, 
					(farrec.qu.doubleValue()*uprice))));
			
			sw.write(html[x++] + (MainC.fstr(null, true, 9, 2, farrec.getVat())));
			//with vat
			sw.write(html[x++] + (MainC.fstr(null, true, 9, 2, farrec.getPriceWithVatBig().doubleValue())));
			
			sw.write(html[x++] );
		}
	}
	
	sw.write(html[x++] + (MainC.fstr(null, true, 9, 2, dph1 + dph2)));
	
	//invoice total amount
	sw.write(html[x++] + (MainC.fstr(null, true, 9, 2, dph1z+dph2z+dph0z+ dph1+dph2)));
	sw.write(html[x++] + footer[0]); //informace v paticce
	sw.write(html[x++] );
	try { sw.close(); } catch(IOException e) {e.printStackTrace();}
	
	MainC.help.displayresult("data/html/out.htm", 
		"out",
		um.toUnicode(sw.toString()));
	MainC.tbar.help();
}


void formfour(int par) {
	
	String htmls = new String();
	String zipname = "data/data.zip";
	String fname = "formfour.htm";
	StringWriter sw = new StringWriter();
	try {
		htmls = MainC.readfromzip(zipname, fname);
	}
	catch (IOException e) { e.printStackTrace(); }
	
	
	htmls = htmls.substring(0,htmls.length()-1);
	
	initHead(par);
	
	String[] html = htmls.split("xxx");
	
	int x = 0;
	int i = fakjt.getSelectedRow();
	if (i < 0) {
		JOptionPane.showMessageDialog(mainf, 
				MainC.text(128), 
				MainC.text(127),
				JOptionPane.ERROR_MESSAGE);
				return;
	}
	
	FakRec fakrec = fak.getr(fakt.indexes[i]);
	
	if (!printable(fakrec.id)) {
		JOptionPane.showMessageDialog(mainf, 
			MainC.text(149), 
			MainC.text(127),
			JOptionPane.ERROR_MESSAGE);
			return;
	}
	
	OdbRec odbrec = (OdbRec) MainC.odb.findid(fakrec.odbid,
		MainC.odb.orig);
	TxtRec txtrec = (TxtRec) MainC.txb.findid(fakrec.id);
	String text = "&nbsp;";
	if (txtrec != null) text = txtrec.txt;
	text = text.replaceAll("\u0004","<br>");
	String uhrada = null;
	for (int ix = 0; ix < xuhrady.length; ix++) 
		if(xuhrady[ix].toUpperCase().indexOf(fakrec.uhr.toUpperCase()) == 0) {uhrada = xuhrady[ix]; break;}
	if (uhrada == null) uhrada = xuhrady[0];
	
	if (odbrec == null) odbrec = new OdbRec();
	
	sw.write(html[x++] + MainC.encoding());
	sw.write(html[x++] + doklad);
	sw.write(html[x++] + fakrec.cislo);
	sw.write(html[x++] + MainC.text(26));
	sw.write(html[x++] + MainC.text(27));
	
	sw.write(html[x++] + dudaj[0] + "<br>" + MainC.text(28)+dudaj[1]);
	sw.write("<br>" + dudaj[2] + "<br>" + dudaj[3]);
	
	sw.write(html[x++] + "<b>" + odbrec.name + "</b><br>" + 
		MainC.text(28));
	//dodacia adresa
	sw.write(odbrec.adrline + "<br>" + odbrec.psc + 
		" " + odbrec.adrline2);
	sw.write(html[x++] + xdata[0]);
	sw.write(html[x++] + fakrec.datum.deur());
	
	sw.write(html[x++] + text);
	sw.write(html[x++] );
	
	int y = x;  
	
	double uprice;
	
	for (int ix = 0; ix < far.size(); ix++) {
		FarRec farrec = far.getr(ix);
		if (farrec.idh == fakrec.id) {
			x = y;
			uprice = farrec.getUprice();
			
			sw.write(html[x++] + farrec.text);
			sw.write(html[x++] + (toBig(farrec.qu+"", digits)) + " " + farrec.mj);
			sw.write(html[x++] + (toBig(uprice+"", 2)));
			
			
		}
	}
	
	sw.write(html[x++] );
	
	sw.write(html[x++] + footer[0]); //informace v paticce
	sw.write(html[x++] + author);
	
	sw.write(html[x++] );
	sw.write(html[x++] );
	sw.write(html[x++] );
	try { sw.close(); } catch(IOException e) {e.printStackTrace();}
	
	MainC.help.displayresult("data/html/out.htm", 
		"out",
		um.toUnicode(sw.toString()));
	MainC.tbar.help();
}

void formfive(int par) {
	
	String htmls = new String();
	String zipname = "data/data.zip";
	String fname = "formfive.htm";
	StringWriter sw = new StringWriter();
	try {
		htmls = MainC.readfromzip(zipname, fname);
	}
	catch (IOException e) { e.printStackTrace(); }
	
	htmls = htmls.substring(0,htmls.length()-1);
	
	initHead(par);
	
	String[] html = htmls.split("xxx");
	
	int x = 0;
	int i = fakjt.getSelectedRow();
	if (i < 0) {
		JOptionPane.showMessageDialog(mainf, 
				MainC.text(128), 
				MainC.text(127),
				JOptionPane.ERROR_MESSAGE);
				return;
	}
	
	FakRec fakrec = fak.getr(fakt.indexes[i]);
	
	
	if (!printable(fakrec.id)) {
		JOptionPane.showMessageDialog(mainf, 
			MainC.text(149), 
			MainC.text(127),
			JOptionPane.ERROR_MESSAGE);
			return;
	}
	
	OdbRec odbrec = (OdbRec) MainC.odb.findid(fakrec.odbid,
		MainC.odb.orig);
	TxtRec txtrec = (TxtRec) MainC.txb.findid(fakrec.id);
	String text = "&nbsp;";
	if (txtrec != null) text = txtrec.txt;
	text = text.replaceAll("\u0004","<br>");
	String uhrada = null;
	for (int ix = 0; ix < xuhrady.length; ix++) 
		if(xuhrady[ix].toUpperCase().indexOf(fakrec.uhr.
				toUpperCase()) == 0) {uhrada = xuhrady[ix]; break;}
	if (uhrada == null) uhrada = xuhrady[0];
	
	if (odbrec == null) odbrec = new OdbRec();
	
	sw.write(html[x++] + MainC.encoding());
	sw.write(html[x++] + doklad);
	sw.write(html[x++] + fakrec.cislo);
	sw.write(html[x++] + MainC.text(26));
	sw.write(html[x++] + MainC.text(27));
	
	//dodavatel
	sw.write(html[x++] + dudaj[0] + "<br>" + MainC.text(28)+dudaj[1]);
	sw.write("<br>" + dudaj[2] + "<br>" + dudaj[3]);
	
	sw.write(html[x++] + "<b>" + odbrec.name + "</b><br>" + 
		MainC.text(28));
	//dodacia adresa
	sw.write(odbrec.adrline + "<br>" + odbrec.psc + 
		" " + odbrec.adrline2);
	sw.write(html[x++] + xdata[0]);
	sw.write(html[x++] + fakrec.datum.deur());
	
	sw.write(html[x++] + text);
	sw.write(html[x++] );
	
	int y = x;  
	
	double uprice;
	
	for (int ix = 0; ix < far.size(); ix++) {
		FarRec farrec = far.getr(ix);
		if (farrec.idh == fakrec.id) {
			x = y;
			uprice = farrec.getUprice();
			
			sw.write(html[x++] + farrec.text);
			sw.write(html[x++] + (toBig(farrec.qu+"", digits)) + " " + farrec.mj);
		}
	}
	
	sw.write(html[x++] );
	
	sw.write(html[x++] + footer[0]); //informace v paticce
	sw.write(html[x++] + author);
	
	sw.write(html[x++] );
	sw.write(html[x++] );
	sw.write(html[x++] );
	try { sw.close(); } catch(IOException e) {e.printStackTrace();}
	
	MainC.help.displayresult("data/html/out.htm", 
		"out",
		um.toUnicode(sw.toString()));
	MainC.tbar.help();
}

void formsix() {
	String htmls = new String();
	String zipname = "data/data.zip";
	String fname = "formsix.htm";
	StringWriter sw = new StringWriter();
	try {
		htmls = MainC.readfromzip(zipname, fname);
	}
	catch (IOException e) { e.printStackTrace(); }

	htmls = htmls.substring(0,htmls.length()-1);
	initHead(0);
	
	doklad = conf2.getTxtPar(conf2.BILLNAME);
	
	String[] html = htmls.split("xxx");
	int x = 0;
	
	int i = fakjt.getSelectedRow();
	if (i < 0) {
		JOptionPane.showMessageDialog(mainf, 
			MainC.text(128), 
			MainC.text(127),
			JOptionPane.ERROR_MESSAGE);
			return;
	}
	
	FakRec fakrec = fak.getr(fakt.indexes[i]);
	
	if (!printable(fakrec.id)) {
		JOptionPane.showMessageDialog(mainf, 
			MainC.text(149), 
			MainC.text(127),
			JOptionPane.ERROR_MESSAGE);
			return;
	}
	
	OdbRec odbrec = (OdbRec) MainC.odb.findid(fakrec.odbid,
		MainC.odb.orig);
	TxtRec txtrec = (TxtRec) MainC.txb.findid(fakrec.id);
	String text = "&nbsp;";
	if (txtrec != null) text = txtrec.txt;
	text = text.replaceAll("\u0004","<br>"); 
	String uhrada = null;
	for (int ix = 0; ix < xuhrady.length; ix++) 
		if(xuhrady[ix].toUpperCase().indexOf(fakrec.uhr.toUpperCase()) == 0) {uhrada = xuhrady[ix]; break;}
	if (uhrada == null) uhrada = xuhrady[0];
	
	if (odbrec == null) odbrec = new OdbRec();
	
	sw.write(html[x++] + MainC.encoding());
	sw.write(html[x++] + doklad);
	sw.write(html[x++] + fakrec.cislo);
	sw.write(html[x++] + MainC.text(26));
	sw.write(html[x++] + "&nbsp;");
	
	//dodavatel
	sw.write(html[x++] + dudaj[0] + "<br>" + MainC.text(28)+dudaj[1]);
	sw.write("<br>" + dudaj[2] + "<br>" + dudaj[3]);
	
	sw.write("<br>" + MainC.text(29) + dudaj1[2] + 
			"<br>" + MainC.text(30) + dudaj1[3]);
	
	sw.write(html[x++] + "&nbsp;");
	sw.write(html[x++] + xdata[0]); //write date
	sw.write(html[x++] + fakrec.datum.deur());
	sw.write(html[x++] + text);
	sw.write(html[x++] );
	
	int y = x;  
	double total = 0;
	double uprice = 0.0;
	double qprice = 0.0;
	for (int ix = 0; ix < far.size(); ix++) {
		FarRec farrec = far.getr(ix);
		if (farrec.idh == fakrec.id) {
			x = y;
			uprice = farrec.getUprice();
			total += farrec.getPriceWithVatBig().doubleValue();
			
			sw.write(html[x++] + farrec.text);
			sw.write(html[x++] + (toBig(farrec.qu+"", digits)) + " " + farrec.mj);				
			sw.write(html[x++] + (toBig(farrec.vat+"", 2) ));
			qprice = farrec.getUpriceWithVat();
			sw.write(html[x++] + (toBig(qprice+"", 2) ));
			
			sw.write(html[x++] + (toBig(farrec.getPriceWithVatBig().doubleValue()+"", 2) ));
		}
	}
	
	sw.write(html[x++] );

	sw.write(html[x++] + (toBig(total+"", 0) ));
	sw.write(html[x++] + footer[0]); //informace v paticce
	sw.write(html[x++] + author);


	sw.write(html[x++] );
	sw.write(html[x++] );
	sw.write(html[x++] );
	try { sw.close(); } catch(IOException e) {e.printStackTrace();}
	
	MainC.help.displayresult("data/html/out.htm", 
		"out",
		um.toUnicode(sw.toString()));
	MainC.tbar.help();
}


void printbook(int par) {
	System.out.println("Printing book");
	String htmls = new String();
	String zipname = "data/data.zip";
	String fname = "formsev.htm";
	StringWriter sw = new StringWriter();
	fakjt.getSelectedRow();
	try {
		htmls = MainC.readfromzip(zipname, fname);
	}
	catch (IOException e) { e.printStackTrace(); }

	htmls = htmls.substring(0,htmls.length()-1);
	String kniha = "xx";
	
	initHead(0); // data for head
	
	kniha = conf2.getTxtPar(conf2.BOOK_NAME);
	
	String[] dudaj=djmeno.split(";");
	String[] html = htmls.split("xxx");
	
	int x = 0;
	//big part from array html
	sw.write(html[x++] + kniha);
	sw.write(html[x++] + new MyDate().deur());
	sw.write(html[x++]+dudaj[0]+" "+dudaj[1]+" "+dudaj[2]+" "+dudaj[3]);
	sw.write(html[x++] );
	int y = x;  
	double total = 0;
	BigDecimal tot = new BigDecimal(0);
	for (int ix = 0; ix < fak.size(); ix++) {
		FakRec fakrec = fak.getr(ix);
		String odbname = "";
		OdbRec odbrec = (OdbRec) MainC.odb.findid(fakrec.odbid, MainC.odb.orig);
		if (fakrec.odbid != 0 && odbrec != null) {
			odbname = odbrec.name; 
		}
		
		if (fakrec.sel && par == 2) {
			x = y;
			total += fakrec.total.doubleValue();
			
			sw.write(html[x++] + fakrec.cislo);
			sw.write(html[x++] + odbname);
			sw.write(html[x++] + fakrec.datum.deur());
			sw.write(html[x++] + fakrec.splat.deur());
			sw.write(html[x++] + fakrec.pln.deur());
			BigDecimal b = fakrec.total.setScale(0,BigDecimal.ROUND_UP);
			tot = tot.add(b);
			sw.write(html[x++] + MainC.fstr(null, true, 7, 0, b.doubleValue()));
			sw.write(html[x++] + fakrec.zapl);
		}
		if (par == 1) {
			x = y;
			total += fakrec.total.doubleValue();
			
			sw.write(html[x++] + fakrec.cislo);
			sw.write(html[x++] + odbname);
			sw.write(html[x++] + fakrec.datum.deur());
			sw.write(html[x++] + fakrec.splat.deur());
			sw.write(html[x++] + fakrec.pln.deur());
			BigDecimal b = fakrec.total.setScale(0,BigDecimal.ROUND_UP);
			tot = tot.add(b);
			sw.write(html[x++] + MainC.fstr(null, true, 7, 0, b.doubleValue()));
			sw.write(html[x++] + fakrec.zapl);
			
		}
	}
	
	sw.write(html[x++] );

	sw.write(html[x++] + 
			MainC.fstr(null, true, 7, 0, tot.intValue()));
	sw.write(html[x++] + author);
	sw.write(html[x++] );
	try { sw.close(); } catch(IOException e) {e.printStackTrace();}
	
	MainC.help.displayresult("data/html/out.htm", 
		"out",
		um.toUnicode(sw.toString()));
	MainC.tbar.help();
}



void printMoveList() {
	boolean test = false;
	if (test) System.out.println("Print of move list is started.....");
	new ItemCounting();
	}


void printDepositVoucher() {
	int i = fakjt.getSelectedRow();
	if (i < 0) {
		JOptionPane.showMessageDialog(mainf, 
			MainC.text(128), 
			MainC.text(127),
			JOptionPane.ERROR_MESSAGE);
			return;
	}
	this.fakrec = fak.getr(fakt.indexes[i]);
	new PayVoucher(fakrec, this);
	
}

void printDepositVoucherNoVat() {
	int i = fakjt.getSelectedRow();
	if (i < 0) {
		JOptionPane.showMessageDialog(mainf, 
			MainC.text(128), 
			MainC.text(127),
			JOptionPane.ERROR_MESSAGE);
			return;
	}
	this.fakrec = fak.getr(fakt.indexes[i]);
	new PayVoucherNoVat(fakrec, this);
	
}

String equ(String s) {
	return
		s.replaceAll("href", "href=").replaceAll("style", "style=").
			replaceAll("ding", "ding=").replaceAll("cing", "cing=");
}

void clfilters() {
	
	fak.restv();
	far.restv();
	fakt.reallocateIndexes();
	fart.reallocateIndexes();
	
	fakt.fireTableDataChanged();
	fart.fireTableDataChanged();
	
	farjt.repaint();
	fakjt.repaint();
}

public boolean printable(int faktId) {
	int size = MainC.far.orig.size();
	for (int i = 0; i < size; i++) {
		FarRec fr =
			(FarRec) MainC.far.orig.get(i);
		if (fr.idh == faktId)
			return true;
	}
	return false;
}

public void sendMail() {
	boolean test = false;
	if (test) System.out.println("Email will be send....");
	
	new Mailer(this);
}

}
