/*
 * Reacts to an action event by creating a CopyCatRunner bound to this action and starting it.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackgroundRunAction implements ActionListener {

	DashBoard board;

	BackgroundRunAction(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		CopyCatRunner copyCat = new CopyCatRunner(this);
		copyCat.start();
	}

}
