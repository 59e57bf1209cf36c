/*
 * Builds the settings panel: a vertical toolbar with browse and save buttons, eighteen label and
 * text-field pairs placed one per grid row, and a Configurator2 panel below them. The browse
 * button opens a file chooser whose result goes into the first field, and the save button calls
 * setpars. After the buttons are wired, getpars passes each field to getPar with an index from 0
 * to 17 in layout order, so index k matches grid row k. writetozip is a separate helper that
 * streams a file's bytes into an already open zip stream.
 */
package biz.valroren.fakt.gui;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.services.ExecutableFilter;
import biz.valroren.fakt.services.UnicodeManipulator;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.text.JTextComponent;

/**
     * setup controller
     *
     */

public class Configurator
{
 JPanel mainf = new JPanel();
 GridBagLayout gridbag = new GridBagLayout();
 /**
  * One shared reference, replaced by a new object before each add, so no constraint setting
  * carries over from one component to the next.
  */
 GridBagConstraints c;
 JToolBar tbar = new JToolBar();
 /**
  * Blank labels whose text width forms the gap column beside the toolbar and a right margin
  * column.
  */
 JLabel space = new JLabel("                         ");
 JLabel space1 = new JLabel("     ");
 JLabel path = new JLabel(MainC.text(11));
 JLabel form = new JLabel(MainC.text(12));
 JLabel dphlab = new JLabel(MainC.text(13));
 JLabel scrsiz = new JLabel(MainC.text(14));
 JLabel splatn = new JLabel(MainC.text(18));
 JLabel forma = new JLabel(MainC.text(19));
 JLabel font = new JLabel(MainC.text(20));
 JLabel height = new JLabel(MainC.text(21));
 JLabel name = new JLabel(MainC.text(22));
 JLabel zname = new JLabel(MainC.text(23));
 JLabel oname = new JLabel(MainC.text(24));
 JLabel bucet = new JLabel(MainC.text(25));
 JLabel data = new JLabel(MainC.text(35));
 JLabel uhrady = new JLabel(MainC.text(33));
 JLabel vydejka = new JLabel(MainC.text(36));
 JLabel bottom = new JLabel(MainC.text(37));
 JLabel uctenka = new JLabel(MainC.text(38));
 JLabel kniha = new JLabel(MainC.text(40));
 JTextField fpath = new JTextField();
 JTextField fform = new JTextField();
 JTextField dph = new JTextField();
 JTextField scrsizf = new JTextField();
 JTextField splatnf = new JTextField();
 JTextField formaf = new JTextField();
 JTextField fontf = new JTextField();
 JTextField heightf = new JTextField();
 JTextField namef = new JTextField();
 JTextField znamef = new JTextField();
 JTextField onamef = new JTextField();
 JTextField bucetf = new JTextField();
 JTextField dataf = new JTextField();
 JTextField uhradyf = new JTextField();
 JTextField vydejkaf = new JTextField();
 JTextField bottomf = new JTextField();
 JTextField uctenkaf = new JTextField();
 JTextField knihaf = new JTextField();
 UnicodeManipulator um = new UnicodeManipulator();
 /**
  * The icons load from the images folder relative to the working directory.
  */
 JButton save = new JButton(new ImageIcon("images/save.png"));
 JButton find = new JButton(new ImageIcon("images/folder.png"));

