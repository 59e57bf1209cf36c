/*
 * Keeps one table's rows as Record objects in mainlist, filled either from a JDBC query (readall)
 * or from a DBF file (importall). It writes them back to a DBF file whose field layout comes from
 * an empty template in the data archive. init must run first, because it builds the query and the
 * file path that the other methods use. Several methods temporarily put another vector in mainlist
 * so that size, get and converttorecord work on it. addrec, delrec and delrecs keep mainlist, a
 * second vector and a Swing table model in step.
 */
package biz.valroren.fakt.services;

import biz.valroren.fakt.MainC;
import biz.valroren.fakt.gui.Tab;

import com.svcon.jdbf.DBFReader;
import com.svcon.jdbf.DBFWriter;
import com.svcon.jdbf.JDBFException;
import com.svcon.jdbf.JDBField;

import java.awt.Rectangle;
import java.io.FileNotFoundException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.zip.ZipInputStream;

import javax.swing.JOptionPane;
import javax.swing.JTable;

public class Book 
{
    String tablename="";
    public Vector mainlist = new Vector();
    public Vector orig = new Vector();
    Statement sta;
    public ResultSet rs;
    String sql=new String();
    /**
     * Column names; rown[0] must name the id column before readall runs, because converttoelement
     * reads the id by that name.
     */
    public String [] rown=new String [] {"","","","",""};
    String sqls=new String();
    String sqle=new String();
    public String entryname="xxx.dbf";
    public String fname=new String();
    
