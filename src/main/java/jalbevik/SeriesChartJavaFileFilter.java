/*
 * File filter that accepts directories and any file whose name after its last dot equals "java",
 * case-sensitively: Chart.java passes, notes.txt and A.JAVA fail.
 */
package jalbevik;

import java.io.File;
import java.io.FileFilter;

// Referenced classes of package jalbevik:
//            FrmSeriesChart

final class SeriesChartJavaFileFilter implements FileFilter {

    SeriesChartJavaFileFilter(FrmSeriesChart frmserieschart) {
    }

    public final boolean accept(File file) {
        String name = file.getName();
        // With no dot, lastIndexOf gives -1, so the whole name is compared.
        String extension = name.substring(name.lastIndexOf(".") + 1);
        boolean accepted = false;
        if ((extension.equals("java")) || (file.isDirectory())) {
            accepted = true;
        }
        return accepted;
    }
}
