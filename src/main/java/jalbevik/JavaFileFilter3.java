/*
 * File filter that accepts directories and any file whose name after the last period is "java";
 * the constructor ignores its argument.
 */
package jalbevik;

import java.io.File;
import java.io.FileFilter;

final class JavaFileFilter3
  implements FileFilter
{
  JavaFileFilter3(FrmLiveChart liveChart) {}
  
  @Override
  public final boolean accept(File file)
  {
    File checkedFile = file;
    String fileName = file.getName();
    // For "Main.java" iPeriod is 4 and ext is "java"; with no period iPeriod is -1, so ext becomes
    // the whole name.
    int iPeriod = fileName.lastIndexOf(".");
    
    int ibit = iPeriod + 1;
    int jbit = fileName.length();
    String ext = fileName.substring(ibit, jbit);
    if ((ext.equals("java")) || (file.isDirectory())) {
      return true;
    }
    return false;
  }
}
