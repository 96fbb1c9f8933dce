/*
 * Action that carries a preset name. It applies the preset through DashBoard.applyNamedPreset
 * while an annotation is selected, otherwise through applyNamedPresetNow, and then clears busy.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NamedAction implements ActionListener {
	private final String name;
	private DashBoard board;

	NamedAction(DashBoard board, String name) {
		this.board = board;
		this.name = name;
	}

	public final void actionPerformed(ActionEvent event) {
		if (board.annotationSelected) {
			DashBoard.applyNamedPreset(board, name);
		} else {
			DashBoard.applyNamedPresetNow(board, name);
		}
		board.busy = false;
	}
}
