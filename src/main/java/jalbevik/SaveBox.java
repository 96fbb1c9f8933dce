/*
 * Shows a modal, undecorated dialog with a drawn title bar, an HTML-wrapped message and one button
 * per supplied label. The constructor builds the dialog and displays it itself. Because the dialog
 * is modal, setVisible blocks until it is hidden, so the constructor returns only after that. The
 * button, close-label and drag listeners each receive this instance, and the outcome is read
 * through the static sel field that getSelectionValue returns.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

@SuppressWarnings({"rawtypes", "unchecked" })
public class SaveBox {
	JDialog dialog;
	private JLabel messageLabel;
	JButton buttons[];
	
	// Because the field is static, every SaveBox shares it, and it keeps the last stored value
	// until something overwrites it.
	public static String sel ="";
	
	private float scale = CommonMethods.getScale();
		
    // These are package-private, so the listener classes in this package that are handed this
    // instance can reach them.
    int dragX;
    int dragY;
	
	public SaveBox(JComponent parent, String title, String message, String[] buttonText ){
		dialog = new JDialog();
		JPanel outer1 = new JPanel();
	    JLabel minimize,close;
	    
		dialog.setModal(true);
    	dialog.toFront();
    	
    	dialog.addMouseListener(new SaveBoxDragListener(this));
    	dialog.addMouseMotionListener(new SaveBoxMotionListener(this));
    	
		outer1.setLayout(new BorderLayout());
		
    	outer1.setBorder(new LineBorder(CColor.colorFG,2));

    	 minimize = new JLabel(title);
		 close = new JLabel(" X ");
	
		 close.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));
		 close.setForeground(CColor.colorFG);
	  
		 minimize.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));
		 minimize.setForeground(CColor.colorFG);
		 
		
		
		 JPanel jpl = new JPanel();
		 jpl.setLayout(new BorderLayout());
		 jpl.add(close,BorderLayout.EAST);
		 jpl.add(minimize,BorderLayout.WEST);
			
		 jpl.setBackground(CColor.colorBG2);
		 
			close.addMouseListener(new SaveBoxReleaseListener(this));
	  
		 
			// The window-close action does nothing, so closing is left to code that holds this
			// instance.
			dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);	
			
			JPanel mainPanel = new JPanel();
			// The size scales with the display factor: 280 by 250 at scale 1, and 420 by 375 at
			// scale 1.5.
			dialog.setSize((int)(40*7*scale), (int)(float)(10*25*scale));
			mainPanel.setBounds(0, 0, (int)(40*7*scale), (int)(float)(10*25*scale));
			mainPanel.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));
			dialog.setContentPane(mainPanel);
			mainPanel.setLayout(new BorderLayout());
		    
		    JPanel messagePanel = new JPanel();
		    messagePanel.setBounds(0, 0, (int)(40*6.75f*scale), (int)(float)(10*10*scale));
		    // With a null layout, the label's setBounds decides where it sits: at scale 1 it is at
		    // 20,20 and is 230 by 60.
		    messagePanel.setLayout(null);
		    messageLabel = new JLabel();
		    messageLabel.setBounds((int)(40*0.5f*scale), (int)(2*10*scale), (int)(40*5.75f*scale), (int)(float)(10*6*scale));
		    messageLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16),scale));
		    messageLabel.setPreferredSize(new Dimension((int)(40*5*scale), (int)(float)(10*10*scale)));
		    // Wrapping the text in html lets the label break a long message over several lines.
		    messageLabel.setText("<html>" + message + "</html>");
		     
		    messagePanel.add(messageLabel);
		    JPanel buttonPanel = new JPanel();
		    buttonPanel.setLayout(new FlowLayout());
		     
		    
		    mainPanel.add(jpl, BorderLayout.NORTH);
		    mainPanel.add(messagePanel, BorderLayout.CENTER);
		    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		    
		    buttons = new JButton[buttonText.length];
		 
		    for(int i=0; i<= buttonText.length-1; i++){	
		    	// Each listener is handed its own button's position, so the first label's listener
		    	// gets index 0.
		    	int idx = i;
		    	buttons[i] = new JButton(buttonText[i]);
		    	buttons[i].setFocusPainted(false);
		    	buttonPanel.add(buttons[i]);
		    	buttons[i].setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
		    	
		    	buttons[i].addActionListener(new SaveBoxItemListener(this, idx));
		    }
			
		// This must run before the dialog becomes displayable, which is why it comes ahead of
		// setVisible.
		dialog.setUndecorated(true);
		dialog.setLocationRelativeTo(parent);
		// Because the dialog is modal, the call blocks here until the dialog is hidden.
		dialog.setVisible(true);
	}
	
	public String getSelectionValue() {
		return sel;
	}
	
}
