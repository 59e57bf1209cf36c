package biz.valroren.fakt.print;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.FakBook;
import biz.valroren.fakt.data.FakRec;
import biz.valroren.fakt.data.FakTable;
import biz.valroren.fakt.data.FarBook;
import biz.valroren.fakt.data.FarRec;
import biz.valroren.fakt.data.TxtRec;
import biz.valroren.fakt.data.odb.OdbRec;
import biz.valroren.fakt.gui.Faktur;
import biz.valroren.fakt.services.UnicodeManipulator;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;

import javax.swing.JOptionPane;
import javax.swing.JTable;

public class FormOne {
  public String htmls=new String();
  public String  zipname="data/data.zip";
  public String fname="formone.htm";
  public StringWriter sw=new StringWriter();
  public String[] html;
  public String SEP="xxx";
  public int x=0;boolean print;
  public Faktur f=null;
  public FakBook fak;
  public FarBook far;
  public FakRec fakrec;
  public FakTable fakt;
  public JTable fakjt;
  public OdbRec odbrec;
    public TxtRec txtrec;
    public String text;
    public String uhrada=null;
    public  int y;
    public  BigDecimal dph0z=new BigDecimal(0);// base, no VAT
    public  BigDecimal dph1z=new BigDecimal(0);// base, first VAT rate
    public  BigDecimal dph2z=new BigDecimal(0);// base, second VAT rate
    public  BigDecimal dph1=new BigDecimal(0);   // VAT, first rate
    public  BigDecimal dph2=new BigDecimal(0);   // VAT, second rate
    public  BigDecimal sleva=new BigDecimal(0);
    UnicodeManipulator um=new UnicodeManipulator();

  public FormOne(Faktur f,int par,boolean print) {
     this.action(f,par,print);
  }

  public FormOne() {}
  public void action(Faktur f,int par,boolean print) {

            this.f=f;this.print=print;
            fak=f.fak;fakrec=f.fakrec;fakt=f.fakt;fakjt=f.fakjt;far=f.far;
            readPatern();
            if(testSelection()==true) {return;}
            f.initHead(par);
            if(!printable()) { JOptionPane.showMessageDialog(f.mainf,MainC.text(149),MainC.text(127),JOptionPane.ERROR_MESSAGE);return;}
            initData();
            writeHead();
            writeRows();
            writeVAT();
            writeFooter();
            close();
            display();
   }



   public void readPatern() {
      try{htmls=MainC.readfromzip(zipname,fname); }catch(IOException e) {e.printStackTrace();}
      htmls=htmls.substring(0,htmls.length()-1);
      html=htmls.split(SEP);
   }

    boolean testSelection() {
      int i=fakjt.getSelectedRow();
      if(i<0&&print) {JOptionPane.showMessageDialog(f.mainf,MainC.text(128),MainC.text(127),JOptionPane.ERROR_MESSAGE);return(true);}
      if(print) {
        fakrec=null;
        fakrec=fak.getr(fakt.indexes[i]);
      }
      return(false);
   }


   public boolean printable() {
      return(f.printable(fakrec.id));
   }

   public void initData() {
      sw=new StringWriter();
      odbrec=(OdbRec)MainC.odb.findid(fakrec.odbid,MainC.odb.orig);
      txtrec=(TxtRec)MainC.txb.findid(fakrec.id);
      if(txtrec!=null) {text=txtrec.txt;} else {text="&nbsp;";}
      text=text.replaceAll("\u0004","<br>");
      String[] xuhrady=f.xuhrady;
      for(int ix=0;ix<xuhrady.length;ix++){
            if(xuhrady[ix].toUpperCase().indexOf(fakrec.uhr.toUpperCase())==0){uhrada=xuhrady[ix];break;}
      }if(uhrada==null) {uhrada=xuhrady[0];}
      if(odbrec==null) {odbrec=new OdbRec();}
   }



   public void writeHead() {
      sw.write(html[x++]+MainC.encoding());
      sw.write(html[x++]+f.doklad);
      sw.write(html[x++]+fakrec.cislo);
      sw.write(html[x++]+MainC.text(26));
      sw.write(html[x++]+MainC.text(27));
      sw.write(html[x++]+f.dudaj[0]+("<br>"+f.addr)+f.dudaj[1]);
      sw.write(("<br>"+f.dudaj[2])+"<br>"+f.dudaj[3]);
      sw.write(html[x++]+"<b>"+odbrec.name+"</b><br>"+f.addr);
      sw.write(odbrec.adrline+"<br>"+odbrec.psc+" "+odbrec.adrline2);
      sw.write(html[x++]+MainC.text(31)+f.dudaj1[0]+("<br>"+f.dudaj1[1]));
      sw.write("<br>"+MainC.text(29)+f.dudaj1[2]+"<br>"+MainC.text(30)+f.dudaj1[3]);
      sw.write(html[x++]+MainC.text(29)+odbrec.ico+"<br>"+MainC.text(30)+odbrec.dic);
      sw.write(html[x++]+MainC.text(190));
      sw.write(html[x++]+fakrec.ks);
      sw.write(html[x++]+f.xdata[0]);
      sw.write(html[x++]+fakrec.datum.deur());
      sw.write(html[x++]+f.xdata[1]);
      sw.write(html[x++]+fakrec.splat.deur());
      plneni();
      sw.write(html[x++]+MainC.text(32));
      sw.write(html[x++]+uhrada);
      sw.write(html[x++]+text);
      sw.write(html[x++]);
   }


