/*
 * Builds and shows a modal, always-on-top dialog without a native frame: a header row with the
 * title and an " X " label, the prompt label over a scrolling text area prefilled with content,
 * and OK and Cancel buttons. The constructor itself shows the dialog. Because the dialog is modal,
 * the constructor returns only after the dialog is hidden, and the caller then reads the entered
 * text. Closing and dragging are handled by listener classes that receive this dialog and the
 * parent.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Modal undecorated dialog asking for one text value (names, formulas, the OTP).
 * getSelectionValue() gives the text, or null when the dialog was cancelled.
 */
public class InputBox extends JDialog {
	/**
	 * Both dialog and a refer to this instance. These fields, originX, originY and the text area
	 * are package-private, so other classes of this package can reach them.
	 */
	JDialog dialog;
	JDialog a;
	int originX;
	int originY;
	JTextArea inputText;
	private JButton okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
	private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
	/**
	 * The scale is read once per dialog, and every font below (base size 14 or 16) is scaled by
	 * it.
	 */
	private float scale = CommonMethods.getScale();

	public InputBox(JDialog parent, Point pos, String title, String label, String content) {

		dialog = this;
		a = this;
		dialog.setModal(true);
		dialog.setAlwaysOnTop(true);
		dialog.toFront();

		JPanel middle = new JPanel();
		JPanel buttonPanel = new JPanel();

		JLabel inputLabel = new JLabel(label);
		inputLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		inputLabel.setForeground(CColor.colorBG5);

		middle.setBackground(CColor.colorBG2);
		middle.setForeground(CColor.colorFG);
		buttonPanel.setBackground(CColor.colorBG2);
		buttonPanel.setForeground(CColor.colorFG);

		inputText = new JTextArea(content);
		// Wrapping only changes the display; getText returns the text without added line breaks.
		inputText.setLineWrap(true);
		inputText.setBackground(Color.WHITE);
		inputText.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		inputText.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

		JPanel main = new JPanel();
		main.setLayout(new BorderLayout());
		Border mb = BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4);
		main.setBorder(mb);

		JLabel xbutton = new JLabel(" X ");
		JLabel ltitle = new JLabel(title);
		xbutton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
		xbutton.setForeground(CColor.colorFG);
		ltitle.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
		ltitle.setForeground(CColor.colorFG);

		JPanel header = new JPanel();
		header.setLayout(new BorderLayout());
		header.add(xbutton, BorderLayout.EAST);
		header.add(ltitle, BorderLayout.WEST);
		header.setBackground(CColor.colorBG2);

		xbutton.addMouseListener(new InputBoxMouseCloseListener(this, parent));

		dialog.setUndecorated(true);
		dialog.getContentPane().add(main, BorderLayout.NORTH);

		main.add(header, BorderLayout.NORTH);
		main.add(middle, BorderLayout.CENTER);
		main.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		okButton.setForeground(CColor.colorFG);
		cancelButton.setForeground(CColor.colorFG);
		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		okButton.addActionListener(new InputBoxActionListener(this, parent));
		cancelButton.addActionListener(new InputBoxDisposeListener(this, parent));

		dialog.setTitle(title);
		middle.setLayout(new BorderLayout());
		middle.add(inputLabel, BorderLayout.NORTH);
		middle.add(new JScrollPane(inputText), BorderLayout.CENTER);

		// the undecorated dialog is moved by dragging it
		dialog.addMouseListener(new InputBoxDragStartListener(this));
		dialog.addMouseMotionListener(new InputBoxDragListener(this));

		// The setLocation call right after this overrides setLocationRelativeTo, so the top-left
		// corner lands at pos in screen coordinates. pack then sets the preferred size without
		// moving the dialog.
		dialog.setLocationRelativeTo(parent);
		dialog.setLocation((int) pos.getX(), (int) pos.getY());
		dialog.pack();
		// Because the dialog is modal, this call blocks until the dialog is hidden, and the lines
		// after it run only then.
		dialog.setVisible(true);

		dialog.validate();
	}

	/**
	 * Returns the area's current text, including any line breaks the user typed.
	 */
	public String getSelectionValue() {
		if (inputText != null) {
			return inputText.getText();
		} else {
			return null;
		}
	}
}
