/*
 * A variant of FormOne that fills the template formthr.htm. It leaves the delivery-date slots
 * blank, writes a shorter row, and outputs only the grand total in the VAT section.
 */
package biz.valroren.fakt.print;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.FarRec;
import biz.valroren.fakt.gui.Faktur;

import java.io.StringWriter;
import java.math.BigDecimal;

public class FormThree extends FormOne {
  String nullStr="&nbsp;";

  public FormThree(Faktur f,int par,boolean print) {
     // fname must be set before action, because readPatern, called inside action, loads the
     // template named here.
     fname="formthr.htm";
     this.action(f,par,print);
  }


   /**
    * Fills the two delivery-date slots with non-breaking spaces so the template's segment count
    * stays in step.
    */
   public void plneni() {
      sw.write(html[x++]+nullStr);
      sw.write(html[x++]+nullStr);
   }


   public void writeRows() {
    boolean test=false;
    // y marks the first row segment. Each matching row resets x to y, so if rows start at segment
    // 20, every row writes html[20..26] and the template's single row pattern repeats.
    y=x;
      for(int ix=0;ix<far.size();ix++) {
         FarRec farrec=far.getr(ix);
         if(farrec.idh==fakrec.id)  {
           x=y;
           BigDecimal uprice=farrec.getUpriceBig();
           // Rows are summed by comparing the VAT rate with 0 and the two configured rates; a row
           // matching none of these adds nothing to the bases.
           if(farrec.vat.doubleValue()==0.0)  {dph0z=dph0z.add((farrec.qu).multiply(uprice));}
           if(farrec.vat.doubleValue()==MainC.getdph(0)) {dph1=dph1.add((farrec.getVatBig()));dph1z=dph1z.add((farrec.qu).multiply(uprice));}
           if(farrec.vat.doubleValue()==MainC.getdph(1)) { dph2=dph2.add(farrec.getVatBig());dph2z=dph2z.add((farrec.qu).multiply(uprice));}
           sleva=sleva.add(farrec.getDiscForquantityBig());
          sw.write(html[x++]+farrec.text);
          sw.write(html[x++]+f.toBig(farrec.pr,2)); // pr
          sw.write(html[x++]+f.toBig(farrec.di,2)); // di
         BigDecimal qprice=farrec.getDiscUnitBig();
          sw.write(html[x++]+f.toBig(qprice,2));  //getDiscUnit();
          sw.write(html[x++]+f.toBig(uprice,2));            //  not getUnitprice();
          sw.write(html[x++]+f.toBig(farrec.qu,f.digits)+" "+farrec.mj);
            qprice=farrec.qu.multiply(uprice);
          sw.write(html[x++]+f.toBig(qprice,2));            //   qu*price
            qprice=farrec.getPriceWithVatBig();
    }
   }
   }

  public void writeVAT() {
     // This local writer shadows the field; its text is appended to this.sw at the end.
     StringWriter sw=new StringWriter();
     boolean test=false;
     sw.write(html[x++]);
     // "Price with VAT"
     BigDecimal endprice=dph1z.add(dph2z).add(dph0z).add(dph1).add(dph2);
     // Rounds the grand total to whole units when MainC.roundSums() is set, otherwise to two
     // decimals.
     int rate=2; if(MainC.roundSums()) {rate=0;}
     sw.write(html[x++]+f.toBig(""+endprice,rate)); // *** grand total
     sw.write(" "+MainC.getCurency());
     sw.write(html[x++]); 

     if(test){
         System.out.println("-------------------------------------");
         System.out.println(sw.toString());
         System.out.println("-------------------------------------");}
     this.sw.write(sw.toString());
   }
}
