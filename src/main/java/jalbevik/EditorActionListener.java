/*
 * Action listener that ignores the event and asks its WrapTableCellEditor to cut the current
 * selection.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EditorActionListener implements ActionListener {

	private WrapTableCellEditor editor;

	EditorActionListener(WrapTableCellEditor editor) {
		this.editor = editor;
	}

	@Override 
	public final void actionPerformed(ActionEvent e) {
	
		editor.cutSelection();
	}

}
