/*
 * Closes the application from the chart window: it builds the chart, stops event listening and
 * re-enables selection, restores Excel's calculation mode, rewrites the mode file, hides the
 * frame, waits briefly for shared data, then exits the JVM.
 */
package jalbevik;

import excel.XlCalculation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitApplicationAction implements ActionListener {
	private FrmCreateChart chart;

	ExitApplicationAction(FrmCreateChart chart) {
		this.chart = chart;
	}
    
	public final void actionPerformed(ActionEvent e) {
		
		chart.createChart();
		chart.eevt.listen = false;
		chart.eevt.enableSelection(true);
		boolean permission = false;
		int tries = 0;
		// retry until Excel accepts the calculation mode
		while(!permission && tries++ < 100){
			
		
		try {
			if (FrmCreateChart.sessionKey.equals("-4105"))
				Jalbevik.Exlapp.setCalculation(0,
						XlCalculation.xlCalculationAutomatic);
			else
				Jalbevik.Exlapp.setCalculation(0,
						XlCalculation.xlCalculationManual);
			permission = true;
		} catch (Exception e1) {
			permission = false;
			try { Thread.sleep(100); } catch (InterruptedException ie) { }
		}
		
		}

		// Flips the stored flag from excel=1 to excel=0 in the mode file; if excel=1 is absent,
		// the file is written back unchanged.
		String mod = CommonMethods.readFile(FrmCreateChart.modePath);

		CommonMethods.writeFile(FrmCreateChart.modePath, mod.replace("excel=1",
				"excel=0"));
		FrmCreateChart.frame.setVisible(false);

		int i1 = 0;
		// Polls every 100 ms, up to 100 times (about 10 s), until all five CommonMethods fields
		// are non-null; the JVM exits even if they stay null.
		while ((CommonMethods.tmc== null ||CommonMethods.tms== null || CommonMethods.tml == null || CommonMethods.tmt == null || CommonMethods.tmp == null) && i1 < 100) {
			try {
				Thread.sleep(100);
				System.out.println("haha");
				i1++;
			} catch (InterruptedException e1) {
			}
		}
		System.exit(0);
	}
}
