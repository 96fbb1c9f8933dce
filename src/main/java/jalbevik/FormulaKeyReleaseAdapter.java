/*
 * Reloads the builder's internal tree on every key release in the watched component, whatever the
 * key.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FormulaKeyReleaseAdapter extends KeyAdapter {

	private FrmChartFormulaBuilder builder;

	FormulaKeyReleaseAdapter(FrmChartFormulaBuilder chartFormulaBuilder) {
		super();
		builder = chartFormulaBuilder;
	}

	public final void keyReleased(KeyEvent keyevent) {
		builder.reloadInternalTree();
	}
	
}
