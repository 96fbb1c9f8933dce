/*
 * Shows a modal, borderless dialog where the user picks which chart settings to apply (color,
 * thickness, line style and, unless hidden, start date, end date and seasonal) and whether they go
 * to the current dashboard's charts or to all of them. The constructor builds, styles and lays out
 * every control, then shows the dialog, so it does not return until the modal dialog is hidden.
 * Ok() later turns the control states into a positional Vector, followed by the two integers given
 * to the constructor. The hideDates flag chosen at construction decides both which boxes are
 * placed on screen and how many entries Ok() appends, so the two stay aligned.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.LineBorder;

public class FrmApplyChart {
	
	JDialog dialog;
	
	int rowIndex,columnIndex;
	Vector results = new Vector();
	
	/**
	 * Passed in by the caller and only carried through: Ok() appends it as the second-to-last
	 * entry of the results.
	 */
	private int firstValue;
	/**
	 * Passed in by the caller and only carried through: Ok() appends it as the last entry of the
	 * results.
	 */
	private int secondValue;
	private JButton okButton;
	private JButton cancelButton;
	
	/**
	 * Multiplier applied to every pixel size, font and icon in the dialog; with scale 2 the
	 * 15-pixel check icons become 30 pixels and the centre panel becomes 900 by 600.
	 */
	private float scale = CommonMethods.getScale();
	
	private JCheckBox applyColorBox=new JCheckBox (SQLiteAPI.getTranslate("Apply Color",Jalbevik.lang));
	private JCheckBox applyThicknessBox=new JCheckBox (SQLiteAPI.getTranslate("Apply Thickness",Jalbevik.lang));
	private JCheckBox applyLinestyleBox=new JCheckBox (SQLiteAPI.getTranslate("Apply Linestyle",Jalbevik.lang));
	
	private JCheckBox applyStartDateBox=new JCheckBox (SQLiteAPI.getTranslate("Apply Start Date",Jalbevik.lang));
	private JCheckBox applyEndDateBox=new JCheckBox (SQLiteAPI.getTranslate("Apply End Date",Jalbevik.lang));
	private JCheckBox applySeasonalBox=new JCheckBox (SQLiteAPI.getTranslate("Apply Seasonal",Jalbevik.lang));
	
	/**
	 * Folder the check-box and radio icons are loaded from, resolved against
	 * CommonMethods.getCurr().
	 */
	private String filesPath = CommonMethods.getCurr()+"/files/";
	private JRadioButton currentChartsRadio = new JRadioButton(SQLiteAPI.getTranslate("Apply to current dashboard charts",Jalbevik.lang));
	private JRadioButton allChartsRadio = new JRadioButton(SQLiteAPI.getTranslate("Apply to all dashboard charts",Jalbevik.lang));
	private ButtonGroup buttonGroup = new ButtonGroup();
	
	/**
	 * When true, the three date-related boxes are left off the panel and skipped by Ok(), which
	 * makes the results three entries shorter.
	 */
	private boolean hideDates;
	
	public FrmApplyChart(JDialog dialog,int firstValue,int secondValue,boolean _hideDates)
	{
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.hideDates = _hideDates;
		// The new dialog is owned by the dialog passed in; the parameter shadows the field, so
		// this.dialog is the popup and plain dialog is its owner.
		this.dialog = new JDialog(dialog);
		
		// Being modal, the setVisible(true) call at the end of the constructor blocks the caller
		// until the dialog is hidden.
		this.dialog.setModal(true);
		JPanel centerPanel = new JPanel();
		applyColorBox=new JCheckBox (SQLiteAPI.getTranslate("Apply Color",Jalbevik.lang));
		applyThicknessBox=new JCheckBox (SQLiteAPI.getTranslate("Apply Thickness",Jalbevik.lang));
		applyLinestyleBox=new JCheckBox (SQLiteAPI.getTranslate("Apply Linestyle",Jalbevik.lang));
		
		applyStartDateBox=new JCheckBox (SQLiteAPI.getTranslate("Apply Start Date",Jalbevik.lang));
		applyEndDateBox=new JCheckBox (SQLiteAPI.getTranslate("Apply End Date",Jalbevik.lang));
		applySeasonalBox=new JCheckBox (SQLiteAPI.getTranslate("Apply Seasonal",Jalbevik.lang));
		
		currentChartsRadio = new JRadioButton(SQLiteAPI.getTranslate("Apply to current dashboard charts",Jalbevik.lang));
		allChartsRadio = new JRadioButton(SQLiteAPI.getTranslate("Apply to all dashboard charts",Jalbevik.lang));
		
		JPanel southPanel = new JPanel();
		JPanel dialogPanel = new JPanel();
		dialogPanel.setLayout(new BorderLayout());
		
		dialogPanel.setBorder(new LineBorder(CColor.colorFG,1));
		
		JLabel xLabel = new JLabel(" X ");
		JLabel nameLabel = new JLabel(SQLiteAPI.getTranslate("Apply Current Chart Settings",Jalbevik.lang));
		
		xLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));
		xLabel.setForeground(CColor.colorFG);
		nameLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16),scale));
		nameLabel.setForeground(CColor.colorFG);
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());
		topPanel.add(xLabel,BorderLayout.EAST);
		topPanel.add(nameLabel,BorderLayout.WEST);
		topPanel.setBackground(CColor.colorBG2);
		// The window is undecorated, so it has no title-bar close button; this label is the
		// clickable close control and gets the dismissal listener.
		xLabel.addMouseListener(new ApplyChartDismissAdapter(this));
		
		// Swing only accepts setUndecorated while the window is not yet displayable, so this has
		// to come before pack() and setVisible().
		this.dialog.setUndecorated(true);
		this.dialog.getContentPane().add(dialogPanel,BorderLayout.NORTH);
		okButton = new JButton(SQLiteAPI.getTranslate("OK",Jalbevik.lang));
		cancelButton =new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
		
		okButton.setForeground(CColor.colorFG);
		cancelButton.setForeground(CColor.colorFG);
		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14),scale));
		// Both button listeners get this instance, which gives them access to the dialog and to
		// Ok().
		okButton.addActionListener(new ApplyChartOkListener(this));
		cancelButton.addActionListener(new ApplyChartCancelListener(this));
		southPanel.add(okButton);
		southPanel.add(cancelButton);
		this.dialog.setTitle(SQLiteAPI.getTranslate("Apply Current Chart Settings",Jalbevik.lang));
		// With a null layout, each child is placed by its own setBounds call, and the panel
		// reports no size of its own; the explicit preferred size is what pack() uses. At scale
		// 1.5 that size is 675 by 450.
		centerPanel.setLayout(null);
		centerPanel.setPreferredSize(new Dimension(((int)(450*scale)),(int)(300*scale)));
		
		applyColorBox=new JCheckBox (SQLiteAPI.getTranslate("Apply Color",Jalbevik.lang));
		applyThicknessBox=new JCheckBox (SQLiteAPI.getTranslate("Apply Thickness",Jalbevik.lang));
		applyLinestyleBox=new JCheckBox (SQLiteAPI.getTranslate("Apply Linestyle",Jalbevik.lang));
		
		applyStartDateBox=new JCheckBox (SQLiteAPI.getTranslate("Apply Start Date",Jalbevik.lang));
		applyEndDateBox=new JCheckBox (SQLiteAPI.getTranslate("Apply End Date",Jalbevik.lang));
		applySeasonalBox=new JCheckBox (SQLiteAPI.getTranslate("Apply Seasonal",Jalbevik.lang));
		
		currentChartsRadio = new JRadioButton(SQLiteAPI.getTranslate("Apply to current dashboard charts",Jalbevik.lang));
		allChartsRadio = new JRadioButton(SQLiteAPI.getTranslate("Apply to all dashboard charts",Jalbevik.lang));
		
		
		
		// Each toggle gets image icons for its plain, hover and selected states in place of the
		// look-and-feel drawing; the radio buttons below use their own radio images.
		applyColorBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "unchecked.png"),(int)(15*scale),(int)(15*scale)));
		applyColorBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "hoverchecked.png"),(int)(15*scale),(int)(15*scale)));
		applyColorBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "checked.png"),(int)(15*scale),(int)(15*scale)));
		
		applyThicknessBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "unchecked.png"),(int)(15*scale),(int)(15*scale)));
		applyThicknessBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "hoverchecked.png"),(int)(15*scale),(int)(15*scale)));
		applyThicknessBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "checked.png"),(int)(15*scale),(int)(15*scale)));
		
		applyLinestyleBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "unchecked.png"),(int)(15*scale),(int)(15*scale)));
		applyLinestyleBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "hoverchecked.png"),(int)(15*scale),(int)(15*scale)));
		applyLinestyleBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "checked.png"),(int)(15*scale),(int)(15*scale)));
		
		applyStartDateBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "unchecked.png"),(int)(15*scale),(int)(15*scale)));
		applyStartDateBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "hoverchecked.png"),(int)(15*scale),(int)(15*scale)));
		applyStartDateBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "checked.png"),(int)(15*scale),(int)(15*scale)));
		
		applyEndDateBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "unchecked.png"),(int)(15*scale),(int)(15*scale)));
		applyEndDateBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "hoverchecked.png"),(int)(15*scale),(int)(15*scale)));
		applyEndDateBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "checked.png"),(int)(15*scale),(int)(15*scale)));
		
		applySeasonalBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "unchecked.png"),(int)(15*scale),(int)(15*scale)));
		applySeasonalBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "hoverchecked.png"),(int)(15*scale),(int)(15*scale)));
		applySeasonalBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "checked.png"),(int)(15*scale),(int)(15*scale)));
		
		currentChartsRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "radiounchecked.png"),(int)(15*scale),(int)(15*scale)));
		currentChartsRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "radiohovered.png"),(int)(15*scale),(int)(15*scale)));
		currentChartsRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "radiochecked.png"),(int)(15*scale),(int)(15*scale)));
		
		allChartsRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "radiounchecked.png"),(int)(15*scale),(int)(15*scale)));
		allChartsRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "radiohovered.png"),(int)(15*scale),(int)(15*scale)));
		allChartsRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesPath + "radiochecked.png"),(int)(15*scale),(int)(15*scale)));
		
		
		
		applyColorBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		applyThicknessBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		applyLinestyleBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		
		applyStartDateBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		applyEndDateBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		applySeasonalBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		
		currentChartsRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		allChartsRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14),scale));
		
		applyColorBox.setForeground(CColor.colorFG);
		applyThicknessBox.setForeground(CColor.colorFG);
		applyLinestyleBox.setForeground(CColor.colorFG);
		
		applyStartDateBox.setForeground(CColor.colorFG);
		applyEndDateBox.setForeground(CColor.colorFG);
		applySeasonalBox.setForeground(CColor.colorFG);
		
		currentChartsRadio.setForeground(CColor.colorFG);
		allChartsRadio.setForeground(CColor.colorFG);
		
		centerPanel.setBackground(CColor.colorBG2);
		
		southPanel.setBackground(CColor.colorBG2);
		southPanel.setForeground(CColor.colorFG);
		
		
		// Two columns of boxes, at x 20 and x 270, with rows 40 units apart; the radio buttons sit
		// lower, at y 180 and 220. All values are multiplied by scale, so at 1.5 the right column
		// starts at x 405.
		applyColorBox.setBounds((int)(20*scale), (int)(20*scale), (int)(200*scale), (int)(30*scale));
		applyThicknessBox.setBounds((int)(20*scale), (int)(60*scale), (int)(200*scale), (int)(30*scale));
		applyLinestyleBox.setBounds((int)(20*scale), (int)(100*scale), (int)(200*scale), (int)(30*scale));
		
		applyStartDateBox.setBounds((int)(270*scale), (int)(20*scale), (int)(200*scale), (int)(30*scale));
		applyEndDateBox.setBounds((int)(270*scale), (int)(60*scale), (int)(200*scale), (int)(30*scale));
		applySeasonalBox.setBounds((int)(270*scale), (int)(100*scale), (int)(200*scale), (int)(30*scale));
		
		currentChartsRadio.setBounds((int)(20*scale), (int)(180*scale), (int)(300*scale), (int)(30*scale));
		allChartsRadio.setBounds((int)(20*scale), (int)(220*scale), (int)(300*scale), (int)(30*scale));
		
		applyColorBox.setBackground(CColor.colorBG2);
		applyThicknessBox.setBackground(CColor.colorBG2);
		applyLinestyleBox.setBackground(CColor.colorBG2);
		
		applyStartDateBox.setBackground(CColor.colorBG2);
		applyEndDateBox.setBackground(CColor.colorBG2);
		applySeasonalBox.setBackground(CColor.colorBG2);
		
		currentChartsRadio.setBackground(CColor.colorBG2);
		allChartsRadio.setBackground(CColor.colorBG2);
		
		applyColorBox.setForeground(CColor.colorFG);
		applyThicknessBox.setForeground(CColor.colorFG);
		applyLinestyleBox.setForeground(CColor.colorFG);
		
		applyStartDateBox.setForeground(CColor.colorFG);
		applyEndDateBox.setForeground(CColor.colorFG);
		applySeasonalBox.setForeground(CColor.colorFG);
		
		currentChartsRadio.setForeground(CColor.colorFG);
		allChartsRadio.setForeground(CColor.colorFG);
		
		centerPanel.add(applyColorBox);
		centerPanel.add(applyThicknessBox);
		centerPanel.add(applyLinestyleBox);
		
		// The date boxes are created and styled in every case but only placed on the panel here,
		// so when hideDates is true they stay unselected and invisible.
		if(hideDates == false)
		{
			centerPanel.add(applyStartDateBox);
			centerPanel.add(applyEndDateBox);
			centerPanel.add(applySeasonalBox);
		}
		
		centerPanel.add(currentChartsRadio);
		centerPanel.add(allChartsRadio);
		
		// Defaults: the three style options are on, the date options are off, and the scope is the
		// current dashboard.
		applyColorBox.setSelected(true);
		applyThicknessBox.setSelected(true);
		applyLinestyleBox.setSelected(true);
		
		currentChartsRadio.setSelected(true);
		
		// The group keeps exactly one of the two radios selected, so Ok() can record the scope
		// with the current-charts radio alone.
		buttonGroup.add(currentChartsRadio);
		buttonGroup.add(allChartsRadio);
		
		buttonGroup.setSelected(currentChartsRadio.getModel(), true);
		
		dialogPanel.add(topPanel,BorderLayout.NORTH);
		dialogPanel.add(centerPanel,BorderLayout.CENTER);
		dialogPanel.add(southPanel,BorderLayout.SOUTH);
		
		this.dialog.addMouseListener(new WindowDragAdapter(this));
		this.dialog.addMouseMotionListener(new WindowDragMotionAdapter(this));
		// Positions the popup relative to the owner passed in, not to itself.
		this.dialog.setLocationRelativeTo(dialog);
		this.dialog.pack();
		// On a modal dialog this call blocks, so the constructor finishes only after the dialog
		// has been hidden.
		this.dialog.setVisible(true);
		
		
		
	}

	/**
	 * Appends the current control states to the shared results Vector and returns that same
	 * Vector. The order is fixed: color, thickness, line style, then start date, end date and
	 * seasonal when dates are shown, then the scope flag, firstValue and secondValue. That gives 9
	 * entries with dates shown and 6 with them hidden. Results is never cleared, so a second call
	 * appends a further 9 or 6 entries after the first set.
	 */
	public Vector Ok()
	{
		// Prints the Vector's contents before anything is appended, so the first call prints an
		// empty list.
		System.out.println(this.results);
		if(this.results!=null)
	    {
			//color, thickness, linestyle, then start date, end date, seasonal when dates are shown
			results.add(applyColorBox.isSelected());
			results.add(applyThicknessBox.isSelected());
			results.add(applyLinestyleBox.isSelected());
			
			
			if(hideDates == false)
			{
				results.add(applyStartDateBox.isSelected());
				results.add(applyEndDateBox.isSelected());
				results.add(applySeasonalBox.isSelected());
			}
			
			
			// A single Boolean for scope: true means the current dashboard's charts, and false
			// means the all-charts radio was chosen.
			results.add(currentChartsRadio.isSelected());
			
			// The constructor's two integers close the list and are autoboxed to Integer, so
			// readers find them at size-2 and size-1.
			results.add(this.firstValue);
			results.add(this.secondValue);
	    }
		return results;
	}
}
