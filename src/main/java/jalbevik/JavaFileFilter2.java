/*
 * Accepts directories and files whose text after the last dot is exactly "java", case-sensitive. A
 * name with no dot is compared whole, so a file named "java" also passes, while "A.JAVA" is
 * rejected.
 */
package jalbevik;

import java.io.File;
import java.io.FileFilter;

final class JavaFileFilter2 implements FileFilter {
	JavaFileFilter2(FrmDownload dialog) {
	}

	@Override
	public final boolean accept(File f) {
		String s = null;
		s = f.getName();
		int i = s.lastIndexOf(".") + 1;
		String s2 = s.substring(i);
		if (s2.equals("java")) {
			return true;
		}
		if (f.isDirectory()) {
			return true;
		}
		return false;		
	}	
}
