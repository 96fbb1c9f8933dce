package jalbevik;

import com.sun.jna.Native;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef.HWND;

// Title of the window in front (Windows only), e.g. "Book1 - Excel".
// SelectionCheckThread compares it with the workbook of the open add-in form.
final class EnumerateWindows {

	private EnumerateWindows() {
	}

	static String getWindowsName() {
		HWND foreground = User32.INSTANCE.GetForegroundWindow();
		if (foreground == null) {
			return "";
		}
		char[] titleBuffer = new char[512];
		User32.INSTANCE.GetWindowText(foreground, titleBuffer, 512);
		return Native.toString(titleBuffer);
	}
}
