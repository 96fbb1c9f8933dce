/*
 * Builds a small bounds editor inside the passed owner dialog: a units text field plus upper and
 * lower spinners placed by absolute position, a custom title bar with a close label, and OK and
 * Cancel buttons wired to listeners that receive this instance. The owner is made modal,
 * undecorated and draggable, then shown at the given point. Because it is modal, the constructor
 * does not return until the owner is hidden. The caller then reads the result with
 * getSelectionValue, which joins the three inputs with "|".
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

public class ValueBox2 extends JDialog{
	/**
	 * Every widget is added to this dialog, not to the ValueBox2 instance, which the shown code
	 * never makes visible.
	 */
	JDialog owner;
	int anchorX,anchorY;
	
	/**
	 * Both spinners step by 0.5 within plus or minus ten million; the initial 0.0 is replaced from
	 * the constructor arguments.
	 */
	private SpinnerModel upperModel=new SpinnerNumberModel(0.0,-10000000.0,10000000.0,0.5);
	JSpinner upperSpinner=new JSpinner(upperModel);
	private SpinnerModel lowerModel=new SpinnerNumberModel(0.0,-10000000.0,10000000.0,0.5);
	JSpinner lowerSpinner=new JSpinner(lowerModel);
	/**
	 * Captions are translated once, at construction, in the language then held in Jalbevik.lang.
	 */
	private JLabel unitsLabel=new JLabel(SQLiteAPI.getTranslate("Units",Jalbevik.lang)),upperLabel=new JLabel(SQLiteAPI.getTranslate("Upper Bound",Jalbevik.lang)),lowerLabel=new JLabel(SQLiteAPI.getTranslate("Lower Bound",Jalbevik.lang));
	private JTextField unitsField=new JTextField("");
	private JButton okButton=new JButton(SQLiteAPI.getTranslate("OK",Jalbevik.lang)),cancelButton=new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
	/**
	 * Every size, position and font goes through this factor; at 1.5 a label becomes 135 by 45
	 * pixels at (15,15).
	 */
	private float scale=CommonMethods.getScale();
	
	public ValueBox2(JDialog dialog,Point p,String title,String units,String upperValue,String lowerValue){
		owner=dialog;
		owner.setModal(true);
		owner.setAlwaysOnTop(true);
		owner.toFront();
		JPanel panel=new JPanel(),panel1=new JPanel(),panel2=new JPanel(),panel3=new JPanel();
		panel2.setLayout(new BorderLayout());
		panel.setBackground(CColor.colorBG2);
		panel.setForeground(CColor.colorFG);
		panel1.setBackground(CColor.colorBG2);
		panel2.setBackground(CColor.colorBG2);
		panel2.setForeground(CColor.colorFG);
		panel3.setBackground(CColor.colorBG2);
		panel3.setForeground(CColor.colorFG);
		
		// Both value strings must parse as doubles: text such as "abc" throws
		// NumberFormatException and null throws NullPointerException, before anything is shown.
		upperSpinner.setValue(Double.parseDouble(upperValue));
		upperSpinner.setBackground(Color.WHITE);
		upperSpinner.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		upperSpinner.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		lowerSpinner.setValue(Double.parseDouble(lowerValue));
		lowerSpinner.setBackground(Color.WHITE);
		lowerSpinner.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		lowerSpinner.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12),scale));
		
		// Labels sit in a column at x=10 with rows at y=10, 40 and 70 (scaled), lining up with the
		// inputs placed at x=100.
		unitsLabel.setBackground(CColor.colorBG2);unitsLabel.setForeground(CColor.colorFG);unitsLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12),scale));unitsLabel.setSize(new Dimension((int)(90f*scale),(int)(30f*scale)));unitsLabel.setLocation((int)(10f*scale),(int)(10f*scale));
		upperLabel.setBackground(CColor.colorBG2);upperLabel.setForeground(CColor.colorFG);upperLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12),scale));upperLabel.setSize(new Dimension((int)(90f*scale),(int)(30f*scale)));upperLabel.setLocation((int)(10f*scale),(int)(40f*scale));
		lowerLabel.setBackground(CColor.colorBG2);lowerLabel.setForeground(CColor.colorFG);lowerLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12),scale));lowerLabel.setSize(new Dimension((int)(90f*scale),(int)(30f*scale)));lowerLabel.setLocation((int)(10f*scale),(int)(70f*scale));
		JPanel bp=new JPanel();
		bp.setLayout(new BorderLayout());
		bp.setBorder(new LineBorder(CColor.colorFG,1));
		JLabel xl=new JLabel(" X ");
		JLabel xl1=new JLabel(title);
		xl.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));xl.setForeground(CColor.colorFG);
		xl1.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));xl1.setForeground(CColor.colorFG);

		// Custom title bar: title on the left, close label on the right
		JPanel p1=new JPanel();
		p1.setLayout(new BorderLayout());
		p1.add(xl,BorderLayout.EAST);
		p1.add(xl1,BorderLayout.WEST);
		p1.setBackground(CColor.colorBG2);
		xl.addMouseListener(new ValueBox2CloseMouseListener(this));
			
		// Undecorated can only be changed while the dialog is not displayable, so this must come
		// before pack and setVisible.
		owner.setUndecorated(true);
		owner.add(bp, BorderLayout.NORTH);
		bp.add(p1,BorderLayout.NORTH);
		bp.add(panel1,BorderLayout.CENTER);
		bp.add(panel3, BorderLayout.SOUTH);
		okButton.setForeground(CColor.colorFG);cancelButton.setForeground(CColor.colorFG);
		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
		okButton.addActionListener(new ValueBox2CloseActionListener(this));
		cancelButton.addActionListener(new ValueBox2CloseResetActionListener(this));
		panel3.add(okButton);
		panel3.add(cancelButton);
		owner.setTitle(title);
		panel1.setLayout(new BorderLayout());
		panel1.add(panel2, BorderLayout.CENTER);
		// This null layout replaces the BorderLayout set earlier, so the setSize and setLocation
		// calls below decide placement.
		panel2.setLayout(null);
		unitsField=new JTextField(units);
		panel2.add(unitsLabel);
		panel2.add(upperLabel);
		panel2.add(lowerLabel);
		panel2.add(unitsField);
		panel2.add(upperSpinner);
		panel2.add(lowerSpinner);
		
		// With a null layout, pack relies on this preferred size: a width of 220 covers inputs
		// ending at 100+90=190, and a height of 100 covers the last label ending at 70+30.
		panel2.setPreferredSize(new Dimension((int)(220f*scale),(int)(100f*scale)));
		
		unitsField.setSize(new Dimension((int)(90f*scale),(int)(25f*scale)));
		upperSpinner.setSize(new Dimension((int)(90f*scale),(int)(25f*scale)));
		lowerSpinner.setSize(new Dimension((int)(90f*scale),(int)(25f*scale)));
		
		unitsField.setLocation((int)(100f*scale),(int)(10f*scale));unitsField.setHorizontalAlignment(SwingConstants.RIGHT);
		upperSpinner.setLocation((int)(100f*scale),(int)(40f*scale));
		lowerSpinner.setLocation((int)(100f*scale),(int)(70f*scale));
	
		owner.addMouseListener(new ValueBox2DragMouseListener(this));
		owner.addMouseMotionListener(new ValueBox2DragMotionListener(this));
		owner.setLocation((int)p.getX(), (int)p.getY());
			
		// Because the owner is modal, setVisible blocks here until the owner is hidden.
		owner.pack();
		owner.setVisible(true);
		
	}
	
	/**
	 * Returns units, upper and lower joined by "|", such as "kg|10.5|0.0", with spinner values
	 * printed as doubles; it also prints the units to standard output.
	 */
	public String getSelectionValue(){
		System.out.println(unitsField.getText());
		if(upperSpinner!=null&&lowerSpinner!=null)
			return unitsField.getText().toString()+"|"+upperSpinner.getValue().toString()+"|"+lowerSpinner.getValue().toString();
			else return null;
	}
}
