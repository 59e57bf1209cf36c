/*
 * Builds a row of twenty-one icon buttons on a JPanel. Each button gets a classpath image and a
 * tooltip from the Texts resource bundle, and none is given any behaviour here. The constructor
 * runs initComponents, which creates every button, switches the panel to GridBagLayout, then
 * configures the buttons and adds them one by one with default constraints. The buttons are public
 * fields, so any code holding the panel can reach them, for example to attach listeners. Screen
 * order follows the add calls, not the field names. Several buttons share one icon, so only their
 * tooltips tell them apart.
 */
package biz.valroren.fakt.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class PrintPanel extends JPanel {

    /**
     * Creates new form PrintPanel
     */
    public PrintPanel() {
        // Every button field is null until this call returns. A missing image resource or tooltip
        // key makes construction fail here, so no half-built panel is returned.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All buttons are created before any is configured. Creation order has no effect on where
        // they appear; only the add calls below decide that.
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        // jButton22 is created, and later added, between jButton8 and jButton9, so it shows as the
        // ninth button in the row although its name sorts last.
        jButton22 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jButton10 = new javax.swing.JButton();
        jButton11 = new javax.swing.JButton();
        jButton12 = new javax.swing.JButton();
        jButton13 = new javax.swing.JButton();
        jButton14 = new javax.swing.JButton();
        jButton15 = new javax.swing.JButton();
        jButton16 = new javax.swing.JButton();
        jButton17 = new javax.swing.JButton();
        jButton18 = new javax.swing.JButton();
        jButton19 = new javax.swing.JButton();
        jButton20 = new javax.swing.JButton();

        // Every add below uses default GridBagConstraints: relative gridx and gridy, zero weights
        // and a centre anchor. Each button therefore goes into the next cell of one single row.
        // Since no cell has weight, the row keeps its preferred size and stays centred when the
        // panel is larger.
        setLayout(new GridBagLayout());

        // getResource resolves this absolute path against the classpath. If the image is absent it
        // returns null and the ImageIcon constructor throws a NullPointerException, so every path
        // used below must exist among the packaged resources.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/barcode.png"))); // NOI18N
        // The bundle is looked up once, for the default locale, and reused for every tooltip
        // below. getString throws MissingResourceException for any key the bundle lacks.
        ResourceBundle bundle = ResourceBundle.getBundle("biz/valroren/fakt/Texts");
        jButton1.setToolTipText(bundle.getString("k75")); // NOI18N
        // A plain 1-pixel line border replaces the look-and-feel border, so the button's insets
        // become exactly 1 pixel per side. A 24 by 24 icon would give a 26 by 26 button.
        jButton1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // With border painting off the black line is not drawn. Its 1-pixel insets still count in
        // the button's size, so turning painting on later shows the frame without moving anything
        // in the row.
        jButton1.setBorderPainted(false);
        // A mouse click then does not pull keyboard focus onto the button, so focus stays with the
        // component that had it. Keyboard traversal can still reach the button.
        jButton1.setRequestFocusEnabled(false);
        add(jButton1, new GridBagConstraints());

        jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/copy.png"))); // NOI18N
        jButton2.setToolTipText(bundle.getString("k76")); // NOI18N
        jButton2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton2.setBorderPainted(false);
        jButton2.setRequestFocusEnabled(false);
        add(jButton2, new GridBagConstraints());

        jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/calendar.png"))); // NOI18N
        jButton3.setToolTipText(bundle.getString("k77")); // NOI18N
        jButton3.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton3.setBorderPainted(false);
        jButton3.setRequestFocusEnabled(false);
        add(jButton3, new GridBagConstraints());

        jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/fexport.png"))); // NOI18N
        jButton4.setToolTipText(bundle.getString("k193")); // NOI18N
        jButton4.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton4.setBorderPainted(false);
        jButton4.setRequestFocusEnabled(false);
        add(jButton4, new GridBagConstraints());

        jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/fimport.png"))); // NOI18N
        jButton5.setToolTipText(bundle.getString("k195")); // NOI18N
        jButton5.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton5.setBorderPainted(false);
        jButton5.setRequestFocusEnabled(false);
        add(jButton5, new GridBagConstraints());

        // jButton6, jButton8 and jButton10 all load print_f.png. jButton7, jButton9, jButton11,
        // jButton12 and jButton13 all load print_d.png. Buttons in each group look identical and
        // differ only by tooltip key.
        jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/print_f.png"))); // NOI18N
        jButton6.setToolTipText(bundle.getString("k78")); // NOI18N
        jButton6.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton6.setBorderPainted(false);
        jButton6.setRequestFocusEnabled(false);
        add(jButton6, new GridBagConstraints());

        jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/print_d.png"))); // NOI18N
        jButton7.setToolTipText(bundle.getString("k79")); // NOI18N
        jButton7.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton7.setBorderPainted(false);
        jButton7.setRequestFocusEnabled(false);
        add(jButton7, new GridBagConstraints());

        jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/print_f.png"))); // NOI18N
        jButton8.setToolTipText(bundle.getString("k80")); // NOI18N
        jButton8.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton8.setBorderPainted(false);
        jButton8.setRequestFocusEnabled(false);
        add(jButton8, new GridBagConstraints());

        // This icon comes from the printers subfolder. It is a separate resource from the
        // print_f.png used by jButton6, jButton8 and jButton10, even though the file name is the
        // same.
        jButton22.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/printers/print_f.png"))); // NOI18N
        jButton22.setToolTipText(bundle.getString("k239")); // NOI18N
        jButton22.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton22.setBorderPainted(false);
        jButton22.setRequestFocusEnabled(false);
        add(jButton22, new GridBagConstraints());

        jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/print_d.png"))); // NOI18N
        jButton9.setToolTipText(bundle.getString("k81")); // NOI18N
        jButton9.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton9.setBorderPainted(false);
        jButton9.setRequestFocusEnabled(false);
        add(jButton9, new GridBagConstraints());

        jButton10.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/print_f.png"))); // NOI18N
        jButton10.setToolTipText(bundle.getString("k82")); // NOI18N
        jButton10.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton10.setBorderPainted(false);
        jButton10.setRequestFocusEnabled(false);
        add(jButton10, new GridBagConstraints());

        jButton11.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/print_d.png"))); // NOI18N
        jButton11.setToolTipText(bundle.getString("k83")); // NOI18N
        jButton11.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton11.setBorderPainted(false);
        jButton11.setRequestFocusEnabled(false);
        add(jButton11, new GridBagConstraints());

        jButton12.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/print_d.png"))); // NOI18N
        jButton12.setToolTipText(bundle.getString("k84")); // NOI18N
        jButton12.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton12.setBorderPainted(false);
        jButton12.setRequestFocusEnabled(false);
        add(jButton12, new GridBagConstraints());

        jButton13.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/print_d.png"))); // NOI18N
        jButton13.setToolTipText(bundle.getString("k85")); // NOI18N
        jButton13.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton13.setBorderPainted(false);
        jButton13.setRequestFocusEnabled(false);
        add(jButton13, new GridBagConstraints());

        // From here on the icons vary again; jButton16 and jButton17 are the only pair below that
        // share an image, print_k.png.
        jButton14.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/print_u.png"))); // NOI18N
        jButton14.setToolTipText(bundle.getString("k88")); // NOI18N
        jButton14.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton14.setBorderPainted(false);
        jButton14.setRequestFocusEnabled(false);
        add(jButton14, new GridBagConstraints());

        jButton15.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/print_feng.png"))); // NOI18N
        jButton15.setToolTipText(bundle.getString("k181")); // NOI18N
        jButton15.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton15.setBorderPainted(false);
        jButton15.setRequestFocusEnabled(false);
        add(jButton15, new GridBagConstraints());

        jButton16.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/print_k.png"))); // NOI18N
        jButton16.setToolTipText(bundle.getString("k86")); // NOI18N
        jButton16.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton16.setBorderPainted(false);
        jButton16.setRequestFocusEnabled(false);
        add(jButton16, new GridBagConstraints());

        jButton17.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/print_k.png"))); // NOI18N
        jButton17.setToolTipText(bundle.getString("k87")); // NOI18N
        jButton17.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton17.setBorderPainted(false);
        jButton17.setRequestFocusEnabled(false);
        add(jButton17, new GridBagConstraints());

        // The last three buttons take their tooltips from named keys instead of the numbered k
        // keys used above. The lookup and its failure on a missing key are the same.
        jButton18.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/klipper_dock.png"))); // NOI18N
        jButton18.setToolTipText(bundle.getString("itemSumsPrint")); // NOI18N
        jButton18.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton18.setBorderPainted(false);
        jButton18.setRequestFocusEnabled(false);
        add(jButton18, new GridBagConstraints());

        jButton19.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/pay_voucher.png"))); // NOI18N
        jButton19.setToolTipText(bundle.getString("depVoucher")); // NOI18N
        jButton19.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton19.setBorderPainted(false);
        jButton19.setRequestFocusEnabled(false);
        add(jButton19, new GridBagConstraints());

        jButton20.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/kile.png"))); // NOI18N
        jButton20.setToolTipText(bundle.getString("depVoucherNoVat")); // NOI18N
        jButton20.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton20.setBorderPainted(false);
        jButton20.setRequestFocusEnabled(false);
        // As the last component added, jButton20 closes the row on the right.
        add(jButton20, new GridBagConstraints());
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JButton jButton1;
    /**
     * Fields are declared in name order, which is not screen order. jButton10 to jButton19 sort
     * before jButton2, and jButton22 sorts last yet sits ninth on screen.
     */
    public javax.swing.JButton jButton10;
    public javax.swing.JButton jButton11;
    public javax.swing.JButton jButton12;
    public javax.swing.JButton jButton13;
    public javax.swing.JButton jButton14;
    public javax.swing.JButton jButton15;
    public javax.swing.JButton jButton16;
    public javax.swing.JButton jButton17;
    public javax.swing.JButton jButton18;
    public javax.swing.JButton jButton19;
    public javax.swing.JButton jButton2;
    public javax.swing.JButton jButton20;
    public javax.swing.JButton jButton22;
    public javax.swing.JButton jButton3;
    public javax.swing.JButton jButton4;
    public javax.swing.JButton jButton5;
    public javax.swing.JButton jButton6;
    public javax.swing.JButton jButton7;
    public javax.swing.JButton jButton8;
    public javax.swing.JButton jButton9;
    // End of variables declaration//GEN-END:variables

}
