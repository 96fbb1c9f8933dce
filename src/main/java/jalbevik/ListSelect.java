/*
 * Builds a scaled, modal list picker inside a dialog supplied by the caller, shows it at a given
 * screen point, and then lets the caller read the chosen item. The constructor lays out a header
 * with the title and an X label, a topic label, a scrolling list of the given strings, and OK and
 * Cancel buttons. Listeners on the list, the X label, the buttons and the dialog each receive this
 * object. Because the dialog is made modal before setVisible, the constructor returns only once
 * the dialog is hidden, after which the selection getters report the list's state.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

public class ListSelect extends JDialog { 
	/**
	 * The caller's dialog, which receives all the content and is shown; this constructor never
	 * makes the ListSelect dialog itself visible.
	 */
	JDialog dialog;
	int originX;
	int originY;
	JList list;
	private JButton okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
	private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
	/**
	 * Read once at construction; every pixel size below is multiplied by it and truncated to int.
	 */
	private float scale = CommonMethods.getScale();

	public ListSelect(JDialog parent, Point pos, String items[], String title, String topic) {
		// Set before any component is created so that the components pick up this look and feel.
		CommonMethods.setLookFeel("Nimbus");

		this.dialog = parent;
		JPanel header = new JPanel();
		JPanel middle = new JPanel();
		JPanel listPanel = new JPanel();
		JPanel southPanel = new JPanel();		
		
		
		
		JLabel rtitle = new JLabel(topic);

		rtitle.setForeground(CColor.colorFG);

		header.setBackground(CColor.colorBG2);
		header.setForeground(CColor.colorFG);
		middle.setBackground(CColor.colorBG2);
		listPanel.setBackground(CColor.colorBG2);
		listPanel.setForeground(CColor.colorFG);		
		southPanel.setBackground(CColor.colorBG2);
		southPanel.setForeground(CColor.colorFG);		

		list = new JList(items);
		list.setBackground(Color.WHITE);
		list.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null,	null));		
		list.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.PLAIN, 14), scale));
		

		list.addMouseListener(new DialogDoubleClickListener(this,parent));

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

		// The dialog is undecorated, so it has no title bar, and this label in the custom header
		// takes the place of a close control.
		xbutton.addMouseListener(new DialogReleaseListener(this,parent));

		main3.add(rheader,BorderLayout.NORTH);
		main3.add(middle,BorderLayout.CENTER);
		main3.add(southPanel,BorderLayout.SOUTH);


		
		okButton.setForeground(CColor.colorFG);
		cancelButton.setForeground(CColor.colorFG);
		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.BOLD, 14), scale));
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",	Font.BOLD, 14), scale));
		okButton.addActionListener(new DialogOkListener(this, parent));
		cancelButton.addActionListener(new DialogClearListener(this, parent));
		southPanel.add(okButton);
		southPanel.add(cancelButton);

		JScrollPane scrollPane = new JScrollPane(list);

		middle.setLayout(new BorderLayout());
		middle.add(rtitle,BorderLayout.NORTH);
		middle.add(listPanel,BorderLayout.CENTER);

		// With no layout manager, the scroll pane shows only because it is given an explicit size
		// and location below.
		listPanel.setLayout(null);
		listPanel.add(scrollPane);
		
		Dimension size = new Dimension((int)(310.0f * scale), (int)(210.0f * scale));
		listPanel.setPreferredSize(size);	

		size = new Dimension((int)(310.0f * scale), (int)(50.0f * scale));
		southPanel.setPreferredSize(size);	

		size = new Dimension((int)(290.0f * scale), (int)(200.0f * scale));
		scrollPane.setSize(size);	
		
		size = new Dimension((int)(290.0f * scale), (int)(200.0f * scale));
		list.setSize(size);	
		
	
		// At scale 1.5 this puts a 435x300 scroll pane at offset 15,15 inside a 465x315 panel,
		// leaving equal margins on the left and right.
		int x = (int)(10.0f * scale);
		int y = (int)(10.0f * scale);
		scrollPane.setLocation(x, y);

		this.dialog.add(main3);
		// The dialog must be modal before setVisible so that the call blocks; undecorated must be
		// set before the dialog is first shown.
		dialog.setModal(true);
		dialog.setAlwaysOnTop(true);
		dialog.setUndecorated(true);	

		dialog.addMouseListener(new ListDragPressListener(this));
		dialog.addMouseMotionListener(new ListDragListener(this));

		// The 275 height fits the 210 list area, the 50 button row, and about 15 for the header
		// and topic label, with no title bar.
		dialog.setSize((int)(310.0f * scale), (int)(275.0f * scale));
		dialog.setPreferredSize(new Dimension((int)(310.0f * scale), (int)(275.0f * scale)));
		dialog.setTitle(title);
		dialog.setLocation((int)pos.getX(),(int)pos.getY());

		dialog.setVisible(true);
	}
	/**
	 * Returns null when nothing is selected, including after the dialog is closed without a
	 * choice.
	 */
	public String getSelectionValue() {
		return (String)list.getSelectedValue();
	}
	/**
	 * Returns -1 when no item is selected.
	 */
	public int getSelectionIndex() {
		return (int)list.getSelectedIndex();
	}	
}
