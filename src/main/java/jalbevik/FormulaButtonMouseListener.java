/*
 * Handles mouse input on one formula toggle button shown in the builder's equation pane. Hovering
 * starts a thread that refreshes the button's tooltip. Pressing focuses the pane, selects the one
 * character at the button's position and marks the button selected. Releasing handles double-click
 * editing or a right-click popup and then sets that selection again. Each handler repaints the
 * builder's panes before and after its work.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;

final class FormulaButtonMouseListener extends MouseAdapter {
	FrmChartFormulaBuilder builder;
	private final JToggleButton button;
	private final JTextPane pane;

	FormulaButtonMouseListener(FrmChartFormulaBuilder builder2, JToggleButton button, JTextPane pane) {
		this.builder = builder2;
		this.button = button;
		this.pane = pane;
	}

	@Override
	public final void mouseEntered(MouseEvent evt) {
		this.builder.repaintPanes();
		// ToolTipUpdateThread gets this listener and the button and runs on its own thread, so the
		// mouse handler returns at once.
		ToolTipUpdateThread thread = new ToolTipUpdateThread(this, this.button);
		thread.start();
		this.builder.repaintPanes();
	}

	@Override
	public final void mouseReleased(MouseEvent evt) {
		this.builder.repaintPanes();
		if (evt.getClickCount() == 2) {
			// If the text before the first dot has no [, it is a plain symbol and goes to
			// editSymbol; bracketed text such as [abc] is a formula that is renamed through an
			// InputBox.
			if (!this.button.getText().split("\\.")[0].contains("[")) {
				this.builder.editSymbol();
            } else {
				String oldName = this.button.getText();
				JDialog dlg = (JDialog) this.builder.mainPanel.getTopLevelAncestor();
				// The box opens at the mouse pointer and starts with the old name without
				// brackets. A null result leaves the button text unchanged; otherwise the new name
				// is wrapped in brackets again.
				InputBox ib = new InputBox(dlg, MouseInfo.getPointerInfo().getLocation(),
										   SQLiteAPI.getTranslate("Formula", Jalbevik.lang),
										   " " + SQLiteAPI.getTranslate("Formula", Jalbevik.lang) + 
										   "                                         ",
										   oldName.replace("[", "").replace("]", ""));
				String selection = ib.getSelectionValue();
				if (selection != null) {
					this.button.setText("[" + selection + "]");
                }
				CommonMethods.setLookFeel("Nimbus");
            }
        } else if (evt.getButton() == 3) {
			// Button 3 is MouseEvent.BUTTON3. If this button is not yet selected, buttoncaret
			// first moves to the text offset of its parent's top-left corner.
			if (!this.button.isSelected()) {
				this.builder.buttoncaret = this.pane.viewToModel(this.button.getParent().getBounds().getLocation());
            }
			this.builder.editPopup.show(evt.getComponent(), evt.getX(), evt.getY());
			String selText = this.builder.getSelectionString(this.builder.txtPaneEquation, this.builder.txtPaneEquation.getSelectionStart(),
															 this.builder.txtPaneEquation.getSelectionEnd());
			// The popup enables the formula edit item when the selected text contains [ and the
			// symbol edit item otherwise, the same bracket test used on a double click.
			if (selText.contains("[")) {
				this.builder.editFormulaItem.setEnabled(true);
				this.builder.editSymbolItem.setEnabled(false);
            } else {
				this.builder.editFormulaItem.setEnabled(false);
				this.builder.editSymbolItem.setEnabled(true);
            }
        }
		// Whichever branch ran, the button ends selected, the equation selection covers the one
		// character at buttoncaret, and txtsel becomes a single space.
		this.button.setSelected(true);
		this.builder.txtPaneEquation.setSelectionStart(this.builder.buttoncaret);
		this.builder.txtPaneEquation.setSelectionEnd(this.builder.buttoncaret + 1);
		this.builder.txtsel = " ";
		this.button.setForeground(CColor.colorFG);
		this.builder.repaintPanes();
	}

	@Override
	public final void mousePressed(MouseEvent evt) {
		this.builder.repaintPanes();
		this.builder.txtPaneEquation.requestFocus();
		if (!this.button.isSelected()) {
			// viewToModel turns the parent's on-screen location into a document offset, and the
			// selection then covers the single character from buttoncaret to buttoncaret+1.
			this.builder.buttoncaret = this.pane.viewToModel(this.button.getParent().getBounds().getLocation());
			this.builder.txtPaneEquation.setSelectionStart(this.builder.buttoncaret);
			this.builder.txtPaneEquation.setSelectionEnd(this.builder.buttoncaret + 1);
			this.builder.txtsel = " ";
        }
		// selectButtons runs before this button is marked, so this button ends selected whatever
		// selectButtons did to it.
		this.builder.selectButtons(this.pane);
		this.button.setSelected(true);
		this.button.setForeground(CColor.colorFG);
		this.builder.repaintPanes();
	}
}
