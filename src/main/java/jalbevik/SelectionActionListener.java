/*
 * Action listener that reads the editor pane's selection range as a string and passes it to the
 * editor's previewData, with brackets left in.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectionActionListener implements ActionListener {
	
	private WrapTableCellEditor editor;

	SelectionActionListener(WrapTableCellEditor editor) {
		this.editor = editor;
	}

	@Override 
	public final void actionPerformed(ActionEvent e) {
	
		String selection = editor.getSelectionString(editor.editorPane, editor.editorPane.getSelectionStart(),editor.editorPane.getSelectionEnd());
		editor.previewData(selection);
	}

}
