/* Stand-in for the com4j binding of Microsoft Excel's type library (package excel); Excel is the add-in's host and can't be had here. Only the members the program calls. */
package excel;

/**
 * Entry points to a running Excel. Excel is played by TextWorkbook: a workbook is a text file in the current
 * folder. There is no window list to reach, so createGlobal fails. (Not com4j's ComException: its message needs
 * com4j's native library.)
 */
public final class ClassFactory {

	private ClassFactory() {
	}

	/** The open workbook of that name (or path): NAME.workbook in the current folder; fails when there is none. */
	public static _Workbook getActiveObject(String name) {
		return TextWorkbook.open(name);
	}

	public static _Global createGlobal() {
		throw notPresent("the Excel Global object");
	}

	private static IllegalStateException notPresent(String what) {
		return new IllegalStateException("Excel is not present: cannot reach " + what);
	}
}
