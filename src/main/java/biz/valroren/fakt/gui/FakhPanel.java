/*
 * Builds the invoice screen's tool panel: icon buttons and a text field laid out on a grid inside
 * an inner panel. Four buttons forward to the shared invoice window MainC.faktur: 6 marks and 7
 * unmarks the selection, 8 clears filters and 9 sends mail. Buttons 1 to 5 and the text field get
 * icons, tooltips and grid places, but no listener is attached in this class; all controls are
 * public fields, so other classes can reach them.
 */
package biz.valroren.fakt.gui;

import biz.valroren.fakt.MainC;

/**
 * The panel keeps no data of its own; each handler reads MainC.faktur at the moment of the click.
 */
public class FakhPanel  extends javax.swing.JPanel {
    /**
     * Stays null until button 6, 7 or 8 is clicked, which sets it to MainC.faktur; button 9 reads
     * MainC.faktur directly and leaves this untouched.
     */
    Faktur f = null;

    /** Creates new form FakhPanel */
    public FakhPanel() {
            // Every control field is created inside initComponents, so none may be read before the
            // constructor has run it.
            initComponents();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
      // Replaced by a fresh constraints object before each placement that needs a cell position,
      // so no setting carries over from one control to the next.
      java.awt.GridBagConstraints gridBagConstraints;

      jPanel1 = new javax.swing.JPanel();
      jButton1 = new javax.swing.JButton();
      jButton2 = new javax.swing.JButton();
      jTextField1 = new javax.swing.JTextField();
      jButton3 = new javax.swing.JButton();
      jButton4 = new javax.swing.JButton();
      jButton5 = new javax.swing.JButton();
      jButton6 = new javax.swing.JButton();
      jButton7 = new javax.swing.JButton();
      jButton8 = new javax.swing.JButton();
      jButton9 = new javax.swing.JButton();

      // The outer panel holds only jPanel1, and jPanel1 holds every control.
      setLayout(new java.awt.GridBagLayout());

      jPanel1.setLayout(new java.awt.GridBagLayout());

      jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/book_big_add.png")));
      // Tooltip texts come from the Texts resource bundle by key; getString throws
      // MissingResourceException when a key is absent, which would stop the panel from being
      // built.
      jButton1.setToolTipText(java.util.ResourceBundle.getBundle("biz/valroren/fakt/Texts").getString("k55"));
      // A black line border is set but setBorderPainted(false) keeps it hidden, leaving only the
      // icon visible.
      jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      jButton1.setBorderPainted(false);
      jButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
      // Clicking the button does not move keyboard focus onto it.
      jButton1.setRequestFocusEnabled(false);
      jButton1.setRolloverEnabled(true);
      // With default constraints both gridx and gridy are relative, so button 1 lands at column 0
      // and button 2 at column 1 of row 0.
      jPanel1.add(jButton1, new java.awt.GridBagConstraints());

      jButton2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/book_big_del.png")));
      jButton2.setToolTipText(java.util.ResourceBundle.getBundle("biz/valroren/fakt/Texts").getString("k56"));
      jButton2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      jButton2.setBorderPainted(false);
      jButton2.setMargin(new java.awt.Insets(0, 0, 0, 0));
      jButton2.setRequestFocusEnabled(false);
      jButton2.setRolloverEnabled(true);
      jPanel1.add(jButton2, new java.awt.GridBagConstraints());

      jTextField1.setToolTipText(java.util.ResourceBundle.getBundle("biz/valroren/fakt/Texts").getString("k57"));
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      // The text field spans both columns of row 1 and fills its cell.
      gridBagConstraints.gridwidth = 2;
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      jPanel1.add(jTextField1, gridBagConstraints);

      jButton3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/filter.png")));
      jButton3.setToolTipText(java.util.ResourceBundle.getBundle("biz/valroren/fakt/Texts").getString("k58"));
      jButton3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      jButton3.setBorderPainted(false);
      jButton3.setMargin(new java.awt.Insets(0, 0, 0, 0));
      jButton3.setRequestFocusEnabled(false);
      jButton3.setRolloverEnabled(true);
      // Below the text field the buttons form two columns: row 2 holds 3 and 4, row 3 holds 5 and
      // 6, row 4 holds 9 and 7, and row 5 holds 8 alone, so the adding order differs from the grid
      // order.
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      jPanel1.add(jButton3, gridBagConstraints);

      jButton4.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/odberatel1.png")));
      jButton4.setToolTipText(java.util.ResourceBundle.getBundle("biz/valroren/fakt/Texts").getString("k59"));
      jButton4.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      jButton4.setBorderPainted(false);
      jButton4.setMargin(new java.awt.Insets(0, 0, 0, 0));
      jButton4.setRequestFocusEnabled(false);
      jButton4.setRolloverEnabled(true);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 2;
      jPanel1.add(jButton4, gridBagConstraints);

      jButton5.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/txtdoc.png")));
      jButton5.setToolTipText(java.util.ResourceBundle.getBundle("biz/valroren/fakt/Texts").getString("k60"));
      jButton5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      jButton5.setBorderPainted(false);
      jButton5.setMargin(new java.awt.Insets(0, 0, 0, 0));
      jButton5.setRequestFocusEnabled(false);
      jButton5.setRolloverEnabled(true);
      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 3;
      jPanel1.add(jButton5, gridBagConstraints);

      jButton6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/marksel.png")));
      jButton6.setToolTipText(java.util.ResourceBundle.getBundle("biz/valroren/fakt/Texts").getString("select"));
      jButton6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      jButton6.setBorderPainted(false);
      jButton6.setMargin(new java.awt.Insets(0, 0, 0, 0));
      jButton6.setRequestFocusEnabled(false);
      jButton6.setRolloverEnabled(true);
      // The anonymous listeners only delegate to the private handlers below, which run on the
      // Swing event thread.
      jButton6.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
          jButton6ActionPerformed(evt);
        }
      });

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 3;
      jPanel1.add(jButton6, gridBagConstraints);

      jButton7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/unmarksel.png")));
      jButton7.setToolTipText(java.util.ResourceBundle.getBundle("biz/valroren/fakt/Texts").getString("unselect"));
      jButton7.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      jButton7.setBorderPainted(false);
      jButton7.setMargin(new java.awt.Insets(0, 0, 0, 0));
      jButton7.setRequestFocusEnabled(false);
      jButton7.setRolloverEnabled(true);
      jButton7.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
          jButton7ActionPerformed(evt);
        }
      });

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 4;
      jPanel1.add(jButton7, gridBagConstraints);

      jButton8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/clearsel.png")));
      jButton8.setToolTipText(java.util.ResourceBundle.getBundle("biz/valroren/fakt/Texts").getString("k100"));
      jButton8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      jButton8.setBorderPainted(false);
      jButton8.setMargin(new java.awt.Insets(0, 0, 0, 0));
      jButton8.setRequestFocusEnabled(false);
      jButton8.setRolloverEnabled(true);
      jButton8.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
          jButton8ActionPerformed(evt);
        }
      });

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
      jPanel1.add(jButton8, gridBagConstraints);

      jButton9.setIcon(new javax.swing.ImageIcon(getClass().getResource("/biz/valroren/fakt/images/mail_generic.png")));
      jButton9.setToolTipText(java.util.ResourceBundle.getBundle("biz/valroren/fakt/Texts").getString("sendMail"));
      jButton9.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
      jButton9.setBorderPainted(false);
      jButton9.setMargin(new java.awt.Insets(0, 0, 0, 0));
      jButton9.setRequestFocusEnabled(false);
      jButton9.setRolloverEnabled(true);
      jButton9.addActionListener(new java.awt.event.ActionListener()
      {
        public void actionPerformed(java.awt.event.ActionEvent evt)
        {
          jButton9ActionPerformed(evt);
        }
      });

      gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      jPanel1.add(jButton9, gridBagConstraints);

      gridBagConstraints = new java.awt.GridBagConstraints();
      // jPanel1 fills its cell in the outer panel; with zero weights the outer panel's spare space
      // is not given to that cell.
      gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
      add(jPanel1, gridBagConstraints);

    }

  private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {
		// Building and sending the mail are left entirely to the invoice window.
		MainC.faktur.sendMail();

  }

  private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {
		f = MainC.faktur;
		// Clearing filters is left to the invoice window; this panel keeps no filter state to
		// reset.
		f.clfilters();

  }

  private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {
		f = MainC.faktur;

		// Passing false unmarks; the window's own fakjt and fakt fields are handed back to its
		// marksel method.
		f.marksel(f.fakjt, f.fakt, false);

  }

  private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
		f = MainC.faktur;
		// Same call as button 7 with true, so marking and unmarking differ only in that flag.
		f.marksel(f.fakjt, f.fakt, true);

  }

    
      /**
       * The buttons are numbered by creation order, not by grid position; see the layout in
       * initComponents.
       */
      public javax.swing.JButton jButton1;
      public javax.swing.JButton jButton2;
      public javax.swing.JButton jButton3;
      public javax.swing.JButton jButton4;
      public javax.swing.JButton jButton5;
      public javax.swing.JButton jButton6;
      public javax.swing.JButton jButton7;
      public javax.swing.JButton jButton8;
      public javax.swing.JButton jButton9;
      public javax.swing.JPanel jPanel1;
      public javax.swing.JTextField jTextField1;
    
}
