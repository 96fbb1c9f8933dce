package jalbevik;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A captioned field for an Excel range address, like Excel's own RefEdit box: the caption, the
 * address text and a small button that the owning form uses to enter or leave range-picking mode
 * ("_" while idle, "X" while picking). The button is a direct child, so a listener finds the
 * RefEdit as the button's parent.
 */
public class RefEdit extends JPanel {

	public JLabel lblRef;
	public JTextField textFieldRef;
	public JButton btnRef;
	private float scale = CommonMethods.getScale2(1650);

	public RefEdit(String caption) {
		setLayout(null);
		setBackground(CColor.colorBG2);
		lblRef = new JLabel(caption);
		lblRef.setForeground(CColor.colorFG);
		lblRef.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		lblRef.setBounds(0, 0, (int) (130 * scale), (int) (30 * scale));
		add(lblRef);
		textFieldRef = new JTextField();
		textFieldRef.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		textFieldRef.setBounds((int) (130 * scale), 0, (int) (230 * scale), (int) (30 * scale));
		add(textFieldRef);
		btnRef = new JButton("_");
		btnRef.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		btnRef.setForeground(CColor.colorFG);
		btnRef.setFocusPainted(false);
		btnRef.setBounds((int) (365 * scale), 0, (int) (35 * scale), (int) (30 * scale));
		add(btnRef);
	}
}
