/*
 * Accepts directories and files whose name ends in ".java". A name with no dot is compared as a
 * whole, so a file named java also passes.
 */
package jalbevik;

import java.io.File;
import java.io.FileFilter;

final class JavaFileFilter implements FileFilter{
	JavaFileFilter(FrmCreateChart form) {}

	public final boolean accept(File arg0) {
		String extension = arg0.getName();
		int dot = extension.lastIndexOf(".")+1;
		extension = extension.substring(dot);
		if(!(extension.equals("java"))&&!arg0.isDirectory()){
			return false;
		}
		return true;
	}
}
