/* Stand-in for the com4j binding of Microsoft Excel's type library (package excel); Excel is the add-in's host and can't be had here. Only the members the program calls. */
package excel;

import com4j.Com4jObject;

public interface Sheets extends Com4jObject {

	Com4jObject getItem(Object index);

	int getCount();
}
