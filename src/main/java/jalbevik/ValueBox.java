/*
 * Builds a modal number-entry popup inside the JDialog passed in as owner, not inside the ValueBox
 * dialog itself, which is never shown. The constructor styles and lays out a title row with an " X
 * " label, a spinner seeded from the given text, and OK/Cancel buttons, then makes the owner
 * visible. Because the owner is set modal first, setVisible(true) blocks until it is hidden, so
 * callers read getSelectionValue() after the constructor returns. Listeners for closing and
 * dragging all receive this ValueBox.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

public class ValueBox extends JDialog {

	JDialog owner;
	
	int posX;
	int posY;
		
	/**
	 * Starts at 0.00, steps by 0.5 and is bounded to plus or minus ten million; the constructor
	 * overwrites the start value.
	 */
	private SpinnerModel spinnerModel = new SpinnerNumberModel(0.00, -10000000.00, 10000000.00, 0.50);
	JSpinner spinner = new JSpinner(spinnerModel);
	
	private JButton okButton = new JButton(SQLiteAPI.getTranslate("OK",Jalbevik.lang));
	private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
	
	private float scale = CommonMethods.getScale();
	
	/**
	 * The owner must not be displayable yet, since setUndecorated is called on it later and Swing
	 * rejects that on a displayable window.
	 */
	public ValueBox(JDialog owner, Point p, String title, String prompt, String value)
	{
		this.owner = owner;
		this.owner.setModal(true);
		this.owner.setAlwaysOnTop(true);
		this.owner.toFront();
		
		JPanel borderPanel = new JPanel();
		JPanel contentPanel = new JPanel();
		JPanel panel = new JPanel();
		JPanel buttonPanel = new JPanel();
		
		panel.setLayout(new BorderLayout());
		
		JLabel promptLabel = new JLabel(prompt);
		promptLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		promptLabel.setForeground(CColor.colorBG5);		
		
		borderPanel.setBackground(CColor.colorBG2);
		borderPanel.setForeground(CColor.colorFG);
		contentPanel.setBackground(CColor.colorBG2);
	
		panel.setBackground(CColor.colorBG2);
		panel.setForeground(CColor.colorFG);
		buttonPanel.setBackground(CColor.colorBG2);
		buttonPanel.setForeground(CColor.colorFG);
						
		// Throws NumberFormatException for non-numeric text and NullPointerException for a null
		// value before anything is shown.
		spinner.setValue(Double.parseDouble(value));	
		spinner.setBackground(Color.WHITE);	
		spinner.setBorder (new EtchedBorder (EtchedBorder.LOWERED, null, null));
		spinner.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		
		JPanel framePanel = new JPanel();
		framePanel.setLayout(new BorderLayout());		
		framePanel.setBorder(new LineBorder(CColor.colorFG, 1));

		JLabel exit = new JLabel(" X ");
		JLabel titleLabel = new JLabel(title);		
	
		exit.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));
		exit.setForeground(CColor.colorFG);
		
		titleLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));
		titleLabel.setForeground(CColor.colorFG);
		
		JPanel tp = new JPanel();
		tp.setLayout(new BorderLayout());
		tp.add(exit,BorderLayout.EAST);
		tp.add(titleLabel,BorderLayout.WEST);		
		tp.setBackground(CColor.colorBG2);
		
		// Clicking the " X " label stands in for the close button that setUndecorated removes.
		exit.addMouseListener(new ValueBoxCloseMouseListener(this));
		
		this.owner.setUndecorated(true);
		this.owner.add(framePanel, BorderLayout.NORTH);
		framePanel.add(tp, BorderLayout.NORTH);
		
		framePanel.add(contentPanel, BorderLayout.CENTER);
		framePanel.add(buttonPanel, BorderLayout.SOUTH);
		
		contentPanel.setLayout(new BorderLayout());
		
		contentPanel.add(panel, BorderLayout.CENTER);
	
		// With a null layout, panel has no computed preferred size, so it is set explicitly and
		// the scroll pane is placed by hand.
		panel.setLayout(null);
		
		JScrollPane scrollPane = new JScrollPane(spinner);
		panel.add(scrollPane);
		
		// At scale 1.5 this gives a 330x60 panel holding a 285x45 scroll pane at (15,15).
		panel.setPreferredSize(new Dimension((int)(220*scale), (int)(40*scale)));
		
		scrollPane.setSize(new Dimension((int)(190*scale), (int)(30*scale)));
		spinner.setSize(new Dimension((int)(190*scale), (int)(30*scale)));
		
		scrollPane.setLocation((int)(10*scale), (int)(10*scale));
		
		okButton.setForeground(CColor.colorFG);
		cancelButton.setForeground(CColor.colorFG);
		
		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));

		MouseListener mouseListener = new ValueBoxDragMouseListener(this);
		MouseMotionListener mml = new ValueBoxDragMotionListener(this);
		
		okButton.addActionListener(new ValueBoxCloseActionListener(this));
		
		cancelButton.addActionListener(new ValueBoxCloseResetActionListener(this));
		
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		
		this.owner.setTitle(title);		

		// Being undecorated, the owner has no system title bar, so these mouse and motion
		// listeners are attached to the owner itself.
		this.owner.addMouseListener(mouseListener);
		this.owner.addMouseMotionListener(mml);		
		
        this.owner.setLocation((int)p.getX(), (int)p.getY());
        
		// pack() sizes the owner around framePanel before display; location is set first from p.
		this.owner.pack();
		
		// Blocks here while the modal owner is open.
		this.owner.setVisible(true);
	}

	public String getSelectionValue() {
		if (spinner == null)
		{			
			return null;
		}
		// Returns the Double's text form, for example "2.5" after one step up from 2.0.
		return (String) spinner.getValue().toString();
	}

}
