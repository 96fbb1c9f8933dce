/*
 * Header panel for a chart window. A title row holds an editable title and two CloseLabel
 * controls. Below it sit a timestamp line and, unless ishighlow is set, a row of eight range
 * buttons from 5y down to 1w. Colours come from CColor, and every font is scaled by
 * CommonMethods.getScale(). Behaviour lives in the attached listeners: the X label uses
 * ChartDoubleClickListener, the other label uses BorderPanelMaximiseListener, each range button
 * uses BorderPanelClickAdapter with its text, and panel clicks and drags use ChartMouseAdapter and
 * WindowDragAdapter2 with the frame.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BorderPanel extends JPanel {

	/**
	 * Built from both the convertTitle form and the raw title text passed to the constructor.
	 */
	public EditableJLabel title;
	public JLabel labelMaximise;
	public JLabel label;
	private JPanel buttonPanel;

	int width;
	int height;
	JFrame frame;
	/**
	 * Read once per instance; every font set below is resized by this factor.
	 */
	float scale = CommonMethods.getScale();
	private JPanel titleRow = new JPanel();
	private JPanel timestampRow = new JPanel();
	JPanel rangeButtons = new JPanel();
	private JPanel headerPanel = new JPanel();

	public JLabel timestamp;

	public BorderPanel(JFrame frame, String title, boolean ishighlow) {
		this.frame = frame;
		this.title = new EditableJLabel(CommonMethods.convertTitle(title),title);
		this.title.setBorder(BorderFactory.createEmptyBorder());
		try {
			// The lines after this block call methods on all three labels.
			labelMaximise = new CloseLabel(this, "<html>&#x25a3</html>");
			label = new CloseLabel(this, " X ");
			timestamp = new JLabel("");
		} catch (Exception e1) {
		}
		this.title.setOpaque(false);
		this.labelMaximise.setOpaque(false);
		this.label.setOpaque(false);
		this.title.setForeground(CColor.colorFG);
		this.title.setBackground(CColor.colorBG7);
		this.labelMaximise.setBackground(CColor.colorBG7);
		this.labelMaximise.setForeground(CColor.colorFG);
		this.label.setBackground(CColor.colorBG7);
		this.label.setForeground(CColor.colorFG);
		this.timestamp.setOpaque(false);
		this.timestamp.setBackground(CColor.colorBG7);
		this.timestamp.setForeground(CColor.colorBG5);
		
		setBackground(CColor.colorBG7);
		setLayout(new BorderLayout());
		titleRow.setLayout(new BorderLayout());
		titleRow.setBackground(CColor.colorBG7);

		headerPanel.setBackground(CColor.colorBG7);
		headerPanel.setLayout(new BorderLayout());

		timestampRow.setBackground(CColor.colorBG7);
		timestampRow.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		rangeButtons.setBackground(CColor.colorBG7);
		rangeButtons.setLayout(new FlowLayout(FlowLayout.LEFT));
		
			timestampRow.add(this.timestamp);
			
		// High/low panels get no range buttons. rangeButtons is still added to the header, but it
		// stays empty.
		if(!ishighlow){
			rangeButtons.add(createRangeButton("5y"));
			rangeButtons.add(createRangeButton("3y"));
			rangeButtons.add(createRangeButton("1y"));
			rangeButtons.add(createRangeButton("6m"));
			rangeButtons.add(createRangeButton("3m"));
			rangeButtons.add(createRangeButton("1m"));
			rangeButtons.add(createRangeButton("2w"));
			rangeButtons.add(createRangeButton("1w"));
		}
		rangeButtons.setAlignmentX(Component.LEFT_ALIGNMENT);
		
			// Resulting layout: titleRow sits NORTH of the panel. headerPanel sits SOUTH and holds
			// the timestamp row NORTH and the range buttons SOUTH.
			headerPanel.add(timestampRow, BorderLayout.NORTH);
		
			headerPanel.add(rangeButtons, BorderLayout.SOUTH);
		
		add(titleRow, BorderLayout.NORTH);
			add(headerPanel, BorderLayout.SOUTH);

		buttonPanel = new JPanel();
		buttonPanel.setBackground(CColor.colorBG7);

		// The title goes to the left of the row; the two labels sit in a flow panel on the right.
		titleRow.add(this.title, BorderLayout.WEST);
		titleRow.add(buttonPanel, BorderLayout.EAST);
		buttonPanel.setLayout(new FlowLayout());

		buttonPanel.add(labelMaximise);
		buttonPanel.add(label);
		// The title starts from a 5-point font before scaling, while the other controls start at
		// 10 or 12 points.
		this.title.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 5), scale));
		this.labelMaximise.setFont(CommonMethods.resizeFont(new Font("Tahoma", Font.BOLD, 12), scale));
		this.labelMaximise.setToolTipText(SQLiteAPI.getTranslate("Enlarge/Return to size", Jalbevik.lang));
		this.label.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));
		this.timestamp.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 10), scale));
		this.label.setToolTipText(SQLiteAPI.getTranslate("Double-click to close", Jalbevik.lang));
		// Tooltip texts are looked up through SQLiteAPI in the language held in Jalbevik.lang.
		this.label.addMouseListener(new ChartDoubleClickListener(this, frame));
		this.labelMaximise.addMouseListener(new BorderPanelMaximiseListener(this));

		// These listeners go on the panel itself, so presses and drags over its empty areas reach
		// them with this panel and the frame.
		this.addMouseListener(new ChartMouseAdapter(this));
		this.addMouseMotionListener(new WindowDragAdapter2(this, frame));
	}
	
	/**
	 * Each button gets the panel background, 1-pixel margins and the scaled 10-point font. Clicks
	 * go to BorderPanelClickAdapter with the button text, for example "6m".
	 */
	private JButton createRangeButton(final String title){
		final JButton button1W;
		button1W = new JButton(title);
		button1W.setBackground(CColor.colorBG7);
		button1W.setMargin(new Insets(1, 1, 1, 1));
		button1W.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 10),scale));
		button1W.addMouseListener(new BorderPanelClickAdapter(this, title));
		return button1W;
	}

	public void setTitle(String title) {
		// Sets the text as given, without the convertTitle step that the constructor applies.
		this.title.setText(title);
	}
}
