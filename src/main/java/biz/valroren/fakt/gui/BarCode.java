/*
 * Lets the user add product rows to an invoice by typing or scanning codes into a small modal
 * dialog that has a code field and a quantity field. Keys pressed in the code field drive the
 * dialog. ENTER runs addrow, which looks the code up through MainC.rad, adds a row of that
 * quantity to the held invoice, then recalculates the invoice and refreshes its table.
 */
package biz.valroren.fakt.gui;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.FakRec;
import biz.valroren.fakt.data.RadRec;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
     * barcode read controller
     *
     */

public class  BarCode
{
  JTextField codeField = new JTextField();
  JTextField quantityField = new JTextField("1");
  JFrame ownerFrame = new JFrame("");
  JDialog dialog = new JDialog(ownerFrame);
  FakRec invoice;


  public BarCode(FakRec invoice) 
 {
  super();
  this.invoice=invoice;
  codeField.setToolTipText(MainC.text(124));
  quantityField.setToolTipText(MainC.text(125));
  dialog.getContentPane().add(codeField, BorderLayout.CENTER);
  quantityField.setPreferredSize(new Dimension(30,20));
  quantityField.setHorizontalAlignment(SwingConstants.RIGHT);
  dialog.getContentPane().add(quantityField, BorderLayout.EAST);
  dialog.setSize(220,60);
  dialog.setTitle(MainC.text(39));
  dialog.setModal(true);
  // PAGE_UP and PAGE_DOWN parse the quantity as an integer and step it by one, so text such as 1.5
  // makes them throw NumberFormatException. UP swaps in a new invoice, and later rows go to it.
  codeField.addKeyListener(new KeyListener() 
          {
           public void keyTyped(KeyEvent e) 
            {
            }

           public void keyPressed(KeyEvent e) 
            {
            if (e.getKeyCode()==KeyEvent.VK_ENTER)
              { addrow();}
            if(e.getKeyCode()==KeyEvent.VK_PAGE_UP)
             {quantityField.setText(""+((new Integer(quantityField.getText())).intValue()+1));}
            if(e.getKeyCode()==KeyEvent.VK_PAGE_DOWN)
             {quantityField.setText(""+((new Integer(quantityField.getText())).intValue()-1));}
            if(e.getKeyCode()==KeyEvent.VK_UP)
             {BarCode.this.invoice=MainC.faktur.newinvoice(); MainC.far.rereadfak(BarCode.this.invoice.id,MainC.faktur.fart);}
            }

           public void keyReleased(KeyEvent e) 
            {
            }
          }
         );
  // A modal dialog blocks here until it is closed, so the constructor returns only after scanning
  // ends.
  dialog.show();
  }

  void addrow()
   {
    RadRec rec = MainC.rad.findcode(codeField.getText());
    // An unknown code adds nothing and leaves both fields as typed.
    if (rec!=null)
    {
    double quant = new Double(quantityField.getText()).doubleValue();
    MainC.faktur.addproductrow(invoice,rec,quant);
    MainC.faktur.recalcfak(invoice);
    MainC.faktur.fart.fireTableDataChanged();
    codeField.setText("");
    quantityField.setText(""+new Integer(1));
    }
   }
}
