package biz.valroren.fakt.print;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.data.FakRec;
import biz.valroren.fakt.data.FarRec;

import java.util.Vector;

/** A class, which manages item counting of selected invoices
 * for goods on the way.
 *
 */
public class ItemCounting {
   Vector faksels; // List of FakRec selected rows
   Vector selrows = new  Vector(); // List of selected Vectors of rows in
                                   // individual invoices.
   ItemSumBook ib = new ItemSumBook(); // Data for counting.
   
   public ItemCounting() {
	 boolean test = false;
	 if (test) {
		 System.out.println("Item counting is started ....");
	 }
     // The order matters: rows are collected, then summed, then given texts, and only then sorted,
     // because sort compares the texts set by setTexts.
     getData();
     count();
     ib.setTexts();
     ib.sort();
     // The invoice numbers are printed in the order the headers were selected.
     ib.printOne(MainC.vecToString(getHeadsId()));
     if (test) ib.list();
   }
   
   /** It obtains actually selected heading rows in table
    * and vectors of rows of goods in these invoices.
    *
    */
   public void getData() {
	 boolean test = false;
	 faksels = MainC.fak.getSelected();
	 if (test) System.out.println("Headers list is ............." + faksels);
     // One vector of rows is added per selected header, in the same order as faksels.
     for (int i = 0; i < faksels.size(); i ++) {
       FakRec h = (FakRec) faksels.get(i);
       Vector r = MainC.far.getRowsOfInv(h.id);
       selrows.add(r);
     }
     if (test) System.out.println("Rows list is ............." + selrows);
   } 
 
   /** It totals quantity and price over individual
    *  vectors of rows.
    * 
    */
   public void count() {
	  boolean test = false;
	  if (test) System.out.println("Counting is started ...");
      for (int i = 0; i < selrows.size(); i++) {
        Vector v = (Vector) selrows.get(i);
        // Every row of every selected invoice is added, so a product appearing on several invoices
        // is summed across them.
        for (int ix = 0; ix < v.size(); ix++) {
          FarRec f = (FarRec) v.get(ix);
          if (test) System.out.println("... item is " + f + "/" + f.id +
        		                        "/" + f.text + "/" + f.qu + "/" + f.pr);
          ib.addToSum(f);       
        }
      }
   }
      
   /** It is used for printing - preparation of list
    *  of the associated headers (invoices).
    */
   public Vector getHeadsId() {
	 Vector heads = new Vector();  
	 for (int i = 0; i < faksels.size(); i++) {
      FakRec f = (FakRec) faksels.get(i);
      heads.add(f.cislo);
	 }
	 return heads;
   }

}
