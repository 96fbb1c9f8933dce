package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// "Copy Data" of the chart popup: copies the data off the event thread (RenderThread)
final class CopyDataAction implements ActionListener {

	DashBoard board;

	CopyDataAction(DashBoard board) {
		this.board = board;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		RenderThread render = new RenderThread(this);
		render.start();
	}

}
