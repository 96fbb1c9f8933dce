/* Stand-in for the iFinD (同花顺) Java SDK bridge (package Ths), whose methods are native calls into the vendor's DLL; the SDK can't be had here. Only the members the program calls. */
package Ths;

/**
 * The iFinD data calls. Without the vendor's native library none can be made.
 */
public final class JDIBridge {

	private JDIBridge() {
	}

	public static int THS_iFinDLogin(String user, String password) {
		throw notPresent("THS_iFinDLogin");
	}

	public static int THS_iFinDLogout() {
		throw notPresent("THS_iFinDLogout");
	}

	public static String THS_EDB(String indicators, String params, String start, String end) {
		throw notPresent("THS_EDB");
	}

	public static String THS_HistoryQuotes(String codes, String indicators, String params, String start, String end) {
		throw notPresent("THS_HistoryQuotes");
	}

	private static IllegalStateException notPresent(String call) {
		return new IllegalStateException("iFinD is not present: " + call + " needs the vendor's native library");
	}
}
