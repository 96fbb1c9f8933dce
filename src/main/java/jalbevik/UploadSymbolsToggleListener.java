/*
 * Reacts to the upload-as-curve checkbox. When ticked, it shows the curve date field and labels
 * the symbols field "Symbol-Prefixes". When unticked, it hides the curve date field and labels the
 * symbols field "Symbols". The checkbox itself always stays visible.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UploadSymbolsToggleListener implements ActionListener {
		private FrmUpload upload;

		UploadSymbolsToggleListener(
				final FrmUpload upload
		) {
			this.upload = upload;
		}

		@Override
		public final void actionPerformed(final ActionEvent event) {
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
		}
	}
