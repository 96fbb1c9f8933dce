/*
 * Shows a modal, undecorated, always-on-top dialog that asks for two pieces of text. Each piece
 * goes in a line-wrapping text area under its own caption, with a custom title row whose " X "
 * label closes the dialog and OK/Cancel buttons below. The constructor builds and shows the dialog
 * in one go, and because the dialog is modal, setVisible blocks the caller until it is hidden. OK,
 * Cancel and the X label get listener objects that receive both this dialog and the parent. After
 * the dialog closes, the caller reads getSelectionValue for the combined text.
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
import javax.swing.border.LineBorder;

public class InputBox2  extends JDialog {
	JDialog dialog;
	int originX;
	int originY;
	JTextArea firstText;
	JTextArea secondText;
	/**
	 * Field initializers run before the constructor body, so both button labels are looked up
	 * through the translation call, in the language held by Jalbevik.lang, at the moment the
	 * dialog is created.
	 */
	private JButton okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
	private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
	/**
	 * Scale factor passed to every resizeFont call below, so all fonts here grow or shrink
	 * together from their base sizes of 14 and 16.
	 */
	private float scale = CommonMethods.getScale();

	public InputBox2(JDialog parent, Point pos, String title, String firstTitle, String secondTitle, String firstContent, String secondContent) {
		
		// The dialog field points at this instance itself, so every dialog.* call below configures
		// the box being built.
		dialog = this;
		dialog.setModal(true);
		dialog.setAlwaysOnTop(true);
		dialog.toFront();
		
		JPanel header = new JPanel();
		
		JPanel middle = new JPanel();
		JPanel testPanel1 = new JPanel();
		JPanel testPanel2 = new JPanel();
		JPanel testPanel3 = new JPanel();		
		JPanel testPanel4 = new JPanel();		
		
		
		testPanel1.setLayout(new BorderLayout());		
		
		JLabel firstLabel = new JLabel(firstTitle);
		JLabel secondLabel = new JLabel(secondTitle);
		
		firstLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.PLAIN, 14), scale));
		secondLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.PLAIN, 14), scale));		
		firstLabel.setForeground(CColor.colorBG5);
		secondLabel.setForeground(CColor.colorBG5);

		header.setBackground(CColor.colorBG2);
		header.setForeground(CColor.colorFG);
		middle.setBackground(CColor.colorBG2);
		testPanel3.setBackground(CColor.colorBG2);
		testPanel1.setBackground(CColor.colorBG2);
		testPanel1.setForeground(CColor.colorFG);		
		testPanel2.setBackground(CColor.colorBG2);
		testPanel2.setForeground(CColor.colorFG);		
		testPanel4.setBackground(CColor.colorBG2);
		testPanel4.setForeground(CColor.colorFG);		
		
		firstText =  new JTextArea(firstContent);
		firstText.setLineWrap(true);
		firstText.setBackground(Color.WHITE);
		firstText.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null,	null));
		secondText =  new JTextArea(secondContent);
		secondText.setLineWrap(true);
		secondText.setBackground(Color.WHITE);
		secondText.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null,	null));
		// The parent must be non-null because its name is read here. When that name is "EditMeta",
		// the first field stays visible but disabled, leaving only the second field editable.
		if (parent.getName().equals("EditMeta")) {
			firstText.setEnabled(false);
		}
		
		firstText.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.PLAIN, 14), scale));
		secondText.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.PLAIN, 14), scale));


		JPanel main3;
		main3 = new JPanel();		
		main3.setLayout(new BorderLayout());		
		main3.setBorder(new LineBorder(CColor.colorFG, 1));
		Border mb = BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4);
		main3.setBorder(mb);						
		
		JLabel xbutton;
		xbutton = new JLabel(" X ");		
		JLabel ltitle = new JLabel(title);		
		xbutton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.PLAIN, 16), scale));
		xbutton.setForeground(CColor.colorFG);
		ltitle.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.PLAIN, 16), scale));
		ltitle.setForeground(CColor.colorFG);
		
		JPanel rheader;
		rheader = new JPanel();		
		rheader.setLayout(new BorderLayout());	
		rheader.add(xbutton,BorderLayout.EAST);
		rheader.add(ltitle,BorderLayout.WEST);		
		rheader.setBackground(CColor.colorBG2);
		
		xbutton.addMouseListener(new InputBox2MouseCloseListener(this,parent));  
		
		// Decoration can only be switched off before the dialog becomes displayable, so this call
		// has to stay ahead of pack and setVisible.
		dialog.setUndecorated(true);   

		dialog.getContentPane().add(main3,BorderLayout.NORTH);
		

		main3.add(rheader,BorderLayout.NORTH);
		main3.add(middle,BorderLayout.CENTER);
		main3.add(testPanel4,BorderLayout.SOUTH);
		testPanel4.add(okButton);
		testPanel4.add(cancelButton);
		okButton.setForeground(CColor.colorFG);
		cancelButton.setForeground(CColor.colorFG);
		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.BOLD, 14), scale));
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.BOLD, 14), scale));
		okButton.addActionListener(new InputBox2ActionListener(this, parent));
		cancelButton.addActionListener(new InputBox2DisposeListener(this, parent));

		dialog.setTitle(title);
		middle.setLayout(new BorderLayout());
		middle.add(testPanel1,BorderLayout.NORTH);
		middle.add(testPanel2,BorderLayout.CENTER);
		testPanel1.setLayout(new BorderLayout());
		testPanel1.add(firstLabel,BorderLayout.NORTH);
		testPanel1.add(new JScrollPane(firstText), BorderLayout.CENTER);
		testPanel2.setLayout(new BorderLayout());
		testPanel2.add(secondLabel,BorderLayout.NORTH);
		testPanel2.add(new JScrollPane(secondText), BorderLayout.CENTER);
		
		dialog.addMouseListener(new InputBox2DragStartListener(this));
		
		
		dialog.addMouseMotionListener(new InputBox2DragListener(this));
		
		
		dialog.setLocationRelativeTo(parent);
		// Overrides the position chosen by setLocationRelativeTo, so the dialog's top-left corner
		// ends at the given point.
		dialog.setLocation((int)pos.getX(),(int)pos.getY());
		dialog.pack();
		// Blocks here until a listener hides or disposes the dialog, because the dialog is modal.
		dialog.setVisible(true);			
		
		dialog.validate();
		
}
	/**
	 * Joins both texts with the separator "@|+"; for example, "abc" and "def" give "abc@|+def".
	 * Callers that split the result must use the same separator.
	 */
	public String getSelectionValue() {
		if (firstText != null && secondText != null) {
			String value = firstText.getText()+"@|+"+secondText.getText();
			return value;
		} else {
			return null;
		}
	}
}