    /**
     * For table "X" and entry "a.dbf", sql becomes "SELECT * FROM X" and fname becomes
     * pwd()+"/data/a.dbf".
     */
    public void init(String table,String entry)
    {
      tablename=table;entryname=entry;
      sql="SELECT * FROM "+tablename;
      sqls="INSERT INTO "+tablename+" VALUES ("; 
      sqle="DELETE FROM "+tablename;
      fname=MainC.pwd()+"/data/"+entryname;        
    }
    public int size()
    {
        return mainlist.size();
    }
    public void readall() throws SQLException
    {
        // The statement and result set stay in fields because converttoelement reads the row rs
        // currently points at, so it only works inside this loop. mainlist is replaced by a new
        // vector, so a list saved earlier by savev is left unchanged.
        sta=MainC.con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_UPDATABLE);
        rs=sta.executeQuery(sql);
        mainlist = new Vector();
        while(rs.next()) 
        {
            mainlist.add(converttoelement());
        }
        
    }
    /**
     * Fills only the id. The Record keeps defaults for anything else.
     */
    public Record converttoelement() throws SQLException
    {
        Record cr=new Record();                
        cr.id=rs.getInt(rown[0]);
        return cr;
    }
    public Object  get(int i)
    {
        return mainlist.get(i);        
    }
        public void set(int i,Record r)
    {
        mainlist.set(i,r);        
    }
    /**
     * Returns the largest id, or 0 when v is empty or holds no positive id; ids 3, 7 and 5 give 7.
     */
    public int countmax(Vector v)
    {
        int i=v.size();
        int max=0;
        for (int n=0;n<i;n++)
        {
            if (((Record)(v.get(n))).id>max) max= (((Record)(v.get(n))).id);
        }
        return max;
    }
    /**
     * The parameter fname hides the field, so the output goes to the given path. The template copy
     * replaces any file already there, then the rows of vv are appended.
     */
    public void writetobackup(String fname, Vector vv)
    {
        boolean test=true;        
        Vector v=mainlist;
        try {
            // the empty table from the data archive serves as the field template
            ZipInputStream in=MainC.getzipstream(MainC.pwd()+"/data/"+MainC.datazip,entryname);            
            MainC.copystream(in,fname);
            in.close();
            
            DBFReader dbfreadr = new DBFReader(fname);
        int fcount =dbfreadr.getFieldCount();    
        JDBField fields[] = new JDBField[fcount];   
        int i=0;
        for (i=0;i<fcount;i++)
        {fields[i] = dbfreadr.getField(i);}
        dbfreadr.close();
        // The writer reuses the template's fields, and the concent array is refilled for each
        // record by converttorecord.
        DBFWriter dbfwriter = new DBFWriter(fname,fields);
        Object[] concent = new Object[fcount];
           // vv is swapped in as mainlist so that size() and converttorecord walk vv; mainlist is
           // put back after the loop, or when a write fails.
           mainlist=vv;
        for ( i=0;i<size();i++)
        {
            converttorecord(concent,i);      
            dbfwriter.addRecord(concent);
        }
        mainlist=v;
        
        dbfwriter.close();
        
        } catch (JDBFException | java.io.IOException e) {
            mainlist=v;
            e.printStackTrace();
            JOptionPane.showMessageDialog(MainC.mainf, fname+": "+e, MainC.text(127), JOptionPane.ERROR_MESSAGE);
        }
    }
    /**
     * Only c[0] is set, from the id; other slots keep whatever they held before.
     */
    public void converttorecord(Object[] c,int i){
     Record r=(Record)get(i);  
     c[0]=new Integer(r.id);

    }
    public void convertrectorow(Record rad,Object[] data)
    { int i=0;
        // The id is taken only when the first value is a Number; the i++ after it runs either way.
        if( data[i] instanceof Number)
         rad.id=((Number)data[i]).intValue();i++;
       
        // Each converted row is appended, so importall must start from an empty mainlist.
        mainlist.add(rad);
    }
    public void importall() throws JDBFException
    {
        DBFReader dbfreadr;
        

        try {
            // Opening and closing only tests that fname reads as a DBF file; any exception brings
            // in the template copy from the archive.
            dbfreadr = new DBFReader(fname); dbfreadr.close();} catch (Exception e)
        { try {
           // If the copy fails the process exits, with status 1 for a missing file and 2 for other
           // I/O errors.
           ZipInputStream in=MainC.getzipstream(MainC.pwd()+"/data/"+MainC.datazip,entryname);
            MainC.copystream(in,fname);
           in.close();
           
            }
         catch (FileNotFoundException e1)
            {e1.printStackTrace();System.exit(1);}
           catch (java.io.IOException e1)
               {e1.printStackTrace();System.exit(2);}
        }
        dbfreadr = new DBFReader(fname);
        mainlist=new Vector();
        while(dbfreadr.hasNextRecord())
        {
          Record rad=new Record();  
          Object[] dbfdata=dbfreadr.nextRecord();
          // An empty record ends the import, even if more records follow.
          if (dbfdata.length<1) break;
         convertrectorow(rad,dbfdata);            
        }
        dbfreadr.close();        
    }
    /**
     * crec always goes into mainlist, but into v only when v holds no Record with newid. The model
     * is then refreshed and the view scrolls to the last row.
     */
    public void addrec(JTable jt,Tab tab,Vector v,Object crec,int newid)
    {
       
        mainlist.add(crec);        
       if (findid(newid,v)==null) v.add(crec);
        tab.fireTableDataChanged();
        tab.reallocateIndexes();
        // Row size()-1 is the position where crec was just appended to mainlist.
        Rectangle rectang=(jt.getCellRect(size()-1,0,true));
        jt.scrollRectToVisible(rectang);
    }
    /**
     * Linear search that returns the first Record with this id, or null when none matches.
     */
    public Object findid(int id)
    {int n=size();
        for (int i=0;i<n;i++)
        {
            if(((Record)get(i)).id==id) return get(i);
        }
        return null;
    }
    // searches the given vector by temporarily swapping it in as mainlist
    public Object findid(int id,Vector v)
    {
        Vector vv=mainlist;
        mainlist=v;
        Object rec=findid(id);
        mainlist=vv;
        return rec;
    }
    
   /**
    * Removes the first Record whose id matches the selected row, from mainlist and then from v.
    * Returns at once when nothing is selected.
    */
   public void delrec(JTable t,Tab tab,Vector v)
    {
         int i=0;
         i=t.getSelectedRow();
        if (i<0) return;
        // The id is parsed from the text in column 0 of that row.
        int n=new Integer(t.getValueAt(i, 0).toString());
        
        for (int a=0;a<mainlist.size();a++)
        {
            if (n==((Record)get(a)).id)
            {
            mainlist.remove(a);
            break;
            }
        }
        tab.reallocateIndexes();
        tab.fireTableDataChanged();
        for (int a=0;a<v.size();a++)
        {
            if (n==((Record)v.get(a)).id)
            {
                v.remove(a);
                break;
            }
        }        
       
    }
   public void delrecs(JTable t,Tab tab,Vector v)
    {int cor=0;
        int i=0;
        i=t.getSelectedRow();
        if (i<0) return;
        int [] ix=t.getSelectedRows();        
       for (int idx=0;idx<ix.length;idx++)
       { i=ix[idx]-cor;cor++;
        int n=new Integer(t.getValueAt(i, 0).toString());        
        for (int a=0;a<mainlist.size();a++)
        {
            if (n==((Record)get(a)).id)
            {
            mainlist.remove(a);
            break;
            }
        }        
        
        for (int a=0;a<v.size();a++)
        {
            if (n==((Record)v.get(a)).id)
            {
                v.remove(a);
                break;
            }
        }
       }  
        tab.reallocateIndexes();
        tab.fireTableDataChanged();
        
       
    }    
    public void savev()
   {
       // Stores the reference, not a copy: changes made to the list in place still show in orig,
       // and restv undoes only a later replacement of mainlist.
       orig=mainlist;
   }
    public void restv()
    {
        mainlist=orig;
    }
    
}