   public void plneni() {
      sw.write(html[x++]+f.xdata[2]);
      sw.write(html[x++]+fakrec.pln.deur());
   }

   public void writeRows() {
    boolean test=false;
    y=x;
      for(int ix=0;ix<far.size();ix++) {
         FarRec farrec=far.getr(ix);
         if(farrec.idh==fakrec.id)  {
           x=y;
           BigDecimal uprice=farrec.getUpriceBig();
           if(farrec.vat.doubleValue()==0.0)  {dph0z=dph0z.add((farrec.qu).multiply(uprice));}
           if(farrec.vat.doubleValue()==MainC.getdph(0)) {dph1=dph1.add(farrec.getVatBig());dph1z=dph1z.add((farrec.qu).multiply(uprice));}
           if(farrec.vat.doubleValue()==MainC.getdph(1)) {dph2=dph2.add(farrec.getVatBig());dph2z=dph2z.add((farrec.qu).multiply(uprice));}
           sleva=sleva.add(farrec.getDiscForquantityBig());
          sw.write(html[x++]+farrec.text);
          sw.write(html[x++]+f.toBig(farrec.pr,2)); // pr
          sw.write(html[x++]+f.toBig(farrec.di,2)); // di
          sw.write(html[x++]+f.toBig(farrec.getDiscUnitBig(),2));  //getDiscUnit();
          sw.write(html[x++]+uprice);            //  not getUnitprice();
          sw.write(html[x++]+f.toBig(farrec.qu,f.digits)+" "+farrec.mj);
          sw.write(html[x++]+"&nbsp;");
          sw.write(html[x++]+f.toBig(farrec.vat,2));            //  vat
          BigDecimal qprice=farrec.getVatBig();
          sw.write(html[x++]+f.toBig(qprice,2));            //  getVat();
            qprice=farrec.qu.multiply(uprice);
          sw.write(html[x++]+f.toBig(qprice,2));            //   qu*price
            qprice=farrec.getPriceWithVatBig();
          sw.write(html[x++]+f.toBig(qprice,2));   //   getPriceWithVat();
        }
    }
   }

   public void clearVats() {

   }
   public void writeVAT() {
     clearVats();
     StringWriter sw=new StringWriter();
     boolean test=false;
     sw.write(html[x++]);
     sw.write(html[x++]);
     sw.write(f.toBig(dph0z,2).toString());
     sw.write(html[x++]);
     sw.write("0.0");
     sw.write(html[x++]);
     sw.write(f.toBig(""+dph0z,2).toString());
     sw.write(html[x++]);
     sw.write(f.toBig(""+MainC.getdph(0),2).toString());

     if(test) {System.out.println("*Stage of VAT = first "+x +"  ***  "+fakrec.cislo);}

     sw.write(html[x++]);
     sw.write(f.toBig(""+dph1z,2).toString());
     sw.write(html[x++]);
     sw.write(f.toBig(""+dph1,2).toString());
     sw.write(html[x++]);
     sw.write(f.toBig(""+(dph1z.add(dph1)),2).toString());
     sw.write(html[x++]);
     sw.write(f.toBig(""+MainC.getdph(1),2).toString());
     if(test) {System.out.println("*Stage of VAT = second "+fakrec.cislo);}
     sw.write(html[x++]);
     sw.write(f.toBig(""+dph2z,2).toString());
     sw.write(html[x++]);
     sw.write(f.toBig(""+dph2,2).toString());
     sw.write(html[x++]);
     sw.write(f.toBig(""+(dph2z.add(dph2)),2).toString());
     sw.write(html[x++]+ f.toBig(""+(dph1z.add(dph2z).add(dph0z)),2));
     sw.write(html[x++]+f.toBig(""+(dph1.add(dph2)),2));
     if(test) {System.out.println("*Stage of VAT = end "+fakrec.cislo);}
     // "Price with VAT"
     BigDecimal endprice=dph1z.add(dph2z).add(dph0z).add(dph1).add(dph2);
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

   public void  writeFooter() {
       if(MainC.dispDiscount()) {
          sw.write(f.footer[1]+f.toBig(sleva,0));
          sw.write(" "+MainC.getCurency());
       }
       sw.write(f.footer[2]);
       sw.write(html[x++]+f.footer[0]);
       sw.write(html[x++]+f.author);
       sw.write(html[x++]);
   }

   public void  close() {
     try{sw.close();}catch(IOException e){e.printStackTrace();}
   }

   public String display() {
     MainC.help.displayresult("data/html/out.htm","out",um.toUnicode(sw.toString()));
     fakrec=null;
     if(print) {MainC.tbar.help();return(null); } else {return(sw.toString());}
   }
   }
