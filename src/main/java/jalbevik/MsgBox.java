/*
 * Builds and shows a modal, always-on-top message dialog with a scaled HTML label and an OK
 * button. All sizes are design units multiplied by CommonMethods.getScale(). The window close
 * button does nothing, so dismissal is left to MsgBoxOkListener. Press and drag listeners are
 * attached to the dialog.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class MsgBox extends JDialog {
	
	JDialog self;
	
	int width;
	int height;
	
	private JLabel messageLabel;

	private String filesDir = CommonMethods.getCurr() + "/files/";
	private String logoPath = filesDir + "curveserieslogo.png";
	
	private JButton okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));

	private float scale = CommonMethods.getScale();

	public MsgBox(JDialog dg, Point loc, String title, String msg, boolean closeIconSet, int w, int h) {
		super();
		this.self = this;
		this.self.setModal(true);
		this.self.setAlwaysOnTop(true);
		this.self.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		ImageIcon lgo = new ImageIcon(logoPath);

		((Frame)self.getOwner()).setIconImage(lgo.getImage());
		
		JPanel contentPane = new JPanel();
		contentPane.setBackground(CColor.colorBG2);
		// Dialog and content pane share the scaled size, e.g. w=300 and scale 1.5 give 450 pixels
		// wide.
		this.self.setSize((int)(w * scale), (int)(h * scale));
		contentPane.setBounds(0,0,(int)(w * scale),(int)(h * scale));
		
		this.self.setContentPane(contentPane);
		contentPane.setLayout(new BorderLayout());
		contentPane.setBorder(BorderFactory.createMatteBorder(3,3,3,3,CColor.colorBG4));
		
		if (closeIconSet) {
			// Swing only allows setUndecorated before the dialog is first displayed, so it stays
			// ahead of setVisible.
			this.self.setUndecorated(true);
			contentPane.add(new DialogPanel(this.self, title),BorderLayout.NORTH);
			contentPane.setBorder(new LineBorder(CColor.colorBG4,2));
		}
		
		JPanel lPanel = new JPanel();
		lPanel.setBackground(CColor.colorBG2);
		lPanel.setBounds(0,0,(int)(270 * scale),(int)(200 * scale));
		// With a null layout, the explicit setLocation and setSize on the label decide where it
		// sits.
		lPanel.setLayout(null);

		messageLabel = new JLabel();
		messageLabel.setForeground(CColor.colorFG);
		messageLabel.setLocation((int)(20 * scale),(int)(20 * scale));
		// The label leaves 20 units of margin on each side and 100 units for the button row, e.g.
		// w=400, h=200 gives 360 by 100 before scaling.
		messageLabel.setSize((int)((w-40) * scale),(int)((h-100) * scale));
		messageLabel.setMaximumSize(new Dimension((int)((w-40) * scale),(int)((h-100) * scale)));
		messageLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
		// Wrapping in html lets the label wrap long text and render tags contained in msg.
		messageLabel.setText("<html>" + msg + "</html>");
		messageLabel.setBackground(CColor.colorBG2);
		messageLabel.setForeground(CColor.colorFG);
		
		lPanel.add(messageLabel);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(CColor.colorBG2);
		buttonPanel.setBounds(0,(int)(w / 3 * scale),(int)((w-50) * scale),(int)(40 * scale));
		
		contentPane.add(lPanel, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);
		
		okButton.setBackground(CColor.colorBG2);
		okButton.setForeground(CColor.colorFG);
		okButton.addActionListener(new MsgBoxOkListener(this, dg));
		buttonPanel.add(okButton);
		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		
		self.addMouseListener(new MsgBoxPressListener(this));
		self.addMouseMotionListener(new MsgBoxDragListener(this));
		this.self.setTitle(title);
		this.self.setLocationRelativeTo(dg);
		// The explicit loc overrides the position just computed relative to dg.
		this.self.setLocation(loc.x ,loc.y);
		// On a modal dialog this call blocks until the dialog is hidden, so the constructor
		// returns only after dismissal.
		this.self.setVisible(true);
	}
}
