/* Stand-in for the com4j binding of Microsoft Excel's type library (package excel); Excel is the add-in's host and can't be had here. Only the members the program calls. */
package excel;

/**
 * Entry points to a running Excel. Without Excel there is nothing to reach, so
 * both fail. (Not com4j's ComException: its message needs com4j's native library.)
 */
public final class ClassFactory {

	private ClassFactory() {
	}

	public static _Workbook getActiveObject(String name) {
		throw notPresent("the running object \"" + name + "\"");
	}

	public static _Global createGlobal() {
		throw notPresent("the Excel Global object");
	}

	private static IllegalStateException notPresent(String what) {
		return new IllegalStateException("Excel is not present: cannot reach " + what);
	}
}
