/*
 * Converts dates to and from "yyyy-MM-dd" text.
 */
package biz.valroren.fakt.services;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Functions 
{  //inverzni returns "2000-01-01"
    /**
     * Handles java.util.Date, its java.sql subclass and Calendar; any other type, or null, returns
     * null.
     */
    public String dateToUSString2(Object o)
    {
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd" );
        if (o instanceof java.sql.Date)  {java.sql.Date d=(java.sql.Date)o;return format.format(d);}
        else 
       if (o instanceof java.util.Date)  {java.util.Date d=(java.util.Date)o;return format.format(d);}
        else
       if (o instanceof Calendar)  {Calendar c=(Calendar)o;java.util.Date d=c.getTime();return format.format(d);}
        return null;
    }
    /**
     * Tries "yyyy-MM-dd" first, then the Czech medium date format, and falls back to the current
     * date if both fail. The first parser is lenient, so "2000-13-01" becomes 2001-01-01.
     */
    public java.sql.Date stringToDate(Object s)
    {
      SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd" );
      java.sql.Date dd=null;
      java.util.Date d=null;
      
      try{d=format.parse(s.toString());} 
      catch (ParseException e){e.printStackTrace();
      DateFormat dateFormatter = DateFormat.getDateInstance( DateFormat.MEDIUM,
                                                             new Locale("cs","CZ"));
      try{d=dateFormatter.parse(s.toString());}catch (Exception ex){ex.printStackTrace();d=new java.util.Date();}
                                                               } 
      dd = new java.sql.Date(d.getTime());
    return dd;
    }  
    

}
