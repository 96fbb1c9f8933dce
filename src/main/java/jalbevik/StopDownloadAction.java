/*
 * Handles the stop button by setting Excel's calculation mode from the saved mode string, retrying
 * on failure, then ending the process.
 */
package jalbevik;

import excel.XlCalculation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stop Button Listener
 *
 */
final class StopDownloadAction implements ActionListener {
	@Override public final void actionPerformed(ActionEvent actionevent) {
		ExcelDownload.calcDone = false;
		int attempts = 0;
		// At most 100 attempts spaced 100 ms apart, about ten seconds in total.
		while (!ExcelDownload.calcDone && attempts++ < 100) {
			try {
				if (ExcelDownload.calculationMode.equals("-4105"))
					Jalbevik.Exlapp.setCalculation(0,XlCalculation.xlCalculationAutomatic);
				else Jalbevik.Exlapp.setCalculation(0,XlCalculation.xlCalculationManual);
				ExcelDownload.calcDone = true;
			}
			catch (Exception exception) {
				try { Thread.sleep(100); } catch (InterruptedException e) {}
			}
		}
		// Exits even when every attempt failed.
		System.exit(0);
	}
}
