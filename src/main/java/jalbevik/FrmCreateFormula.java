/*
 * Builds and shows a modal, undecorated dialog for editing a formula, its equation and its
 * description, with a checkbox for sharing, all prefilled from the constructor arguments. The
 * dialog, the three text areas and the checkbox are package-visible fields, and the listeners for
 * the " X " label, OK and Cancel each receive this instance. Every position, size and font is
 * multiplied by scale and placed by hand in null layouts. Because the dialog is modal,
 * setVisible(true) blocks the constructor until the dialog is hidden, and only then does
 * CommonMethods.storeTree(1) run.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

public class FrmCreateFormula {

	JDialog dialog;
	JTextArea formulaArea;
	JTextArea equationArea;
	JTextArea descriptionArea;
	JCheckBox shareCheckBox;
	private JButton okButton;
	private JButton cancelButton;
	
	/**
	 * Multiplier applied to every pixel size, position and font below; at 1.0 the layout uses the
	 * literal numbers.
	 */
	private float scale = CommonMethods.getScale2(1650);
	
	/**
	 * p fixes the final screen position; prevDialog becomes the owner, so this dialog stays above
	 * it and shares its lifetime.
	 */
	public FrmCreateFormula(JDialog prevDialog, JTable prevTable, Point p, String theFormula, String theEquation, String theDescription, boolean theShared)
	{
		dialog = new JDialog(prevDialog);
		dialog.setModal(true);
		dialog.toFront();
		
		JPanel bigPanel = new JPanel();
		JPanel topPanel = new JPanel();
		JPanel topPanelLeft = new JPanel();
		JPanel topPanelMid = new JPanel();
		JPanel topPanelRight = new JPanel();
		JPanel bottomPanel = new JPanel();
		
		topPanelLeft.setLayout(new BorderLayout());
		JLabel formulaLabel = new JLabel(SQLiteAPI.getTranslate("Formula", Jalbevik.lang));
		JLabel equationLabel = new JLabel(SQLiteAPI.getTranslate("Equation", Jalbevik.lang));
		JLabel descriptionLabel = new JLabel(SQLiteAPI.getTranslate("Description", Jalbevik.lang));
		shareCheckBox = new JCheckBox(SQLiteAPI.getTranslate("Share With Co-workers", Jalbevik.lang));
		formulaLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		equationLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		descriptionLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		formulaLabel.setForeground(CColor.colorBG5);
		equationLabel.setForeground(CColor.colorBG5);
		descriptionLabel.setForeground(CColor.colorBG5);
		shareCheckBox.setForeground(CColor.colorBG5);
		bigPanel.setBackground(CColor.colorBG2);
		bigPanel.setForeground(CColor.colorFG);
		
		topPanel.setBackground(CColor.colorBG2);
		topPanelLeft.setBackground(CColor.colorBG2);
		topPanelLeft.setForeground(CColor.colorFG);
		topPanelMid.setBackground(CColor.colorBG2);
		topPanelMid.setForeground(CColor.colorFG);
		topPanelRight.setBackground(CColor.colorBG2);
		topPanelRight.setForeground(CColor.colorFG);
		bottomPanel.setBackground(CColor.colorBG2);
		bottomPanel.setForeground(CColor.colorFG);
		
		// Line wrapping keeps long text inside the fixed 390-unit width, so the scroll pane only
		// scrolls vertically.
		formulaArea = new JTextArea(theFormula);
		formulaArea.setLineWrap(true);
		formulaArea.setBackground(Color.WHITE);
		formulaArea.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		
		equationArea = new JTextArea(theEquation);
		equationArea.setLineWrap(true);
		equationArea.setBackground(Color.WHITE);
		equationArea.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		
		descriptionArea = new JTextArea(theDescription);
		descriptionArea.setLineWrap(true);
		descriptionArea.setBackground(Color.WHITE);
		descriptionArea.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		
		shareCheckBox.setSelected(theShared);
		
		formulaArea.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		equationArea.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		descriptionArea.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		shareCheckBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		
		JPanel bluePanel = new JPanel();
		bluePanel.setLayout(new BorderLayout());
		bluePanel.setBorder(BorderFactory.createMatteBorder(3,3,3,3, CColor.colorBG4));
		
		JLabel lblClose = new JLabel(" X ");
		JLabel newSeriesLabel = new JLabel(SQLiteAPI.getTranslate("Create Formula", Jalbevik.lang));
		lblClose.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
		lblClose.setForeground(CColor.colorFG);
		newSeriesLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
		newSeriesLabel.setForeground(CColor.colorFG);
		
		JPanel redPanel = new JPanel();
		redPanel.setLayout(new BorderLayout());
		redPanel.add(lblClose, BorderLayout.EAST);
		redPanel.add(newSeriesLabel, BorderLayout.WEST);
		redPanel.setBackground(CColor.colorBG2);
		
		// The dialog has no native title bar, so this label is its close control.
		lblClose.addMouseListener(new FormulaCloseMouseListener(this));
		
		// Must come before pack() or setVisible(), because Swing refuses to change decoration once
		// the dialog is displayable.
		dialog.setUndecorated(true);
		dialog.getContentPane().add(bluePanel, BorderLayout.NORTH);
		bluePanel.add(redPanel, BorderLayout.NORTH);
		bluePanel.add(topPanel, BorderLayout.CENTER);
		bluePanel.add(bottomPanel, BorderLayout.SOUTH);
		
		okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
		cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
		okButton.setForeground(CColor.colorFG);
		cancelButton.setForeground(CColor.colorFG);
		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		
		// The listener is given the formula text passed in, not the edited one, along with
		// prevTable; the edited values stay reachable through this object's fields.
		okButton.addActionListener(new FormulaSaveListener(this, theFormula, prevTable));
		
		cancelButton.addActionListener(new FormulaCancelListener(this));		
		
		bottomPanel.add(okButton);
		bottomPanel.add(cancelButton);
		
		// With no layout manager, the preferred size must cover the lowest child: the checkbox
		// ends at 280 + 30 = 310, which matches the height given here.
		topPanel.setLayout(null);
		topPanel.setPreferredSize(new Dimension((int)(520*scale), (int)(310*scale)));
		
		topPanel.add(formulaLabel);
		topPanel.add(topPanelLeft);
		// Null layout again, so the scroll pane below gets an explicit size; without it the scroll
		// pane would be 0 x 0 and invisible.
		topPanelLeft.setLayout(null);
		JScrollPane sp1 = new JScrollPane(formulaArea);
		topPanelLeft.add(sp1);
		sp1.setSize(new Dimension((int)(390*scale), (int)(40*scale)));
		formulaArea.setSize(new Dimension((int)(390*scale), (int)(40*scale)));
		sp1.setLocation((int)(0*scale), (int)(0*scale));
		// Rows stack at y 10 (height 40), 60 (height 100), 170 (height 100) and 280, leaving a
		// 10-unit gap; labels are 100 wide at x 10 and fields start at x 110.
		formulaLabel.setBounds((int)(10*scale), (int)(10*scale), (int)(100*scale), (int)(40*scale));
		topPanelLeft.setBounds((int)(110*scale), (int)(10*scale), (int)(400*scale), (int)(40*scale));
		
		topPanel.add(equationLabel);
		topPanel.add(topPanelMid);
		topPanelMid.setLayout(null);
		JScrollPane sp2 = new JScrollPane(equationArea);
		topPanelMid.add(sp2);
		sp2.setSize(new Dimension((int)(390*scale), (int)(100*scale)));
		equationArea.setSize(new Dimension((int)(390*scale), (int)(100*scale)));
		sp2.setLocation((int)(0*scale), (int)(0*scale));
		equationLabel.setBounds((int)(10*scale), (int)(60*scale), (int)(100*scale), (int)(40*scale));
		topPanelMid.setBounds((int)(110*scale), (int)(60*scale), (int)(400*scale), (int)(100*scale));
		
		topPanel.add(descriptionLabel);
		topPanel.add(topPanelRight);	
		topPanelRight.setLayout(null);
		JScrollPane sp3 = new JScrollPane(descriptionArea);
		topPanelRight.add(sp3);
		sp3.setSize(new Dimension((int)(390*scale), (int)(100*scale)));
		descriptionArea.setSize(new Dimension((int)(390*scale), (int)(100*scale)));
		sp2.setLocation((int)(0*scale), (int)(0*scale));
		descriptionLabel.setBounds((int)(10*scale), (int)(170*scale), (int)(100*scale), (int)(40*scale));
		topPanelRight.setBounds((int)(110*scale), (int)(170*scale), (int)(400*scale), (int)(100*scale));
		
		topPanel.add(shareCheckBox);
		shareCheckBox.setBounds((int)(110*scale), (int)(280*scale), (int)(400*scale), (int)(30*scale));

		// The setLocation call below replaces this position, so the dialog ends up at p.
		dialog.setLocationRelativeTo(prevDialog);
		dialog.toFront();
		dialog.setLocation(p.x, p.y);
		// 380 leaves 70 units beyond the 310-unit field area for the title row and the button row;
		// pack() sizes the dialog from this.
		dialog.setPreferredSize(new Dimension((int)(520*scale), (int)(380*scale)));
		dialog.setModal(true);
		dialog.pack();
		// Blocks here until the dialog is hidden, because it is modal.
		dialog.setVisible(true);
		CommonMethods.storeTree(1);
	}

	
}
