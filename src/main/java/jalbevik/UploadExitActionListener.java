/*
 * Saves the upload form, sets Excel's calculation mode, then ends the program. The mode is
 * automatic only when the launch argument is "-4105", otherwise manual.
 */
package jalbevik;

import excel.XlCalculation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UploadExitActionListener implements ActionListener {
		private FrmUpload upload;

		UploadExitActionListener(final FrmUpload upload) {
			this.upload = upload;
		}

		@Override
		public final void actionPerformed(final ActionEvent event) {
			FrmUpload.saveUpload(upload);
			boolean automatic = false;
			int tries = 0;
			// setCalculation may throw, so it gets up to 100 tries, 100 ms apart; the program
			// exits whether or not one succeeds.
			while (!automatic && tries++ < 100)
				try {
					if (FrmUpload.launchArg.equals("-4105"))
						Jalbevik.Exlapp
								.setCalculation(0,
										XlCalculation.xlCalculationAutomatic);
					else
						Jalbevik.Exlapp
								.setCalculation(0,
										XlCalculation.xlCalculationManual);
					automatic = true;
				} catch (final Exception e) {
					automatic = false;
					try { Thread.sleep(100); } catch (final InterruptedException ie) { }
				}
			System.exit(0);
		}
	}
