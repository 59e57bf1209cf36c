package biz.valroren.fakt.services;

import biz.valroren.fakt.MainC;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ZalZipFilter extends FileFilter{
    //Accept all directories and .zip files whose name contains the backup marker text.
    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
 
        String extension = f.getName();
        
        if (extension != null) {
            // Only the file name is upper-cased, so the marker text must be upper case to match. A
            // match at position 0 does not count.
            if ((extension.toUpperCase().indexOf(".ZIP")>0) && (extension.toUpperCase().indexOf(MainC.text(7))>0))
            	return true;
            else
                return false;
            
        }
        return false;
    }
    
    //The description of this filter
    @Override
    public String getDescription() {
        return "Z\u00e1lohy dat.. ";
    }
    
}
