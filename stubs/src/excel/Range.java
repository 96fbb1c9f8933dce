/* Stand-in for the com4j binding of Microsoft Excel's type library (package excel); Excel is the add-in's host and can't be had here. Only the members the program calls. */
package excel;

import com4j.Com4jObject;

public interface Range extends Com4jObject {

	String getAddress(Object rowAbsolute, Object columnAbsolute, XlReferenceStyle style, Object external, Object relativeTo);

	int getColumn();

	int getRow();

	int getCount();

	Range getColumns();

	Range getRows();

	Range getOffset(Object rowOffset, Object columnOffset);

	Range getResize(Object rowSize, Object columnSize);

	Object getFormula();

	void setFormula(Object formula);

	Object getValue2();

	void setValue2(Object value);

	Object select();

	Object clearContents();
}
