/*
 * Sets the search text of the given FrmSPGlobal back to the empty string whenever the action
 * fires.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearTextAction
implements ActionListener {
	
	private FrmSPGlobal spp;
	
	ClearTextAction(FrmSPGlobal spp){
    	this.spp = spp;
    }

	@Override
    public final void actionPerformed(ActionEvent e) {

		spp.searchText = "";
		
	}
	
}
