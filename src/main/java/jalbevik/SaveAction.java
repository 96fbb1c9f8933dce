/*
 * Save button handler that restores the Metal look and feel unless the dialog has one of six
 * excluded names. It then sends each edit table row to the web service's otcedit operation as one
 * joined string with the login token, and finally disposes the dialog.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * send each table row to the web service
 *
 */
final class SaveAction implements ActionListener {
	private EditBox editBox;
	private final JDialog dialog;
	
	SaveAction(EditBox editBox, JDialog dialog) {
		this.editBox = editBox;
		this.dialog = dialog;
	}
	
	@Override public final void actionPerformed(ActionEvent actionevent) {
		//  Set theme to Metal
		if (!this.dialog.getName().equals("DashboardGroup") 	&&
			!this.dialog.getName().equals("DBInactive")			&&
			!this.dialog.getName().equals("formulabuilder")		&&
			!this.dialog.getName().equals("serieschart")		&&
			!this.dialog.getName().equals("download")			&&
			!this.dialog.getName().equals("createchart")		)
		{
			CommonMethods.setLookFeel("Metal");
		}
		EditBox box = this.editBox;
		// With cells a to f, a row is sent as "a%|!b%|!c%|!d%|!e%|!f".
		String separator = "%|!";
		//  join the six cells of each row with the separator and send it
		for (int i = 0; i <= box.table.getRowCount() - 1; i++) {
			System.out.println(new StringBuilder("i=").append(i).toString());
			// Each of the six cells must be non-null, or toString throws and the remaining rows
			// are not sent.
			String cell0 = box.table.getModel().getValueAt(i, 0).toString();
			String cell1 = box.table.getModel().getValueAt(i, 1).toString();
			String cell2 = box.table.getModel().getValueAt(i, 2).toString();
			String cell3 = box.table.getModel().getValueAt(i, 3).toString();
			String cell4 = box.table.getModel().getValueAt(i, 4).toString();
			String cell5 = box.table.getModel().getValueAt(i, 5).toString();
			// One web service call per row, in table order; an exception here stops the loop
			// before the dispose, leaving the dialog open.
			WebServiceAPI.opISQ("otcedit",
					new StringBuilder(String.valueOf(cell0)).append(separator).append(cell1).append(separator)
					.append(cell2).append(separator).append(cell3).append(separator).append(cell4)
					.append(separator).append(cell5).toString(), WebServiceAPI.loginToken());
		}
		//  dispose the Edit Dialog
		this.editBox.editDialog.dispose();
	}
}
