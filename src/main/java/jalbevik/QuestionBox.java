/*
 * Builds and shows a modal yes/no dialog whose message is wrapped in HTML and whose sizes and
 * fonts are multiplied by the shared scale factor. The constructor does all the work: it lays out
 * the panels, attaches one listener to each button, positions the dialog and calls
 * setVisible(true). Because the dialog is modal, that call blocks until the dialog is hidden, so
 * the constructor returns only after that happens. The answer is read through getSelectionValue
 * from the static sel field, which every instance shares and which nothing here resets.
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
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

public class QuestionBox extends JDialog{
	JDialog questionDialog;
	
	private JLabel messageLabel;
	/**
	 * Labels are translated once, when the field is initialised, using the language current at
	 * that moment.
	 */
	private JButton yesButton = new JButton(SQLiteAPI.getTranslate("Yes", Jalbevik.lang));
	private JButton noButton = new JButton(SQLiteAPI.getTranslate("No", Jalbevik.lang));
	
	public static String sel = "";
	private String filesDir = CommonMethods.getCurr() + "/files/";
	private String logoPath = filesDir + "curveserieslogo.png";
	private float scale = CommonMethods.getScale();
	
	/**
	 * The dialog argument is used only as the reference for setLocationRelativeTo and as input to
	 * the listeners; point sets the final position.
	 */
	public QuestionBox(JDialog dialog,Point point,String title,String message, boolean undecorated){
		super();
		questionDialog = this;
		
		CommonMethods.setLookFeel("Metal");
		// The no-argument JDialog constructor gives the dialog Swing's shared hidden owner Frame,
		// so the icon is set on that frame, which is why the cast holds.
		ImageIcon img = new ImageIcon(logoPath);
		((Frame)questionDialog.getOwner()).setIconImage(img.getImage());
		
	    questionDialog.setModal(true);
	    // Only the decorated form is forced on top of other windows.
	    if (!undecorated)
	    	questionDialog.setAlwaysOnTop(true);
	    questionDialog.toFront();
	    questionDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	    
	    JPanel panelQBMain = new JPanel();
	    // For example, a scale of 1.5 gives a 525 by 450 pixel dialog.
	    questionDialog.setSize((int)(350f*scale),(int)(300f*scale));
	    panelQBMain.setBounds(0, 0, (int)(350f*scale),(int)(300f*scale));
	    questionDialog.setContentPane(panelQBMain);
	    panelQBMain.setLayout(new BorderLayout());
	    panelQBMain.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));
	    // setUndecorated must run before the dialog becomes displayable, which is satisfied here
	    // because setVisible comes last; this branch also replaces the 3-pixel matte border with a
	    // 2-pixel line border and adds a DialogPanel title strip.
	    if (undecorated) {
	    	questionDialog.setUndecorated(true);
	    	panelQBMain.add(new DialogPanel(this, title), BorderLayout.NORTH);
	    	panelQBMain.setBorder(new LineBorder(CColor.colorBG4, 2));
	    }
	    	
	    JPanel panel = new JPanel();
		panel.setBackground(CColor.colorBG2);
		panel.setBounds(0, 0, (int)(230f*scale),(int)(250f*scale));
		// With a null layout the label keeps its absolute bounds, starting at 20 by 20 scaled
		// pixels, while BorderLayout sizes the panel itself.
		panel.setLayout(null);
		messageLabel = new JLabel();
		messageLabel.setBorder(null);
		messageLabel.setBackground(CColor.colorBG2);
		messageLabel.setForeground(CColor.colorFG);
		messageLabel.setBounds((int)(20f*scale), (int)(20f*scale), (int)(300f*scale), (int)(250f*scale));
		messageLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
		messageLabel.setPreferredSize(new Dimension((int)(300f*scale),(int)(250f*scale)));
		System.out.println("dMessage="+message);
		// The html wrapper makes the JLabel wrap long text within its width; any markup in the
		// message is rendered as HTML.
		message = "<html>" + message + "</html>";
		messageLabel.setText(message);
		messageLabel.setBackground(CColor.colorBG2);
		messageLabel.setForeground(CColor.colorFG);
		panel.add(messageLabel);
		
		JPanel panelbutton = new JPanel();
		panelbutton.setBackground(CColor.colorBG2);
		
		panelbutton.setBounds(0,(int)(100f*scale),(int)(230f*scale),(int)(40f*scale));
		panelQBMain.add(panel,BorderLayout.CENTER);
		panelQBMain.add(panelbutton,BorderLayout.SOUTH);
		
		yesButton.setBackground(CColor.colorBG2);
		yesButton.setForeground(CColor.colorFG);
		noButton.setBackground(CColor.colorBG2);
		noButton.setForeground(CColor.colorFG);
		
		yesButton.addActionListener(new YesButtonListener(this, dialog, undecorated));
        noButton.addActionListener(new NoButtonListener(this, dialog, undecorated));
        
		panelbutton.add(yesButton);
		panelbutton.add(noButton);
		
		yesButton.setFocusPainted(false);
		noButton.setFocusPainted(false);
		
		yesButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
		noButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
		
	    
	    
		questionDialog.setTitle(title);
		questionDialog.setLocationRelativeTo(dialog);
		// This call overrides the placement from the line before, so the dialog ends up at point.
		questionDialog.setLocation((int)point.getX(), (int)point.getY());
		
		// Blocks here until the dialog is hidden, so validate runs only afterwards.
		questionDialog.setVisible(true);
		questionDialog.validate();
	}
	/**
	 * Returns the static value, which is the same for every QuestionBox.
	 */
	public String getSelectionValue(){
		return sel;
	}
}
