/*
 * JNA window-enumeration callback that fills the caller's list with process ids, as decimal
 * strings. An id is added for each visible window whose title contains the configured text but is
 * not exactly equal to it. It returns true in every case, so enumeration always continues, and one
 * process may be added several times.
 */
package jalbevik;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef.HWND;
import com.sun.jna.platform.win32.WinDef.RECT;
import com.sun.jna.platform.win32.WinUser.WNDENUMPROC;
import com.sun.jna.ptr.IntByReference;

import java.util.List;

final class ProcessWindowCollector implements WNDENUMPROC {
   private final User32 user32;
   private final String windowTitle;
   private final List processIds;

   ProcessWindowCollector(User32 user32, String windowTitle, List processIds) {
      this.user32 = user32;
      this.windowTitle = windowTitle;
      this.processIds = processIds;
   }

   public final boolean callback(HWND hwnd, Pointer data) {
      // Titles longer than the 512-character buffer are cut short, and Native.toString stops at
      // the first null character.
      char[] titleBuffer = new char[512];
      this.user32.GetWindowText(hwnd, titleBuffer, 512);
      String title = Native.toString(titleBuffer);
      RECT rect = new RECT();
      this.user32.GetWindowRect(hwnd, rect);
      IntByReference processId = new IntByReference();
      this.user32.GetWindowThreadProcessId(hwnd, processId);
      // With the configured text "Excel", the title "Book1 - Excel" is added if the window is
      // visible. A window titled exactly "Excel", or one whose title lacks the text, is skipped.
      if (title.contains(this.windowTitle)) {
         if (title.equals(this.windowTitle)) {
            return true;
         }

         if (title.isEmpty() || !User32.INSTANCE.IsWindowVisible(hwnd)) {
            return true;
         }
      } else {
         return true;
      }

      // The id is added as a String, not an Integer, so the caller's list must be compared against
      // strings.
      this.processIds.add(Integer.toString(processId.getValue()));
      return true;
   }
}
