/*
 * Shows a see-through, bevel-bordered splash panel with a title label, an image button and four
 * read-only text blocks whose texts come from the Texts resource bundle. initComponents sets up
 * the whole layout once with GridBagLayout, stacking everything in one column by explicit row
 * numbers. jButton1 is public, so outside code can reach it, for example to add a listener.
 */
package biz.valroren.fakt.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class SplashScreen extends JPanel {

    public SplashScreen() {
	initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jButton1 = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jTextArea1 = new javax.swing.JTextArea();
        jTextArea2 = new javax.swing.JTextArea();
        jTextArea3 = new javax.swing.JTextArea();
        jTextArea4 = new javax.swing.JTextArea();

        setLayout(new GridBagLayout());

        // Without opacity the panel paints no background, so whatever lies behind it shows around
        // the components.
        setBorder(new BevelBorder(BevelBorder.LOWERED));
        setOpaque(false);
        jButton1.setIcon(new ImageIcon(getClass().getResource("/biz/valroren/fakt/images/koala.gif")));
        // A zero margin keeps the button close to the size of its image.
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Rows 1 and 3 hold no component, and GridBagLayout gives empty rows no height. The stack
        // is therefore label, button, then the four text areas.
        gridBagConstraints.gridy = 2;
        add(jButton1, gridBagConstraints);

        // If the named family is not installed, Java falls back to the Dialog font.
        jLabel1.setFont(new Font("MS Sans Serif", Font.BOLD, 24));
        jLabel1.setForeground(new Color(0, 0, 255));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/biz/valroren/fakt/images/univ_fak_syst.png")));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        // Extra height is shared by row weight. The label's 1.0 plus 0.3 for each of the four text
        // rows totals 2.2. So 220 spare pixels give the label row 100 and each text row 30, while
        // the button row, at weight 0, gets none.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(6, 6, 6, 6);
        add(jLabel1, gridBagConstraints);

        jTextArea1.setEditable(false);
        jTextArea1.setFont(new Font("Dialog", Font.BOLD, 14));
        jTextArea1.setText(ResourceBundle.getBundle("biz/valroren/fakt/Texts").getString("k201"));
        // A non-opaque text area paints no background of its own, so it never hides what lies
        // behind it.
        jTextArea1.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 0.3;
        // The 30-pixel top inset puts a gap between the button and the first text block.
        gridBagConstraints.insets = new Insets(30, 0, 0, 0);
        add(jTextArea1, gridBagConstraints);

        jTextArea2.setEditable(false);
        jTextArea2.setText(ResourceBundle.getBundle("biz/valroren/fakt/Texts").getString("k202"));
        jTextArea2.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 0.3;
        add(jTextArea2, gridBagConstraints);

        jTextArea3.setEditable(false);
        jTextArea3.setText(ResourceBundle.getBundle("biz/valroren/fakt/Texts").getString("k203"));
        jTextArea3.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 0.3;
        add(jTextArea3, gridBagConstraints);

        jTextArea4.setEditable(false);
        jTextArea4.setText(ResourceBundle.getBundle("biz/valroren/fakt/Texts").getString("k204"));
        jTextArea4.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints.weighty = 0.3;
        add(jTextArea4, gridBagConstraints);

    }//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextArea jTextArea2;
    private javax.swing.JTextArea jTextArea3;
    private javax.swing.JTextArea jTextArea4;
    // End of variables declaration//GEN-END:variables
}
