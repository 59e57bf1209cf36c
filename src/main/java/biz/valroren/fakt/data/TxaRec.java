package biz.valroren.fakt.data;

import biz.valroren.fakt.services.Record;

/**
 * A row with a selection flag and a sort position beside its inherited id.
 */
public class TxaRec extends Record {
  public boolean sel = false;
  public int sort = 0;
}
