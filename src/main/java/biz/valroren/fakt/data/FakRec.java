/*
 * Holds one invoice header as public fields, which FakBook fills from database or table rows and
 * FakTable reads and edits. Every field starts non-null (empty strings, zero amounts, false flags,
 * new MyDate objects), so the search and display code can call methods on them without null
 * checks.
 */
package biz.valroren.fakt.data;

import biz.valroren.fakt.services.MyDate;
import biz.valroren.fakt.services.Record;

import java.math.BigDecimal;

public class FakRec extends Record{
    public int odbid=0;
    public MyDate datum=new MyDate();
    public String cislo=new String("");
    public String uhr=new String("");
    public MyDate splat=new MyDate();
    public MyDate pln=new MyDate();
    public BigDecimal dphz0=new BigDecimal(0);
    public BigDecimal dphz1=new BigDecimal(0);
    public BigDecimal dphz2=new BigDecimal(0);
    public BigDecimal dph1=new BigDecimal(0);
    public BigDecimal dph2=new BigDecimal(0);
    public BigDecimal total=new BigDecimal(0);
    public boolean pay=false;
    public boolean send=false;
    public boolean sel=false;
    public String zapl=new String("");
    public String ks = new String("");
    public boolean deposit=false;
	public String vNum = new String("");
	public MyDate vDate = new MyDate();

}
