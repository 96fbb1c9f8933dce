/* Stand-in for the com4j binding of Microsoft Excel's type library (package excel); Excel is the add-in's host and can't be had here. Only the members the program calls. */
package excel;

import com4j.Com4jObject;

public interface _Application extends Com4jObject {

	_Workbook getActiveWorkbook();

	Range getActiveCell();

	int getHwnd();

	Range getSelection(int lcid);

	/** Application.Run: runs a macro ("'book.xlam'!Name") with its arguments. */
	Object run(Object macro, Object... args);

	void onKey(String key, Object procedure, int lcid);

	void setCalculation(int lcid, XlCalculation calculation);

	void setCellDragAndDrop(int lcid, boolean enabled);

	void setDisplayAlerts(int lcid, boolean enabled);

	void setEditDirectlyInCell(int lcid, boolean enabled);

	void setStatusBar(int lcid, Object text);
}
