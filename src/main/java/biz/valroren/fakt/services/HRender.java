/*
 * Table renderer that builds a new panel on each call. The panel holds a centred label with the
 * fixed name, the icon at the east edge, a raised etched border and an optional tooltip. The cell
 * value, selection, focus, row and column are not used.
 */
package biz.valroren.fakt.services;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.table.TableCellRenderer;

public class HRender extends JLabel implements TableCellRenderer
{
 String myname=null;
 Icon icon=null;
 Image img=null;
 String tooltip=null;
 JPanel panel;
 JLabel grlab;
 public HRender(String name,String pixmap)
    {
       super();
       myname=new String(name);
     // ImageIcon loads the image from this file path.
     icon=new ImageIcon(pixmap);
      if (icon==null)  System.out.println("No URL for icon !!! "+pixmap);
    }
 public HRender(String name,String pixmap,String tt)
    {
       super();
       myname=new String(name);
      icon=new ImageIcon(pixmap);tooltip=tt;
      if (icon==null)  System.out.println("No URL for icon !!! "+pixmap);
    }   
    public Component getTableCellRendererComponent(JTable table,
                                                     Object value, boolean isSelected, boolean hasFocus, int row, int column)
      { 
        // A new panel and new labels are created on every call, so an icon changed by updateIcon
        // shows from the next call on.
        panel=new JPanel();
        grlab=new JLabel(icon);
         panel.setLayout(new BorderLayout());
         panel.add(grlab,"East");
         panel.setBounds(0, 0, 0, 0);
         JLabel lab=new JLabel(myname);
         lab.setHorizontalAlignment(JLabel.CENTER);
         lab.setBorder(null);
         panel.add(lab,"Center");
      if (tooltip!=null) panel.setToolTipText(tooltip);
      panel.setBorder( BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
      
     return panel;
    } 
   /**
    * Replaces the icon used by later calls to getTableCellRendererComponent.
    */
   public void updateIcon(String pixmap)
   {icon=new ImageIcon(pixmap);   }
 }
