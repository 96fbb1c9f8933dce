/*
 * Shows exactly one search field and combo pair, chosen by the selected tab of the chart dialog.
 * Tab 0 shows searchField and searchCombo, and tab 1 the internal pair. Any other index, including
 * -1 when no tab is selected, shows the formula pair.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SeriesTypeChangeListener
implements ChangeListener {
    private FrmSeriesChart dialog;

    SeriesTypeChangeListener(FrmSeriesChart chart) {
        this.dialog = chart;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        // Every branch sets all six components, so what is visible never depends on the previously
        // selected tab.
        if (this.dialog.tabbedPane.getSelectedIndex() == 0) {
            this.dialog.searchField.setVisible(true);
            this.dialog.searchCombo.setVisible(true);
            this.dialog.internalSearchField.setVisible(false);
            this.dialog.internalCombo.setVisible(false);
            this.dialog.formulaSearchField.setVisible(false);
            this.dialog.formulaCombo.setVisible(false);
        } else if (this.dialog.tabbedPane.getSelectedIndex() == 1) {
            this.dialog.searchField.setVisible(false);
            this.dialog.searchCombo.setVisible(false);
            this.dialog.internalSearchField.setVisible(true);
            this.dialog.internalCombo.setVisible(true);
            this.dialog.formulaSearchField.setVisible(false);
            this.dialog.formulaCombo.setVisible(false);
        } else {
            this.dialog.searchField.setVisible(false);
            this.dialog.searchCombo.setVisible(false);
            this.dialog.internalSearchField.setVisible(false);
            this.dialog.internalCombo.setVisible(false);
            this.dialog.formulaSearchField.setVisible(true);
            this.dialog.formulaCombo.setVisible(true);
        }
    }
}
