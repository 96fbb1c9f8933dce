/*
 * Reacts to the clipper type combo box by showing or hiding the start-region inputs and
 * relabelling the region field.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

final class ClipperRegionListener implements ActionListener {
	private FrmClipper clipper; private final JLabel fromLabel; private final JScrollPane fromScroll; private final JLabel regionLabel;
	ClipperRegionListener(FrmClipper ofrmClipper, JLabel ofromLabel, JScrollPane ofromScroll, JLabel oregionLabel) {
		clipper = ofrmClipper;
		fromLabel = ofromLabel;
		fromScroll = ofromScroll;
		regionLabel = oregionLabel;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Index 0 is the only type that shows the from label and its scroll pane, and the label
		// then reads a translated "Region From". Any other index hides both and uses the plain
		// "Region" label.
		if (clipper.typeCombo.getSelectedIndex()==0) {
			fromLabel.setVisible(true);
			fromScroll.setVisible(true);
			regionLabel.setText(SQLiteAPI.getTranslate("Region From", Jalbevik.lang));
		} else {
			fromLabel.setVisible(false);
			fromScroll.setVisible(false);
			regionLabel.setText(SQLiteAPI.getTranslate("Region", Jalbevik.lang));
		}

	}
}
