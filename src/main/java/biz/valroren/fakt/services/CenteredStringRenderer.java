/*
 * Table cell renderer that draws cell text centred horizontally.
 */
package biz.valroren.fakt.services;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CenteredStringRenderer extends  DefaultTableCellRenderer
{
    public CenteredStringRenderer()
     {
       super();       
       this.setHorizontalAlignment(SwingConstants.CENTER);
     }
   
}
