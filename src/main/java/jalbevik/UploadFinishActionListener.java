/*
 * Ends an upload session: stops the event listener and re-enables selection, sets Excel's
 * calculation mode, turns the excel flag off in the mode file, and hides the form. It then waits
 * for five shared values before exiting.
 */
package jalbevik;

import excel.XlCalculation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UploadFinishActionListener implements ActionListener {
		private FrmUpload upload;

		UploadFinishActionListener(final FrmUpload upload) {
			this.upload = upload;
		}

		@Override
		public final void actionPerformed(final ActionEvent evet) {
			this.upload.eevt.listen = false;
			this.upload.eevt.enableSelection(true);
			boolean automatic = false;
			int tries = 0;
			// Up to 100 tries, 100 ms apart, until setCalculation stops throwing; automatic only
			// for launch argument "-4105", else manual.
			while (!automatic && tries++ < 100)
				try {
					if (FrmUpload.launchArg.equals("-4105")) //$NON-NLS-1$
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

			// Rewrites the mode file with every "excel=1" turned into "excel=0", keeping other
			// text as read.
			final String settings = CommonMethods
					.readFile(FrmUpload.modePath);
			// set excel=0
			CommonMethods.writeFile(FrmUpload.modePath, settings.replace(
					"excel=1", "excel=0"));
			FrmUpload.instance.setVisible(false);
			// Polls every 100 ms while any of the five CommonMethods values is null, then exits
			// either way.
			int t = 0;
			// max. wait time - 10 seconds
			while ((CommonMethods.tmc == null
					|| CommonMethods.tms == null
					|| CommonMethods.tml == null
					|| CommonMethods.tmt == null || CommonMethods.tmp == null)
					&& t < 100)
				try {
					Thread.sleep(100);
					System.out.println("haha");
					t++;
				} catch (final InterruptedException e) {
					;
				}
			System.exit(0);
		}
	}
