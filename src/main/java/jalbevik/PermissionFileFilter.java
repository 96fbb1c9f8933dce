/*
 * Accepts directories and files whose extension is "java"; the editor passed to the constructor is
 * not kept.
 */
package jalbevik;

import java.io.File;
import java.io.FileFilter;

final class PermissionFileFilter implements FileFilter
{

    PermissionFileFilter(FrmPermissionGroupEdit permissionGroupEdit)
    {
    }

    @Override
    public final boolean accept(File file)
    {
        String name = file.getName();
        // A name with no dot gives -1, so substring(0) returns the whole name and a file named
        // "java" is accepted.
        int dotIndex = name.lastIndexOf(".");
        String extension = name.substring(dotIndex + 1);
        if (!extension.equals("java") && !file.isDirectory())
        {
            return false;
        }
        return true;
    }

}
