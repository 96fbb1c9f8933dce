/*
 * Builds the bordered content of the equation dialog: an FrmChartFormulaBuilder in the center, and
 * a translated "Equation Builder" title panel on top that is also stored in p.dialogPanel.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

final class FormulaPanel
extends JPanel {
	
    public FormulaPanel(FrmRTD p, JDialog dialog, int row, String p3, String p4, Point location) {
    	
        this.setLayout(new BorderLayout());
        
        String desc;
        
        // The description stays empty for a new equation (row -1) or a two-column table; otherwise
        // it is column 2 of the table's selected row, not of the row that was passed in.
        if (FrmRTD.table.getColumnCount() == 2 || row == -1) {
        	desc = "";
        } else desc = (String)FrmRTD.table.getValueAt(FrmRTD.table.getSelectedRow(), 2);
        
        this.add(new FrmChartFormulaBuilder(dialog, row, p3, desc, p4, location, false, false, true), "Center");
        p.dialogPanel = new DialogPanel(dialog, SQLiteAPI.getTranslate("Equation Builder",Jalbevik.lang));
        this.add(p.dialogPanel, "First");
        
        this.setBorder(new LineBorder(CColor.colorBG4, 2));
    }
}
