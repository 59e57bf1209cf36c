/*
 * Builds the application's fixed toolbar, whose buttons swap the single screen shown in the shared
 * MainC.panel and run backup and restore of the data tables. Each screen switch clears the panel,
 * resets the shared constraints MainC.c, adds one component and then revalidates. Backup first
 * writes every table to its backup through save(), then hands the chosen zip file to a DataMgr
 * working on "data". Restore goes the other way: it reads the zip, reimports every table, reloads
 * configuration and refreshes the table models. Both remember the chosen folder in the PATH_P
 * property.
 */
package biz.valroren.fakt.gui;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.services.DataMgr;
import biz.valroren.fakt.services.MyDate;
import biz.valroren.fakt.services.ZalZipFilter;

import com.svcon.jdbf.JDBFException;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

/**
 * Ovladaci panel
 */
public class TBar extends JToolBar {
  JButton open = new JButton(new ImageIcon("images/restore.png"));
  JButton save = new JButton(new ImageIcon("images/save.png"));
  JButton fakt = new JButton(new ImageIcon("images/faktura.png"));
  JButton odber = new JButton(new ImageIcon("images/odberatel1.png"));
  JButton radek = new JButton(new ImageIcon("images/balik.png"));
  JButton texty = new JButton(new ImageIcon("images/balik1.png"));
  JButton conf = new JButton(new ImageIcon("images/config.png"));
  JButton help = new JButton(new ImageIcon("images/help.png"));
  JButton ende = new JButton(new ImageIcon("images/end.png"));

  /**
   * Builds the toolbar and registers all listeners once. Tooltip keys run from 45 to 53, but the
   * exit button gets 52 and help gets 53, which is the reverse of their order on the bar.
   */
  public TBar() {
    this.setFloatable(false);
    Color c1 = new Color(255, 120, 255, 255);

    MainC.myAdd(this, open, c1);
    MainC.myAdd(this, save, c1);
    MainC.myAdd(this, fakt, c1);
    MainC.myAdd(this, odber, c1);
    MainC.myAdd(this, radek, c1);
    MainC.myAdd(this, texty, c1);
    MainC.myAdd(this, conf, c1);
    MainC.myAdd(this, help, c1);
    MainC.myAdd(this, ende, c1);

    open.setToolTipText(MainC.text(45));
    save.setToolTipText(MainC.text(46));
    fakt.setToolTipText(MainC.text(47));
    odber.setToolTipText(MainC.text(48));
    radek.setToolTipText(MainC.text(49));
    texty.setToolTipText(MainC.text(50));
    conf.setToolTipText(MainC.text(51));
    ende.setToolTipText(MainC.text(52));
    help.setToolTipText(MainC.text(53));

    addaction();
  }

