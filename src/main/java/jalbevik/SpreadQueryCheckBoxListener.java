/*
 * Shows or hides the second leg of the spread query dialog when the spread check box is toggled.
 * The product and period rows follow the box. The second chart type row also needs a chart type
 * without "Contract" or "Month".
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

final class SpreadQueryCheckBoxListener implements ActionListener {
	private FrmSpreadQuery query;
	private final JLabel product2Label;
	private final JLabel period2Label;
	private final JLabel chartTypeLabel2;

	SpreadQueryCheckBoxListener(FrmSpreadQuery query, JLabel product2Label, JLabel period2Label, JLabel chartTypeLabel2) {
		this.query = query;
		this.product2Label = product2Label;
		this.period2Label = period2Label;
		this.chartTypeLabel2 = chartTypeLabel2;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// the second leg is only shown for a spread
		boolean spread = query.spreadCheckBox.isSelected();
		String type = query.chartType.getSelectedItem().toString();
		// This must stay the same as the test in SpreadQueryChartTypeListener, or the two
		// listeners will disagree about that row.
		boolean secondType = !type.contains("Contract") && !type.contains("Month");
		product2Label.setVisible(spread);
		query.product2.setVisible(spread);
		period2Label.setVisible(spread);
		query.period2.setVisible(spread);
		chartTypeLabel2.setVisible(spread && secondType);
		query.chartType2.setVisible(spread && secondType);
	}
}
