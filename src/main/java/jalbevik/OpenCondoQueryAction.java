/*
 * Opens a FrmCondoQuery dialog placed relative to the chart frame, with the offset multiplied by
 * the chart's scale. At scale 0.8, a frame at (0,0) puts the dialog at (680,200).
 */
package jalbevik;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenCondoQueryAction implements ActionListener {
	private FrmCreateChart chart;

	OpenCondoQueryAction(FrmCreateChart chart) {
		this.chart = chart;
	}
    
	public final void actionPerformed(ActionEvent arg0) {
		Point loca = FrmCreateChart.frame.getLocation();
		loca.setLocation(loca.getX()
				+ (int) (chart.scale * 850), loca.getY()
				+ (int) (chart.scale * 250));
		FrmCondoQuery frm = new FrmCondoQuery(
				FrmCreateChart.frame, loca, false);
	}
}
