/*
 * Shows a modal form for one customer and blocks inside the constructor until the form closes.
 * Given a record, the form fills its fields from it; given null, the fields start empty and the
 * title differs. row() lays out each numbered label beside its public component. OK sets save to 1
 * before disposing, while Cancel or the close box leave it at -1, and callers read the public
 * fields once the constructor returns.
 */
package biz.valroren.fakt.gui;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.odb.OdbRec;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog that adds or edits a customer; Odber.transferToRecord takes the fields over. The
 * constructor returns when the dialog is closed: save stays -1 unless OK was pressed.
 */
public class Customer {
  /**
   * -1 means the form was not confirmed; only the OK listener changes it, to 1.
   */
  public int save = -1;
  /**
   * This frame is never shown here; it only serves as the owner of the dialog.
   */
  JFrame fra = new JFrame("");
  JDialog dialog = new JDialog(fra);
  /**
   * Width 30 on this field sets the preferred width that pack gives the whole second column. The
   * other fields stretch to that width through their HORIZONTAL fill.
   */
  public JTextField jTextField1 = new JTextField(30);
  public JTextField jTextField2 = new JTextField();
  public JTextField jTextField3 = new JTextField();
  public JTextField jTextField4 = new JTextField();
  public JTextField jTextField5 = new JTextField();
  public JTextField jTextField6 = new JTextField();
  public JTextField jTextField7 = new JTextField();
  public JTextField jTextField8 = new JTextField();
  public JTextField jTextField9 = new JTextField();
  public JTextField jTextField10 = new JTextField();
  public JTextField jTextField12 = new JTextField();
  public JTextField jTextField13 = new JTextField();
  public JCheckBox jCheckBox1 = new JCheckBox();
  JButton ok = new JButton(MainC.text("ok"));
  JButton cancel = new JButton(MainC.text("cancel"));

  public Customer() {
    this(null);
  }

  public Customer(OdbRec or) {
    if (or != null) {
      jTextField1.setText(or.name);
      jTextField2.setText(or.adrline);
      jTextField3.setText(or.adrline2);
      jTextField4.setText(or.psc);
      jTextField5.setText(or.ico);
      jTextField6.setText(or.dic);
      jCheckBox1.setSelected(or.platce);
      jTextField7.setText(or.contact);
      jTextField8.setText(or.email);
      jTextField9.setText(or.html);
      jTextField10.setText(or.text);
      // Concatenating with "" turns payInt into its text form.
      jTextField12.setText("" + or.payInt);
      jTextField13.setText(or.pType);
    }
    JPanel p = new JPanel(new GridBagLayout());
    int y = 0;
    // The order of these calls fixes both the grid rows and the order in which a container search
    // meets the text fields. The check box in the seventh row is not a text field.
    y = row(p, y, 171, jTextField1);
    y = row(p, y, 158, jTextField2);
    y = row(p, y, 159, jTextField3);
    y = row(p, y, 172, jTextField4);
    y = row(p, y, 178, jTextField5);
    y = row(p, y, 179, jTextField6);
    y = row(p, y, 146, jCheckBox1);
    y = row(p, y, 183, jTextField7);
    y = row(p, y, 184, jTextField8);
    y = row(p, y, 185, jTextField9);
    y = row(p, y, 186, jTextField10);
    y = row(p, y, 227, jTextField12);
    y = row(p, y, 229, jTextField13);
    JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);
    // The button panel spans both columns, in the row after the last field.
    p.add(buttons, new GridBagConstraints(0, y, 2, 1, 0, 0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(6, 4, 4, 4), 0, 0));
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        save = 1;
        dialog.dispose();
      }
    });
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dialog.dispose();
      }
    });
    dialog.getContentPane().add(p);
    // One text number is used for a blank form and another for an existing record.
    dialog.setTitle(MainC.text(or == null ? 130 : 188));
    // Because the dialog is modal, setVisible(true) below blocks until a button or the close box
    // disposes it. Everything has to be wired up before that call.
    dialog.setModal(true);
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dialog.pack();
    dialog.setLocationRelativeTo(MainC.mainf);
    dialog.setVisible(true);
  }

  /**
   * Adds the label in column 0 without stretching and the component in column 1 with horizontal
   * fill. It returns the next free row, so calls chain as y = row(p, y, ...).
   */
  int row(JPanel p, int y, int label, JComponent field) {
    Insets zins = new Insets(1, 4, 1, 4);
    p.add(new JLabel(MainC.text(label)), new GridBagConstraints(0, y, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, zins, 0, 0));
    p.add(field, new GridBagConstraints(1, y, 1, 1, 1, 0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, zins, 0, 0));
    return y + 1;
  }
}
