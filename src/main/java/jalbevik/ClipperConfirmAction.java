/*
 * Confirms the clipper dialog by inserting the clipper formula and then disposing the dialog.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClipperConfirmAction implements ActionListener {
	private FrmClipper clipper;
	ClipperConfirmAction(FrmClipper ofrmClipper) {
		clipper = ofrmClipper;
	}
	public final void actionPerformed(ActionEvent arg0) {
		// The formula is written before disposal, so the dialog closes only after insertion has
		// run.
		FrmClipper.insertClipperFormula(clipper);
    	clipper.dialog.dispose();
	}
}
