/*
 * In series mode the curve checkbox stays visible and its state decides the rest: ticked shows the
 * curve date field and labels the symbols field as prefixes, unticked hides the curve date field
 * and labels plain symbols. Curve mode always shows the curve date field, hides the checkbox and
 * relabels both date fields.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Updates visibility and labels of the input fields for the selected upload mode.
	final class UploadModeActionListener implements ActionListener {
		private FrmUpload upload;

		UploadModeActionListener(
				final FrmUpload upload
		) {
			this.upload = upload;
		}

		@Override
		public final void actionPerformed(final ActionEvent e) {
			// If neither radio button is selected, nothing changes.
			if (upload.uploadSeriesRadio.isSelected()) {
				// Series mode
				if (upload.uploadAsCurveBox.isSelected()) {
					upload.curvedate.setVisible(true);
					upload.uploadAsCurveBox.setVisible(true);
					upload.symbols.lblRef.setText(SQLiteAPI.getTranslate(
							"Symbol-Prefixes", Jalbevik.lang));
				} else if (!upload.uploadAsCurveBox.isSelected()) {
					upload.curvedate.setVisible(false);
					upload.uploadAsCurveBox.setVisible(true);
					upload.symbols.lblRef.setText(SQLiteAPI.getTranslate(
							"Symbols", Jalbevik.lang));
				}
				upload.curvedate.lblRef.setText(
						SQLiteAPI.getTranslate("Contract Months",
								Jalbevik.lang));
				upload.pricedates.lblRef.setText(
						SQLiteAPI.getTranslate("Series Dates",
								Jalbevik.lang));

			} else if (upload.uploadCurvesRadio.isSelected()) {
				// Curve mode
				upload.curvedate.setVisible(true);
				// The checkbox only matters in series mode, so it is hidden here. "Contract
				// Months" moves from the curvedate label in series mode to the pricedates label.
				upload.uploadAsCurveBox.setVisible(false);
				upload.curvedate.lblRef.setText(SQLiteAPI.getTranslate(
						"Curve Dates", Jalbevik.lang));
				upload.pricedates.lblRef.setText(
						SQLiteAPI.getTranslate("Contract Months",
								Jalbevik.lang));
				upload.symbols.lblRef.setText(
						SQLiteAPI.getTranslate("Symbol-Prefixes",
								Jalbevik.lang));
			}
		}
	}
