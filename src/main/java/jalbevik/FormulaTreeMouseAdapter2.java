/*
 * Reacts to clicks on the formula frame's tree using the tree's current selection, not the clicked
 * point. The last node of that selection and the event go to a new FormulaTreeNodeThread, so owner
 * lookups and table loading run off the event thread.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

final class FormulaTreeMouseAdapter2 extends MouseAdapter {
		FrmTableChartFrameForFormula formula;

		FormulaTreeMouseAdapter2(
				final FrmTableChartFrameForFormula currentFrame
		) {
			super();
			this.formula = currentFrame;
		}

		@Override
		public final void mouseClicked(final MouseEvent event) {
			// change the displayed tables
			final TreePath selPath = this.formula.tree.getSelectionPath();
			// When nothing is selected, the click does nothing.
			if (selPath != null) {
				final DefaultMutableTreeNode node =
						(DefaultMutableTreeNode) selPath.getLastPathComponent();
				final FormulaTreeNodeThread ftnt =
						new FormulaTreeNodeThread(this, node, event);
				ftnt.start();
			}
		}

	}
