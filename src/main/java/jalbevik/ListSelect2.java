/*
 * Asks for a text value and one list entry at once: a line-wrapping text area under the first
 * caption and a scrollable list under the second, arranged in a four-row grid. The dialog also has
 * a custom title row closed by an " X " label, and OK/Cancel buttons. The dialog field holds the
 * parent, so the grid is placed in and shown by the parent dialog, which is made modal and
 * undecorated. Listeners receive this instance and the parent. After the modal call returns,
 * getSelectionValue combines the text and the selected entry.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

public class ListSelect2 extends JDialog { 
	JDialog dialog;
	int originX;
	int originY;
	private JTextArea textArea;
	JList list;
	private JButton okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
	private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
	private float scale = CommonMethods.getScale();

	public ListSelect2(JDialog parent, Point pos, String items[], String title, String content, String selected, String first, String second) {
		CommonMethods.setLookFeel("Nimbus");

		// Every later dialog.* call acts on the parent dialog, not on this instance.
		this.dialog = parent;
		JPanel header = new JPanel();
		JPanel middle = new JPanel();
		JPanel listPanel = new JPanel();
		JPanel textPanel = new JPanel();
		JPanel southPanel = new JPanel();		
		
		
		
		listPanel.setLayout(new BorderLayout());		
		JLabel firstLabel = new JLabel(first);
		JLabel secondLabel = new JLabel(second);
		

		firstLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.PLAIN, 14), scale));
		secondLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.PLAIN, 14), scale));		
		firstLabel.setForeground(CColor.colorBG5);
		secondLabel.setForeground(CColor.colorBG5);

		header.setBackground(CColor.colorBG2);
		header.setForeground(CColor.colorFG);
		middle.setBackground(CColor.colorBG2);
		listPanel.setBackground(CColor.colorBG2);
		listPanel.setForeground(CColor.colorFG);		
		southPanel.setBackground(CColor.colorBG2);
		southPanel.setForeground(CColor.colorFG);
		textPanel.setBackground(CColor.colorBG2);
		textPanel.setForeground(CColor.colorFG);		
		textArea = new JTextArea(content);
		textArea.setLineWrap(true);
		textArea.setBackground(Color.WHITE);
		textArea.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null,	null));
		textArea.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.PLAIN, 14), scale));

		list = new JList(items);
		// Preselects the entry equal to selected and scrolls it into view. If no item matches, the
		// list starts with nothing selected.
		list.setSelectedValue(selected, true);
		list.setBackground(Color.WHITE);
		list.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null,	null));		
		list.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.PLAIN, 14), scale));
		

		list.addMouseListener(new DialogDoubleClickListener2(this,parent));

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

		xbutton.addMouseListener(new DialogReleaseListener2(this,parent));

		main3.add(rheader,BorderLayout.NORTH);
		main3.add(middle,BorderLayout.CENTER);
		main3.add(southPanel,BorderLayout.SOUTH);


		
		okButton.setForeground(CColor.colorFG);
		cancelButton.setForeground(CColor.colorFG);
		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.BOLD, 14), scale));
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.BOLD, 14), scale));
		okButton.addActionListener(new DialogOkListener2(this, parent));
		cancelButton.addActionListener(new DialogClearListener2(this, parent));
		southPanel.add(okButton);
		southPanel.add(cancelButton);

		String title1 = title;
		this.dialog.setTitle(title1);

	       // Create the content and layout the components  
      
		GridBagConstraints gc = new GridBagConstraints();
		// One GridBagConstraints object is reused for all four rows, so each row resets the fields
		// it needs. A field set for one row, such as ipadx, carries over to any later rows.
		middle.setLayout( new GridBagLayout());
		gc.insets = new Insets(5, 10, 5, 10);   // space around each component
		gc.fill = gc.HORIZONTAL;               // fill the grid cell horizontally
		gc.weighty =0.5;
		gc.gridwidth = 2;
		gc.gridx =0;
		gc.gridy =0;
		middle.add(firstLabel,gc);
		
		gc.fill = gc.HORIZONTAL;               // fill the grid cell horizontally
		// The text area and list rows weigh 2.0 against 0.5 for each caption, for a total weight
		// of 5. Of any spare height, each large row therefore gets 2/5 and each caption 1/10.
		gc.weighty =2.0;
		gc.gridwidth = 2;
		gc.gridx =0;
		gc.gridy =1;
		JScrollPane textScroll = new JScrollPane(textArea);  
		textPanel.setLayout(new BorderLayout());
		textPanel.add(textScroll,BorderLayout.CENTER);
		middle.add(textPanel,gc);		
		
		gc.fill = gc.HORIZONTAL;               // fill the grid cell horizontally
		gc.weighty =0.5;
		gc.gridwidth = 2;
		gc.gridx =0;
		gc.gridy =2;
		middle.add(secondLabel,gc);

		gc.fill = gc.HORIZONTAL;               // fill the grid cell horizontally
		gc.weighty =2.0;
		// Internal padding of 40 pixels enlarges the list row's minimum size in both directions,
		// and it is set only for this last row.
		gc.ipadx = 40;
		gc.ipady = 40;
		gc.gridwidth = 2;
		gc.gridx =0;
		gc.gridy =3;
		JScrollPane listScroll = new JScrollPane(list);   
		listPanel.setLayout(new BorderLayout());
		listPanel.add(listScroll,BorderLayout.CENTER);
		middle.add(listPanel,gc);

		dialog.addMouseListener(new ListDragPressListener2(this));
		dialog.addMouseMotionListener(new ListDragListener2(this));

		dialog.setModal(true);
		dialog.setAlwaysOnTop(true);
		dialog.setUndecorated(true);
		dialog.getContentPane().add(main3,BorderLayout.CENTER);
		dialog.setLocation((int)pos.getX(),(int)pos.getY());  

		// No explicit size is set, so pack derives it from the preferred sizes of the grid
		// contents.
		dialog.pack();
		// Blocks until the parent dialog, made modal above, is hidden.
		dialog.setVisible(true);
	}
	/**
	 * Joins the text and the selected entry with a dot; for example, "sales" and "2020" give
	 * "sales.2020". It returns null instead when no entry is selected or the text area is empty.
	 */
	public String getSelectionValue() {
		String selectres = textArea.getText()+"."+(String)list.getSelectedValue();
		if (list.getSelectedValue() == null || textArea.getText().equals("")) {
			selectres = null;
		}

		return selectres;
	}
}