 public Configurator() 
{
super();
tbar.setOrientation(JToolBar.VERTICAL);
tbar.setFloatable(false);
Color blue = new Color(0,0,120,255);
MainC.myAdd(tbar,find,blue); MainC.myAdd(tbar,save,blue);
find.setToolTipText(MainC.text(15)); 
save.setToolTipText(MainC.text(16));
Insets zins = new Insets(0,0,0,0);
int yloc=0;
mainf.setLayout(gridbag);
// The Linux label must be swapped in before path is added below, because the panel receives
// whichever object path refers to at that moment.
if(MainC.isLinux())
{
 path = new JLabel(MainC.text(8));
}
// The toolbar sits in column 0, spans 20 rows and stretches vertically. The spacer in column 1
// spans the same rows, so the form starts at column 2.
c = new GridBagConstraints(0,yloc,1,20,0.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.VERTICAL,zins,0,0);
mainf.add(tbar,c);
c = new GridBagConstraints(1,yloc,1,20,0.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.BOTH,zins,0,0);
mainf.add(space,c);
// Each form row puts its label in column 2 with weightx 0.4 and its field in column 3 with weightx
// 1.0, so extra width splits roughly 0.4 to 1.0 between them. Column 5 holds only the margin label
// in row 0.
c = new GridBagConstraints(2,yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(path,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(fpath,c);
c = new GridBagConstraints(5,yloc,1,1,0.1,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(space1,c);
// Pre-increment moves to the next row before placing the label, and the paired field reuses yloc
// without incrementing, which keeps both on one row. After the last pair, yloc is 17.
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(form,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(fform,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(dphlab,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(dph,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(scrsiz,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(scrsizf,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(splatn,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(splatnf,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(forma,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(formaf,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(font,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(fontf,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(height,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(heightf,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(name,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(namef,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(zname,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(znamef,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(oname,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(onamef,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(bucet,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(bucetf,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(data,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(dataf,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(uhrady,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(uhradyf,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(vydejka,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(vydejkaf,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(bottom,c); 
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(bottomf,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(uctenka,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(uctenkaf,c);
c = new GridBagConstraints(2,++yloc,1,1,0.4,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(kniha,c);
c = new GridBagConstraints(3,yloc,1,1,1.0,0.0,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,zins,0,0);
mainf.add(knihaf,c);
// Runs only after every field has been added, so getPar receives each field already placed in the
// panel.
initactions();
getpars();
// Configurator2 goes in row yloc+1, which is 18, directly under the last pair. It spans five
// columns from column 1 and takes all spare height through weighty 1.0.
c = new GridBagConstraints(1,yloc+1,5,1,1.0,1.0,GridBagConstraints.NORTH,GridBagConstraints.BOTH,zins,0,0);
mainf.add(new Configurator2(),c);
mainf.setVisible(true);
}

public void initactions()
 {
 // Both handlers run on the event thread when the buttons are clicked: find opens the chooser and
 // save calls setpars.
 find.addActionListener( new ActionListener()
                              {
                                 public void actionPerformed(ActionEvent e)
                                  {searchBrowser();}
                              }
                              );
 save.addActionListener( new ActionListener()
                              {
                                 public void actionPerformed(ActionEvent e)
                                  {setpars();}
                              }
                              );
 }

                        
public void searchBrowser()
{
// The current field text seeds the chooser, so it opens at the previously chosen file.
String prevPath = new String(fpath.getText());
System.out.println(MainC.text(299));
JFileChooser fc = new JFileChooser();
fc.setDialogTitle(MainC.text(300));
// ExecutableFilter is applied only when not on Linux; on Linux every file is listed.
if (MainC.isLinux()==false){fc.setFileFilter(new ExecutableFilter());}
fc.setSelectedFile(new File(prevPath));
int result = fc.showOpenDialog(mainf);
// Prints the chooser's return code: 0 when approved, 1 when cancelled and -1 on error.
System.out.println(result);
// On cancel or error the field keeps its previous text.
if (result==JFileChooser.APPROVE_OPTION)
{
fpath.setText(fc.getSelectedFile().getAbsolutePath());
}
}




public String[] read() {
		
	return null;
	}


public void getpars() 
{
 // The indexes follow layout order, from fpath at 0 to knihaf at 17, matching each field's grid
 // row.
 getPar(fpath,0);getPar(fform,1);getPar(dph,2);getPar(scrsizf,3);
 getPar(splatnf,4);getPar(formaf,5);getPar(fontf,6);getPar(heightf,7);
 getPar(namef,8);getPar(znamef,9);getPar(onamef,10);getPar(bucetf,11);
 getPar(dataf,12);getPar(uhradyf,13);getPar(vydejkaf,14);getPar(bottomf,15);
 getPar(uctenkaf,16);getPar(knihaf,17);
}

public void getPar(JTextComponent c,int id)
 {
 }
public void write(String[] pars) 
{
}

/**
 * Copies fname byte by byte into zw, which needs a current entry opened with putNextEntry, since
 * ZipOutputStream refuses writes when no entry is open. The caller keeps ownership of zw and must
 * close the entry itself.
 */
void writetozip(String fname, ZipOutputStream zw) throws IOException 
{
int i=0;
FileInputStream zr= new FileInputStream(fname);
// This condition never fails because read returns 0 to 255 or -1, so the loop ends only through
// the break at end of file.
while (i>=-1)
{
	i=zr.read();
	if (i==-1) break;
	// Writes the low eight bits of i, one byte per read; a 3-byte file gives three writes, then
	// read returns -1.
	zw.write(i);
}
	zr.close();
}

void setpars()
 {
 }
}
