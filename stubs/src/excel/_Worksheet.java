/* Stand-in for the com4j binding of Microsoft Excel's type library (package excel); Excel is the add-in's host and can't be had here. Only the members the program calls. */
package excel;

import com4j.Com4jObject;

public interface _Worksheet extends Com4jObject {

	void activate(int lcid);

	String getName();

	Range getRange(Object cell1, Object cell2);

	Range getUsedRange(int lcid);

	void setEnableSelection(XlEnableSelection selection);

	void setScrollArea(String area);
}
