/*
 * Draws a table cell as a checkbox placed in a non-floating, borderless toolbar.
 */
package biz.valroren.fakt.services;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.TableCellRenderer;

public class ComboBoxRenderer extends JToolBar implements TableCellRenderer {
    JCheckBox b=new JCheckBox();

    public ComboBoxRenderer() {
        super();
        add(b);
        b.setAlignmentX(0.5f);
        b.setAlignmentY((float)0.0);
        b.setPreferredSize(new Dimension(10,10));
        setBorder(null);
        setFloatable(false);
    }

    /**
     * Returns the checkbox itself, not the toolbar. Only the text "true", in any case, ticks it.
     * Because b is shared, a null value keeps the state left by the previously drawn cell.
     */
    public Component getTableCellRendererComponent(
                            JTable table, Object value,
                            boolean isSelected, boolean hasFocus,
                            int row, int column) {
        if (value!=null) b.setSelected(new Boolean(value.toString()).booleanValue());
        return b;
    }
    

}
