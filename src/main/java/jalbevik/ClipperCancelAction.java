/*
 * Closes the clipper dialog on an action event by disposing it, without inserting any formula.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClipperCancelAction implements ActionListener {
	private FrmClipper clipper;
	ClipperCancelAction(FrmClipper ofrmClipper) {
		clipper = ofrmClipper;
	}
	public final void actionPerformed(ActionEvent arg0) {
    	clipper.dialog.dispose();
	}
}
