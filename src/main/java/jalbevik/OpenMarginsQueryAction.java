/*
 * Opens a FrmMarginsQuery for the chart frame at the same scaled offset as the condo query action,
 * passing "CreateChart" as the last argument. Point.setLocation rounds the summed coordinates to
 * whole pixels.
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenMarginsQueryAction implements ActionListener {
	private FrmCreateChart chart;

	OpenMarginsQueryAction(FrmCreateChart chart) {
		this.chart = chart;
	}

	public final void actionPerformed(ActionEvent arg0) {
		Point loca = FrmCreateChart.frame.getLocation();
		loca.setLocation(loca.getX()
				+ (int) (chart.scale * 850), loca.getY()
				+ (int) (chart.scale * 250));
		FrmMarginsQuery frm = new FrmMarginsQuery(
				FrmCreateChart.frame, loca, false, "CreateChart");
	}
}
