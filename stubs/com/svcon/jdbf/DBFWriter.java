/*
 * Stand-in for SVCon's JDBF, which no package registry serves: writes a new dBase file with the
 * given fields through the javadbf library (com.github.albfernandez:javadbf).
 */
package com.svcon.jdbf;

import com.linuxense.javadbf.DBFField;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

public class DBFWriter {
  private final com.linuxense.javadbf.DBFWriter writer;

  public DBFWriter(String fname, JDBField[] fields) throws JDBFException {
    DBFField[] defs = new DBFField[fields.length];
    for (int i = 0; i < fields.length; i++) {
      defs[i] = fields[i].field;
    }
    try {
      writer = new com.linuxense.javadbf.DBFWriter(new BufferedOutputStream(new FileOutputStream(fname)));
      writer.setFields(defs);
    } catch (Exception e) {
      throw new JDBFException(e);
    }
  }

  /** The values are copied: javadbf keeps the records until close, callers reuse the array. */
  public void addRecord(Object[] record) throws JDBFException {
    try {
      writer.addRecord(record.clone());
    } catch (Exception e) {
      throw new JDBFException(e);
    }
  }

  public void close() throws JDBFException {
    try {
      writer.close();
    } catch (Exception e) {
      throw new JDBFException(e);
    }
  }
}
