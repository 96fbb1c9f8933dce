/*
 * Lets the user pick a field for the selected row's symbol. Choices come from
 * WebServiceOps.getOpField and are shown in a ListSelect at the pointer position; the chosen value
 * is written into model column 2.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class SelectFieldAction
implements ActionListener {
	
	SelectFieldAction(FrmRTD para) {
		
	}

	@Override
    public final void actionPerformed(ActionEvent e) {
		
		JDialog top = (JDialog)FrmRTD.mainPanel.getTopLevelAncestor();	
        
        // A null or empty column 3 makes curve false; any other value makes it true.
        if (FrmRTD.table.getModel().getValueAt(FrmRTD.table.getSelectedRow(), 3) == null || FrmRTD.table.getModel().getValueAt(FrmRTD.table.getSelectedRow(), 3).equals("")) {
           FrmRTD.curve = false;
        } else FrmRTD.curve = true;
        
        	
		// Example: curve true and symbol "ABC" give the request "true@|+abc".
		String input = FrmRTD.curve+"@|+"+FrmRTD.table.getValueAt(FrmRTD.table.getSelectedRow(), 0).toString().toLowerCase();
		
		String[] response = WebServiceOps.getOpField(input,false);

		ListSelect listField= new ListSelect(new JDialog(top), MouseInfo.getPointerInfo().getLocation(), response, SQLiteAPI.getTranslate("Select Field for Symbol",Jalbevik.lang),"");
		
		
		String selectedrow = listField.getSelectionValue();
		
		// A null selection leaves the cell unchanged.
		if (selectedrow!=null){
			
		    FrmRTD.table.getModel().setValueAt(selectedrow, FrmRTD.table.getSelectedRow(), 2);
		
		}
		
		
	}

}
