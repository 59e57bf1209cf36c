/*
 * File chooser filter that shows every directory and any file whose name holds ".EXE" or ".COM",
 * in any case, after its first character.
 */
package biz.valroren.fakt.services;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExecutableFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String extension = f.getName();
		if (extension != null) {
			// indexOf greater than 0 accepts a match anywhere past the first character, so
			// "setup.exe.bak" passes.
			if ((extension.toUpperCase().indexOf(".EXE") > 0)
					|| (extension.toUpperCase().indexOf(".COM") > 0)) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

	@Override
	public String getDescription() {
		return new String("Programy.. ");
	}
}
