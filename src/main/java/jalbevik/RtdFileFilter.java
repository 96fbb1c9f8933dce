/*
 * Accepts directories and files whose text after the last dot is "java"; a name with no dot is
 * compared whole, so a file named "java" is accepted.
 */
package jalbevik;

import java.io.File;
import java.io.FileFilter;

final class RtdFileFilter implements FileFilter
{

    RtdFileFilter(FrmRTD rtd)
    {
    }

    @Override
    public final boolean accept(File file)
    {
        String name = file.getName();
        int dotIndex = name.lastIndexOf(".");
        String extension = name.substring(dotIndex + 1);
        if (!extension.equals("java") && !file.isDirectory())
        {
            return false;
        }
        return true;
    }

}
