/*
 * Build step (run by the pom): packs data/data.zip from the sources in src/data. Each NAME.dbf.txt
 * there describes an empty dBase table, one field a line as NAME TYPE LENGTH [DECIMALS], and goes
 * into the zip as the table NAME.dbf; every other file goes in as it is.
 */
import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MakeDataZip {
  public static void main(String[] args) throws Exception {
    File[] sources = new File(args[0]).listFiles();
    Arrays.sort(sources);
    File zip = new File(args[1]);
    zip.getParentFile().mkdirs();
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
      for (File f : sources) {
        String name = f.getName();
        byte[] bytes = Files.readAllBytes(f.toPath());
        if (name.endsWith(".dbf.txt")) {
          name = name.substring(0, name.length() - 4);
          bytes = table(new String(bytes, "US-ASCII"));
        }
        out.putNextEntry(new ZipEntry(name));
        out.write(bytes);
        out.closeEntry();
      }
    }
  }

  static byte[] table(String layout) {
    List<DBFField> fields = new ArrayList<>();
    for (String line : layout.split("\n")) {
      String[] w = line.trim().split("\\s+");
      if (w[0].isEmpty() || w[0].startsWith("#")) continue;
      DBFField field = new DBFField(w[0], DBFDataType.fromCode((byte) w[1].charAt(0)));
      if (w.length > 2) field.setLength(Integer.parseInt(w[2]));
      if (w.length > 3) field.setDecimalCount(Integer.parseInt(w[3]));
      fields.add(field);
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DBFWriter writer = new DBFWriter(bytes);
    writer.setFields(fields.toArray(new DBFField[0]));
    writer.close();
    return bytes.toByteArray();
  }
}
