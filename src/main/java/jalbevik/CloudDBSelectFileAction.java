/*
 * Forwards each action event to the cloud database form's selectFile method and ignores the
 * event's details.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloudDBSelectFileAction implements ActionListener {
	private FrmCloudDB cloudDb;
	CloudDBSelectFileAction(FrmCloudDB ofrmCloudDB) {
		cloudDb = ofrmCloudDB;
	}
    public final void actionPerformed (ActionEvent evt){
    		cloudDb.selectFile();
    }
}
