package biz.valroren.fakt.services;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps text in plain ASCII for the dBase tables, the text and export files and the HTML pages:
 * every character above 127 becomes an HTML character reference such as "&#269;", which a browser
 * shows as the character and fromUnicode turns back. HTML markup and ASCII text are left as they
 * are.
 */
public class UnicodeManipulator {
  static final Pattern REF = Pattern.compile("&#(\\d+);");

  public static String toUnicode(String s) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < s.length(); i = s.offsetByCodePoints(i, 1)) {
      int c = s.codePointAt(i);
      if (c > 127) sb.append("&#").append(c).append(';');
      else sb.append((char) c);
    }
    return sb.toString();
  }

  /**
   * The encoded text cut to at most max characters, never inside a character reference.
   */
  public static String toUnicode(String s, int max) {
    String u = toUnicode(s);
    if (u.length() <= max) return u;
    int cut = max;
    int amp = u.lastIndexOf("&#", max - 1);
    if (amp >= 0 && u.indexOf(';', amp) >= max) cut = amp;
    return u.substring(0, cut);
  }

  public static String fromUnicode(String s) {
    Matcher m = REF.matcher(s);
    StringBuffer sb = new StringBuffer();
    while (m.find()) {
      m.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(Integer.parseInt(m.group(1))))));
    }
    m.appendTail(sb);
    return sb.toString();
  }
}
