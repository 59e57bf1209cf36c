/*
 * Stand-in for SVCon's JDBF, which no package registry serves: one field of a dBase table, as
 * DBFReader.getField gives it and DBFWriter takes it. It carries javadbf's field definition.
 */
package com.svcon.jdbf;

import com.linuxense.javadbf.DBFField;

public class JDBField {
  final DBFField field;

  JDBField(DBFField field) {
    this.field = field;
  }
}
