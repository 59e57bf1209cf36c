/*
 * A TxtBook bound to the FAKTH entry and its fakthtx.txt file.
 */
package biz.valroren.fakt.data;

public class TxbBook extends TxtBook {

  public TxbBook() {
    super.init("FAKTH", "fakthtx.txt");
    rown = new String[] {"ID", "TEXT"};
  }
}
