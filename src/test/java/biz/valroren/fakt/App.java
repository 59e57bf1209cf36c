package biz.valroren.fakt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Starts the program once for all tests, as a user does, in the working directory that the pom
 * prepares (data/data.zip, images/), on fresh data. Helpers drive its Swing screens.
 */
public class App {
  static boolean started;

  public static synchronized void start() throws Exception {
    if (started) return;
    File data = new File("data");
    for (File f : data.listFiles()) if (f.isFile() && !f.getName().equals("data.zip")) f.delete();
    MainC.main(new String[0]);
    waitFor(() -> MainC.mainf != null && MainC.mainf.isShowing() && MainC.panel.getComponentCount() > 0);
    onEdt(() -> {});
    started = true;
  }

  public static void onEdt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /** Runs an action that opens a modal dialog; the test answers the dialog. */
  public static void later(Runnable r) {
    SwingUtilities.invokeLater(r);
  }

  public static void waitFor(Supplier<Boolean> test) throws InterruptedException {
    for (int i = 0; i < 300 && !test.get(); i++) Thread.sleep(50);
    if (!test.get()) throw new AssertionError("timed out");
  }

  public static JDialog lastDialog;

  /** The modal dialog that is showing now. */
  public static JDialog dialog() throws Exception {
    JDialog[] found = new JDialog[1];
    waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) found[0] = (JDialog) w;
      return found[0] != null;
    });
    lastDialog = found[0];
    return found[0];
  }

  /** Types the texts into the text fields of the dialog, in their order. */
  public static void fill(JDialog d, String... texts) throws Exception {
    java.util.List<JTextField> fields = new java.util.ArrayList<>();
    collect(d.getContentPane(), JTextField.class, fields);
    onEdt(() -> {
      for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
    });
  }

  /** Presses the dialog's button with this text. */
  public static void press(JDialog d, String text) throws Exception {
    java.util.List<AbstractButton> buttons = new java.util.ArrayList<>();
    collect(d.getContentPane(), AbstractButton.class, buttons);
    for (AbstractButton b : buttons) if (text.equals(b.getText())) click(b);
  }

  static <T> void collect(Container c, Class<T> type, java.util.List<T> into) {
    for (Component x : c.getComponents()) {
      if (type.isInstance(x)) into.add(type.cast(x));
      if (x instanceof Container) collect((Container) x, type, into);
    }
  }

  /** Closes the message box showing now with its first button and gives its message. */
  public static String answer() throws Exception {
    return answer(0);
  }

  public static String answer(int button) throws Exception {
    JDialog d = dialog();
    JOptionPane pane = find(d, JOptionPane.class);
    String message = String.valueOf(pane.getMessage());
    onEdt(() -> pane.setValue(pane.getOptions() == null ? button : pane.getOptions()[button]));
    onEdt(() -> {});
    waitFor(() -> !d.isShowing());
    return message;
  }

  public static <T> T find(Container c, Class<T> type) {
    for (Component x : c.getComponents()) {
      if (type.isInstance(x)) return type.cast(x);
      if (x instanceof Container) {
        T t = find((Container) x, type);
        if (t != null) return t;
      }
    }
    return null;
  }

  public static void click(AbstractButton b) throws Exception {
    onEdt(b::doClick);
  }

  /** Selects the row of the table and clicks it, as the mouse does. */
  public static void clickRow(JTable t, int row) throws Exception {
    onEdt(() -> {
      t.setRowSelectionInterval(row, row);
      java.awt.Rectangle r = t.getCellRect(row, 1, true);
      t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 1, false));
    });
  }

  /** Clicks the header of the table's model column, as the mouse does. */
  public static void clickHeader(JTable t, int column) throws Exception {
    onEdt(() -> {
      java.awt.Rectangle r = t.getTableHeader().getHeaderRect(t.convertColumnIndexToView(column));
      t.getTableHeader().dispatchEvent(new MouseEvent(t.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 1, false));
    });
  }

  /** Answers the file dialog showing now with this file. */
  public static void choose(File f) throws Exception {
    JFileChooser fc = find(dialog(), JFileChooser.class);
    onEdt(() -> {
      fc.setSelectedFile(f);
      fc.approveSelection();
    });
    onEdt(() -> {});
  }
}
