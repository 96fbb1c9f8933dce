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
	
	public OutsidePanel (JFrame f, List finalData, List name, Vector linetypecol, String style, int plotstyle, int outlier, boolean grid, boolean heading) {
		setLayout(new BorderLayout());
		try {
			add(new DashBoard(finalData, name, linetypecol, style, plotstyle, outlier, grid), BorderLayout.CENTER);
			StyledToolTipPanel header = new StyledToolTipPanel(this, f, (String)name.get(1), heading);
			header.setToolTipText("<html>" + "Double-click to Maximise<p>Drag with right-click to move all charts together" + "</html>");
			add(header, BorderLayout.PAGE_START);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setBorder(new LineBorder(CColor.colorBG7, (int)(5 * scale)));
	} // OutsidePanel
}
