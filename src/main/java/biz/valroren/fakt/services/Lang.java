package biz.valroren.fakt.services;

import java.util.Vector;

/**
 * The texts by number that MainC.text falls back to when Texts.properties lacks a key: each one
 * names its own key, so a missing text shows where it belongs.
 */
public class Lang {
  public Vector l = new Vector();

  public Lang() {
    for (int i = 0; i <= 300; i++) l.add("k" + i);
  }
}
