/* Stand-in for the com4j binding of Microsoft Excel's type library (package excel); Excel is the add-in's host and can't be had here. Only the members the program calls. */
package excel.events;

import com4j.Com4jObject;
import com4j.Holder;

import excel.Range;

/**
 * Receiver of a workbook's events; subclasses override the events they want.
 */
public abstract class WorkbookEvents {

	public void sheetSelectionChange(Com4jObject sh, Range target) {
	}

	public void deactivate() {
	}

	public void beforeClose(Holder<Boolean> cancel) {
	}
}
