package jalbevik;

import java.util.ArrayList;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Completes what is typed in a text field (the editor of FrmMorningStar's
 * source combo) to the first item of the list that starts with it, ignoring
 * case; the completed part is selected, so typing on replaces it. Registers
 * itself on the field.
 */
final class AutoCompletion implements DocumentListener {

	private final JTextField field;
	private final ArrayList<String> items;
	// true while this class changes the text, so that the change is not completed again
	private boolean completing = false;

	AutoCompletion(JTextField field, ArrayList<String> items) {
		this.field = field;
		this.items = items;
		field.getDocument().addDocumentListener(this);
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		if (completing) {
			return;
		}
		// the document may not be changed inside its own notification
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				complete();
			}
		});
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		// deleting never completes
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// attribute changes only
	}

	private void complete() {
		String typed = field.getText();
		if (typed.length() == 0 || field.getCaretPosition() != typed.length()) {
			return;
		}
		String lower = typed.toLowerCase();
		for (String item : items) {
			if (item.length() > typed.length() && item.toLowerCase().startsWith(lower)) {
				completing = true;
				try {
					field.setText(item);
					field.setCaretPosition(field.getText().length());
					field.moveCaretPosition(typed.length());
				} finally {
					completing = false;
				}
				return;
			}
		}
	}
}
