/*
 * Reloads the formula table through the builder each time a key is released, so every keystroke
 * refreshes the table.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ReleaseRefreshKeyAdapter extends KeyAdapter {

	private FrmChartFormulaBuilder builder;

	ReleaseRefreshKeyAdapter(FrmChartFormulaBuilder chartFormulaBuilder) {
		super();
		builder = chartFormulaBuilder;
	}

	public final void keyReleased(KeyEvent keyevent) {
		FrmChartFormulaBuilder.reloadFormulaTable(builder);
	}
	
}
