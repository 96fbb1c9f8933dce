/*
 * Reacts to a change of chart type in the spread query dialog. It refills both period boxes for
 * the new type, then lays out the rows again from top to bottom. The second chart type row is
 * inserted only for types that contain neither "Contract" nor "Month", and the spread check box
 * moves below the last row. That row is shown only when it applies and the spread box is ticked,
 * which is the same rule SpreadQueryCheckBoxListener uses.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;

final class SpreadQueryChartTypeListener implements ActionListener {
	private FrmSpreadQuery query;
	private final JLabel chartTypeLabel;
	private final JLabel product1Label;
	private final JLabel period1Label;
	private final JLabel product2Label;
	private final JLabel period2Label;
	private final JLabel unitsLabel;
	private final JLabel chartTypeLabel2;

	SpreadQueryChartTypeListener(FrmSpreadQuery query, JLabel chartTypeLabel, JLabel product1Label, JLabel period1Label,
			JLabel product2Label, JLabel period2Label, JLabel unitsLabel, JLabel chartTypeLabel2) {
		this.query = query;
		this.chartTypeLabel = chartTypeLabel;
		this.product1Label = product1Label;
		this.period1Label = period1Label;
		this.product2Label = product2Label;
		this.period2Label = period2Label;
		this.unitsLabel = unitsLabel;
		this.chartTypeLabel2 = chartTypeLabel2;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		String type = query.chartType.getSelectedItem().toString();
		query.populatePeriodBox(query.period1, type);
		query.populatePeriodBox(query.period2, type);
		if (type.contains("Contract")) {
			// For a Contract type the second leg starts at the second entry, so populatePeriodBox
			// must have put at least two items in period2.
			query.period2.setSelectedIndex(1);
		}

		// the "Next ..." types may use another type for the second leg
		boolean secondType = !type.contains("Contract") && !type.contains("Month");
		// Each row sits 40 units below the one before, starting at 20, and query.scale scales the
		// result; with a scale of 1.5, row 2 lands at y = (20 + 80) * 1.5 = 150.
		int row = 0;
		placeRow(chartTypeLabel, query.chartType, row++);
		placeRow(product1Label, query.product1, row++);
		placeRow(period1Label, query.period1, row++);
		if (secondType) {
			placeRow(chartTypeLabel2, query.chartType2, row++);
		}
		placeRow(product2Label, query.product2, row++);
		placeRow(period2Label, query.period2, row++);
		placeRow(unitsLabel, query.units, row++);
		// By now row is one past the last placed row, so the check box takes the next row slot, at
		// x 350.
		query.spreadCheckBox.setBounds((int) (350 * query.scale), (int) ((20 + 40 * row) * query.scale), (int) (100 * query.scale), (int) (30 * query.scale));

		chartTypeLabel2.setVisible(secondType && query.spreadCheckBox.isSelected());
		query.chartType2.setVisible(secondType && query.spreadCheckBox.isSelected());
	}

	/**
	 * The label goes at x 20 with width 100 and the box at x 120 with width 300, both 30 high and
	 * on the same y.
	 */
	private void placeRow(JLabel label, JComboBox box, int row) {
		label.setBounds((int) (20 * query.scale), (int) ((20 + 40 * row) * query.scale), (int) (100 * query.scale), (int) (30 * query.scale));
		box.setBounds((int) (120 * query.scale), (int) ((20 + 40 * row) * query.scale), (int) (300 * query.scale), (int) (30 * query.scale));
	}
}
