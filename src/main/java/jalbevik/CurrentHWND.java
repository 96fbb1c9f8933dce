package jalbevik;

import com.sun.jna.Native;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef.HWND;

// Title of the window that has the focus now (Windows only). FrmUpload reads it on every key
// pressed while a RefEdit is picking a range, to act only on keys meant for the workbook's window.
final class CurrentHWND {

	private CurrentHWND() {
	}

	static String getCurrentHWND() throws InterruptedException {
		HWND current = User32.INSTANCE.GetForegroundWindow();
		if (current == null) {
			return "";
		}
		char[] titleBuffer = new char[512];
		User32.INSTANCE.GetWindowText(current, titleBuffer, 512);
		return Native.toString(titleBuffer);
	}
}
