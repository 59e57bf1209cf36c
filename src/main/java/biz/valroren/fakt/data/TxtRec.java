package biz.valroren.fakt.data;

import biz.valroren.fakt.services.Record;

/**
 * A text row: an inherited id plus its text, which starts empty.
 */
public class TxtRec extends Record {
  public String txt = new String();
}
