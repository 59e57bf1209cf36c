/*
 * Renders table cells right-aligned over a translucent light green background, and otherwise
 * behaves as the default renderer.
 */
package biz.valroren.fakt.services;

import java.awt.Color;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class NumberRenderer extends DefaultTableCellRenderer {

	public NumberRenderer() {

		setHorizontalAlignment(SwingConstants.RIGHT);
		setBackground(new Color(220,255,220,90));

	}

}
