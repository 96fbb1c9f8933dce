package jalbevik;

import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef.HWND;

// Finds a top-level window by its title (and window class, null for any) and brings it to the
// front (Windows only). FrmUpload uses it to hand the focus to the workbook while a RefEdit picks a range.
final class GetHWND {

	private GetHWND() {
	}

	static HWND GetWindowHandle(String windowTitle, String windowClass) {
		HWND window;
		try {
			window = User32.INSTANCE.FindWindow(windowClass, windowTitle);
		} catch (LinkageError e) {
			throw new IllegalStateException("user32 is Windows only (" + e.getClass().getSimpleName() + ")");
		}
		if (window != null) {
			User32.INSTANCE.SetForegroundWindow(window);
		}
		return window;
	}
}