  /**
   * Must run only once per instance, because each call adds another listener to every button and
   * each click would then run its action again.
   */
  void addaction() {
    open.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openxall();
      }
    });
    save.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        savexall();
      }
    });
    odber.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        odber();
      }
    });
    conf.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        config();
      }
    });
    // Backups are written before the frame is disposed and the JVM stops, so data is saved before
    // exit.
    ende.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        save();
        MainC.mainf.dispose();
        System.exit(0);
      }
    });
    radek.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        radek();
      }
    });
    texty.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        textyf();
      }
    });
    fakt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        fakt();
      }
    });
    // Shows the help screen in the panel first, then starts MainC.help's own help routine.
    help.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        help();
        MainC.help.help();

      }
    });
  }

  /**
   * Does nothing when MainC.server() is true. The last two tables are written with only a file
   * name, while the others also get their orig value.
   */
  public void save() {
    if (!MainC.server()) {
      MainC.odb.writetobackup(MainC.odb.fname, MainC.odb.orig);
      MainC.rad.writetobackup(MainC.rad.fname, MainC.rad.orig);
      MainC.fak.writetobackup(MainC.fak.fname, MainC.fak.orig);
      MainC.far.writetobackup(MainC.far.fname, MainC.far.orig);
      MainC.txa.writetobackup(MainC.txa.fname, MainC.txa.orig);
      MainC.txt.writetobackup(MainC.txt.fname);
      MainC.txb.writetobackup(MainC.txb.fname);
    }
  }

  public void savexall() {
    String data = "data";

    String sep = MainC.sep();


    JFileChooser fc = new JFileChooser();
    fc.setDialogTitle(MainC.text(41));
    fc.setFileFilter(new ZalZipFilter());
    fc.setApproveButtonText(MainC.text(89));

    MyDate date = new MyDate();

    // Default folder is pwd/data. A stored PATH_P replaces it only when it is longer than one
    // character, so a single-character value such as "/" is ignored.
    String fname = MainC.pwd()  + sep + data ;
    String s = MainC.conf2.getTxtPar(MainC.conf2.PATH_P);
    if (s.length() > 1) fname = s;
    fname = fname + sep + MainC.text(6) + date.YEAR + "_" +
        date.MONTH + "_" + date.DAY + ".zip";

    fc.setSelectedFile(new File(fname));
    // An open dialog is used with custom approve text, so it serves as the save-target picker.
    int i = fc.showOpenDialog(MainC.mainf);

    if (i == JFileChooser.APPROVE_OPTION) {
      // Backups are refreshed before packing, so the zip holds the current table data.
      this.save();

      File f = fc.getSelectedFile();
      DataMgr m = new DataMgr("data");
      m.initBackup(f);
      m.listFiles(m.f, false, true);
      m.close();

      System.out.println("");

      // Remembers the chosen folder for next time. A file with no parent is stored as the text
      // "null".
      MainC.conf2.localProp.setProperty(MainC.conf2.PATH_P, "" + f.getParentFile());
      MainC.conf2.writep();
    }
  }

  public void openxall() {
    String data = "data";

    String sep = MainC.sep();

    JFileChooser fc = new JFileChooser();
    fc.setFileFilter(new ZalZipFilter());
    fc.setApproveButtonText(MainC.text(126));
    MyDate date = new MyDate();

    String fname = MainC.pwd()  + sep + data ;

    String s = MainC.conf2.getTxtPar(MainC.conf2.PATH_P);
    if (s.length() > 1) fname = s;
    fname = fname + sep + MainC.text(6) + date.YEAR + "_" +
        date.MONTH + "_" + date.DAY + ".zip";
    fc.setDialogTitle(MainC.text(42));
    fc.setSelectedFile(new File(fname));
    int i = fc.showOpenDialog(MainC.mainf);

    if (i == JFileChooser.APPROVE_OPTION) {
      // Any failure in the restore chain is printed and shown with title text(127). Steps already
      // done, such as extracted files or imported tables, are not undone.
      try {
        File f = fc.getSelectedFile();
        DataMgr m = new DataMgr("data");
        m.openBackupFile(f);
        m.listFilesZip(false, true);
        m.closei();

        System.out.println("");

        // Runs after closei(), so the import reads the files just taken from the zip.
        // Configuration is reloaded afterwards, so restored settings take effect.
        this.dataimp();
        MainC.conf2.readp();
        MainC.conf2.readSystemConfData();

        MainC.conf2.localProp.setProperty(MainC.conf2.PATH_P, "" + f.getParentFile());
        MainC.conf2.writep();
      }
      catch (Exception e) {
        e.printStackTrace();
        JOptionPane.showMessageDialog(MainC.mainf, e.toString(), MainC.text(127), JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /** nacteni dat z ZIP  */
  public void dataimp() throws JDBFException {
      // Each table imports its data and then persists it, in a fixed order. A JDBFException from
      // one table stops the rest, leaving later tables unimported.
      MainC.odb.importall();
      MainC.odb.savev();

      MainC.rad.importall();
      MainC.rad.savev();

      MainC.fak.importall();
      MainC.fak.savev();

      MainC.far.importall();
      MainC.far.savev();

      MainC.txa.importall();
      MainC.txa.savev();
      MainC.txt.importall();
      MainC.txt.savev();
      MainC.txb.importall();
      MainC.txb.savev();

      MainC.mainf.repaint();
      // Indexes are rebuilt before fireTableDataChanged, so the views read the new rows. The txt
      // and txb tables have no view model refreshed here.
      MainC.faktur.fakt.reallocateIndexes();
      MainC.faktur.fart.reallocateIndexes();
      MainC.odber.odbt.reallocateIndexes();

      MainC.radek.radt.reallocateIndexes();
      MainC.textyf.txat.reallocateIndexes();
      MainC.faktur.fakt.fireTableDataChanged();
      MainC.faktur.fart.fireTableDataChanged();
      MainC.odber.odbt.fireTableDataChanged();
      MainC.radek.radt.fireTableDataChanged();
      MainC.textyf.txat.fireTableDataChanged();

      // Scrolls the invoice table to its last row after the reload.
      MainC.faktur.fakt.scrollToEnd(MainC.faktur.fakjt);
  }

  public void help() {
    initpan();
    MainC.panel.add(MainC.help.mainf, MainC.c);
    refreshpan();
  }

  /**
   * The fresh constraints put one component at cell 0,0 with weights 1.0 and BOTH fill, so the one
   * added screen takes the whole panel.
   */
  public void initpan() {
    MainC.panel.removeAll();
    MainC.c = new GridBagConstraints(
        0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
        0);

  }

  /**
   * Revalidate must follow removeAll and add, or the new child is never laid out. The repaint
   * clears leftovers of the old screen.
   */
  public void refreshpan() {
    MainC.panel.revalidate();
    MainC.panel.repaint();
  }

  public void config() { // konfigurace
    initpan();
    MainC.panel.add(MainC.conf2, MainC.c);
    refreshpan();
  }

 // Odberatel
  public void odber() {
    initpan();
    MainC.panel.add(MainC.odber.mainf, MainC.c);
    refreshpan();

  }

  // balik
  public void radek() {
    initpan();
    MainC.panel.add(MainC.radek.mainf, MainC.c);
    refreshpan();

  }

  // fakt
  public void fakt() {
    initpan();
    MainC.panel.add(MainC.faktur.mainf, MainC.c);
    // Headers are set up on the invoice table each time this screen is shown, before the panel is
    // refreshed.
    MainC.faktur.fakt.initheaders(MainC.faktur.fakjt);

    refreshpan();
  }

  public void textyf() {
    initpan();
    MainC.panel.add(MainC.textyf.mainf, MainC.c);
    refreshpan();
  }

}
