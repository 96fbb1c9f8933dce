/* Stand-in for the com4j binding of Microsoft Excel's type library (package excel); Excel is the add-in's host and can't be had here. Only the members the program calls. */
package excel;

import com4j.Com4jObject;

public interface _Workbook extends Com4jObject {

	_Application getApplication();

	Com4jObject getActiveSheet();

	String getName();

	String getPath(int lcid);

	Com4jObject getSheets(Object index);

	Sheets getWorksheets();
}
