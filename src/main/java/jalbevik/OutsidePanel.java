/*
 * Frames one DashBoard chart in a BorderLayout panel, with a tooltip header titled from
 * chartParams element 1 and a border scaled from 5 units. Any exception while building is printed,
 * leaving the panel partly filled. The border is still applied.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

@SuppressWarnings("serial")
public class OutsidePanel extends JPanel {
	
	private float scale = CommonMethods.getScale2(1650);
	
	public OutsidePanel (JFrame f, List legend, List chartParams, Vector data, String dashboardName, int dashBoardId, int chartNo, boolean reloaded, boolean heading) {
		setLayout(new BorderLayout());
		try {
			add(new DashBoard(legend, chartParams, data, dashboardName, dashBoardId, chartNo, reloaded), BorderLayout.CENTER);
			// chartParams must hold a String at index 1.
			StyledToolTipPanel header = new StyledToolTipPanel(this, f, (String)chartParams.get(1), heading);
			header.setToolTipText("<html>" + "Double-click to Maximise<p>Drag with right-click to move all charts together" + "</html>");
			add(header, BorderLayout.PAGE_START);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setBorder(new LineBorder(CColor.colorBG7, (int)(5 * scale)));
	} // OutsidePanel
}
