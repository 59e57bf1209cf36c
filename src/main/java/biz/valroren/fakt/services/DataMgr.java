/*
 * Walks the data directory and writes each eligible file as an entry of a zip archive. It also
 * restores entries from an archive to files named by the entry. listFiles drives the backup
 * through putNextEntry and writetozip into zw. listFilesZip drives the restore through readfromzip
 * from in. getzipstream, copystream and the two-argument readfromzip position a fresh stream on
 * one named entry and copy or read its bytes.
 */
package biz.valroren.fakt.services;

import biz.valroren.fakt.MainC;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Backs up and restores files under pwd/data. initBackup must run before writing and
 * openBackupFile before reading, since they set zw and in.
 */
public class DataMgr 
{
   public String sep=MainC.sep();  
   public String pwd=MainC.pwd();
   public String data="";
   public File f;   
   FileOutputStream fw=null;
   ZipOutputStream zw=null;
   ZipInputStream in=null;
   public DataMgr(String data)
   {
       this.data=data;
     f=new File(pwd+sep+data);
   }
   /**
    * Recursion runs on every child, including ones that fileToBackup rejects. A file that is not a
    * directory adds nothing.
    */
   public void listFiles(File f,boolean displ,boolean backup)
   {
     if (f.isDirectory())
      {
    	File[] fd=f.listFiles();
    	for(int i=0;i<fd.length;i++)
    	{
    	  if (fileToBackup(fd[i]))
    	  {if (displ) 	System.out.println(".... entries are : "+relative(fd[i]) );
    	  if ((backup)&(fd[i].isFile()) )
    	  {
    	    // The entry name is the path from the data folder on. writetozip opens that same
    	    // relative path, which resolves against the process's working directory.
    	    String s=relative(fd[i]);
    	    putNextEntry(s);
    	    writetozip(s);
    	    System.out.print("o");
            }
    	}listFiles(fd[i],displ,backup);      	
    	}
      }                   
   } 
   
