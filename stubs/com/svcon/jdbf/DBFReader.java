/*
 * Stand-in for SVCon's JDBF, which no package registry serves: reads a dBase file record by
 * record through the javadbf library (com.github.albfernandez:javadbf).
 */
package com.svcon.jdbf;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

public class DBFReader {
  private final com.linuxense.javadbf.DBFReader reader;
  private Object[] next;

  public DBFReader(String fname) throws JDBFException {
    try {
      reader = new com.linuxense.javadbf.DBFReader(new BufferedInputStream(new FileInputStream(fname)));
      next = reader.nextRecord();
    } catch (Exception e) {
      throw new JDBFException(e);
    }
  }

  public int getFieldCount() {
    return reader.getFieldCount();
  }

  public JDBField getField(int i) {
    return new JDBField(reader.getField(i));
  }

  public boolean hasNextRecord() {
    return next != null;
  }

  /** Numbers come back as BigDecimal, logicals as Boolean, dates as java.util.Date. */
  public Object[] nextRecord() throws JDBFException {
    Object[] record = next;
    try {
      next = reader.nextRecord();
    } catch (Exception e) {
      throw new JDBFException(e);
    }
    return record;
  }

  public void close() throws JDBFException {
    reader.close();
  }
}
