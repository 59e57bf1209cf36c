/*
 * Stand-in for SVCon's JDBF, which no package registry serves: the checked exception of the
 * dBase reader and writer, here wrapping what the javadbf library below them throws.
 */
package com.svcon.jdbf;

public class JDBFException extends Exception {
  public JDBFException(Throwable cause) {
    super(cause);
  }
}