   /**
    * Reads entries from in until none are left. With restore set, each entry is written to a file
    * named by the entry. I/O errors are rethrown unchecked.
    */
   public void listFilesZip(boolean display,boolean restore)
   {
     try {
            ZipEntry ze = in.getNextEntry();
        while (ze != null) {
          if (display) System.out.println("Entry name is " + ze.getName());
          if(restore)
          {
          readfromzip( ze.getName());
          System.out.print("o");
          }
          ze = in.getNextEntry();
 
        }
      } catch (IOException e) {
          e.printStackTrace();
          throw new java.io.UncheckedIOException(e);
        }
      }
   /**
    * If the file can't be opened, zw stays null and the error is only printed.
    */
   public void initBackup(File out)
   {          
       try {
      fw=new FileOutputStream(out.getAbsolutePath());
       zw = new ZipOutputStream(fw);
       } catch (java.io.IOException e)
       { e.printStackTrace();}        
   }
   public void openBackupFile(File fin)
   {
   try {
       BufferedInputStream zin = new BufferedInputStream(new FileInputStream(fin.getPath()));
      
           CheckedInputStream csumi = new CheckedInputStream(zin, new Adler32());
         
          in = new ZipInputStream(csumi);
       }
      catch (Exception e) {
         e.printStackTrace();
         throw new RuntimeException(e);}      
   }
 /**
  * Closing zw finishes the archive and also closes fw under it.
  */
 public void close()
 {
     try {zw.close();} catch (java.io.IOException e)
     { e.printStackTrace();}   
 }
 public void closei()
 {
     try {in.close();} catch (java.io.IOException e)
     { e.printStackTrace();}   
 }  
  /**
   * A name is rejected when ".jar" or ".zip" appears after its first character, in any case, so
   * "Data.ZIP" and "a.jar.txt" are both skipped.
   */
  public boolean fileToBackup(File f)
  {
	  if (f.getName().toLowerCase().indexOf(".jar")>0)
	  return false;
      else if (f.getName().toLowerCase().indexOf(".zip")>0)return false;
      		  else
		  return true;
  }
  /**
   * Name matching ignores case. When no entry matches, the stream is returned at its end, so reads
   * give -1. Returns null on an I/O error.
   */
  public ZipInputStream getzipstream(String zipname,String entryname)
  {
      try {
       BufferedInputStream zin = new BufferedInputStream(new FileInputStream(zipname));
            CheckedInputStream csumi = new CheckedInputStream(zin, new Adler32());
           ZipInputStream in = new ZipInputStream(csumi);
      ZipEntry ze = in.getNextEntry();
      
           // skip entries until the requested one is reached
           while ((ze != null) && ! ze.getName().toUpperCase().equals(entryname.toUpperCase())) 
           {
              ze = in.getNextEntry();
              
           }
           return in;
       }
      catch (java.io.IOException e)
      { e.printStackTrace();
      return null;
      }
     
  }
  /**
   * Copies the current entry of in byte by byte until -1, which marks the entry's end. The target
   * path is relative to the working directory and is refused if it resolves outside it.
   */
  public void readfromzip(String fname)
  {  try {
    File target=new File(fname);
    if (!insideWorkingDir(target))
        throw new IOException("Entry outside working directory: "+fname);
    FileOutputStream fw=new FileOutputStream(target);
       int i=0;
        
       while (i >=-1)
       {i=in.read();
        if (i==-1 )break;
        fw.write(i);
       }
    fw.close();
       } 
    catch (java.io.IOException e)
       { e.printStackTrace();}
      
  }
  private boolean insideWorkingDir(File target) throws IOException
  {
      // The separator is appended so that a base of "/home/app" does not accept "/home/app2/x".
      String base=new File(System.getProperty("user.dir")).getCanonicalPath();
      if (!base.endsWith(File.separator)) base=base+File.separator;
      return target.getCanonicalPath().startsWith(base);
  }
  /**
   * Each byte is written as one char, so bytes 0 to 255 map straight to chars with no charset
   * decoding.
   */
  public String readfromzip(String zipname,String fname)throws java.io.IOException
  { 
      ZipInputStream zi= getzipstream( zipname,fname);
      StringWriter sw=new StringWriter();
       int i=0;
       
       while (i >-1)
       {i=zi.read();
      
        if (i==-1 )break;
        sw.write(i);
       }
      zi.close();
    
    return sw.toString();
      
  }
  /**
   * Adds the file's bytes to the current entry of zw, so putNextEntry must be called first.
   */
  public void writetozip(String fname)
  { try{
    FileInputStream fr=new FileInputStream(fname);
    
      int i=0;
      while (i >=-1)
      {
       i=fr.read();
       if (i==-1 )break;
       zw.write(i);                
      }
      fr.close();
       
      }  catch (java.io.IOException e)
       { e.printStackTrace();}
      
  }
  /**
   * Closes both the entry stream and the output file when the copy ends.
   */
  public void copystream(ZipInputStream in,String fname)throws java.io.IOException
  {int i=0;
    FileOutputStream out = new java.io.FileOutputStream(fname);
        while(i!=-1)
        {
            i = in.read();
            if  (i==-1) break;
            out .write(i);
        }
        in.close(); 
        out .close();
  }
 public void putNextEntry(File f)
 {
        try
        {
            zw.putNextEntry(new ZipEntry(f.getPath()));
        } catch (java.io.IOException e)
       { e.printStackTrace();} 
 }
  public void putNextEntry(String f)
 {
        try
        {
            zw.putNextEntry(new ZipEntry(f));
        } catch (java.io.IOException e)
       { e.printStackTrace();} 
 }
 public String relative(File f)
 {
    String s=f.getAbsolutePath();
    // Path from the data folder on, e.g. "/home/u/data/a.dbf" gives "data/a.dbf", also where a
    // parent folder's name holds the data name.
    int i=this.f.getAbsolutePath().length()-data.length();
    return s.substring(i);
  }
}
