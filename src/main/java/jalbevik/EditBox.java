/*
 * Builds and shows a borderless, always-on-top modal dialog for editing rows returned by
 * `ChartAPI.getOTCEdit(id, codes)`, laid out as a title bar, the table and Save/Cancel buttons.
 * All work happens in the constructor. The dialog reference, this object and the owner dialog are
 * handed to the table, drag, close, save and cancel listeners so they can act on the dialog and
 * its table. Because the dialog is modal, the final `setVisible(true)` does not return until the
 * dialog is hidden or disposed.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

public class EditBox {
		
	JDialog editDialog;
	JTable table;
	private JButton saveButton;
	private JButton cancelButton;

	
	/**
	 * Multiplied into every pixel size, font and width below; for example, with a scale of 1.5 the
	 * 150 px DateTime column gets a preferred width of 225.
	 */
	private float scale = CommonMethods.getScale();
	
	int spareCount;
	int spareIndex;
	
	/**
	 * `w` and `h` are the unscaled width and height of the table area; `id` and `codes` select the
	 * rows, and `title` labels both the header and the window.
	 */
	public EditBox(JDialog owner, int w, int h, String id, String codes, String title){
					
		CommonMethods.setLookFeel("Nimbus");
		editDialog = new JDialog(owner);
		editDialog.setModal(true);
		editDialog.setAlwaysOnTop(true);
		
		JPanel mainPanel = new JPanel();
		JPanel centralPanel = new JPanel();
		JPanel northeastPanel = new JPanel();
		JPanel buttonPanel = new JPanel();
		
		northeastPanel.setLayout(new BorderLayout());
		
		mainPanel.setBackground(CColor.colorBG2);
		mainPanel.setForeground(CColor.colorFG);
		
		centralPanel.setBackground(CColor.colorBG2);
		northeastPanel.setBackground(CColor.colorBG2);
		northeastPanel.setForeground(CColor.colorFG);
		buttonPanel.setBackground(CColor.colorBG2);
		buttonPanel.setForeground(CColor.colorFG);
		
		// The table gets a reference back to this box, so it can reach the dialog and other
		// package-visible fields.
		table = new EditTable(this);

		String editCol[] = {"DateTime", "Product", "Contract", "Bid", "Ask", "Value", "Original", "To Verify"};
		
		String datas[][] = ChartAPI.getOTCEdit(id, codes);
		
		// Each row of `datas` is read in the order of the eight column names above.
		DefaultTableModel edit = new DefaultTableModel(datas, editCol);
		table.setModel(edit);
				
		// Widths are only preferences that the table may adjust when resizing; the eighth column,
		// "To Verify", keeps the table's default width.
		TableColumnModel ch = table.getColumnModel();
		ch.getColumn(0).setPreferredWidth((int) (150*scale));
		ch.getColumn(1).setPreferredWidth((int) (200*scale));
		ch.getColumn(2).setPreferredWidth((int) (100*scale));
		ch.getColumn(3).setPreferredWidth((int) (50*scale));
		ch.getColumn(4).setPreferredWidth((int) (50*scale));
		ch.getColumn(5).setPreferredWidth((int) (50*scale));
		ch.getColumn(6).setPreferredWidth((int) (250*scale));
		
		table.setBackground(CColor.colorBG2);
		table.setForeground(CColor.colorFG);
		table.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));		
		table.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		
		table.setDefaultRenderer(String.class, new WrapTableCellRenderer());		

		JPanel frameP = new JPanel();
		frameP.setLayout(new BorderLayout());
		frameP.setBorder(new LineBorder(CColor.colorFG, 1));
		// An undecorated dialog has no native title bar, so this bordered top panel carries the
		// listeners that let the user drag the dialog.
		frameP.addMouseListener(new PanelDragListener(this));
		frameP.addMouseMotionListener(new PanelDragMotionListener(this));	
		
		JLabel xLabel = new JLabel(" X ");
		JLabel editLabel = new JLabel(title);
	
		xLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
		xLabel.setForeground(CColor.colorFG);
		editLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
		editLabel.setForeground(CColor.colorFG);
		JPanel northPanel = new JPanel(); 
		northPanel.setLayout(new BorderLayout());
		northPanel.add(xLabel, BorderLayout.EAST);
		northPanel.add(editLabel, BorderLayout.WEST);
		northPanel.setBackground(CColor.colorBG2);
		// The " X " label stands in for the missing window close button.
		xLabel.addMouseListener(new CloseLabelListener(this, owner));
		
		// Decoration can only be changed while the dialog is not yet displayable, so this must
		// come before `pack()` and `setVisible()`.
		editDialog.setUndecorated(true);
		editDialog.getContentPane().add(frameP, BorderLayout.NORTH);
		
		frameP.add(northPanel, BorderLayout.NORTH);
		frameP.add(centralPanel, BorderLayout.CENTER);
		frameP.add(buttonPanel, BorderLayout.SOUTH);
		
		saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
		saveButton.setForeground(CColor.colorFG);
		saveButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		saveButton.addActionListener(new SaveAction(this, owner));
		
		cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
		cancelButton.setForeground(CColor.colorFG);
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		cancelButton.addActionListener(new CancelAction(this, owner));
		
		buttonPanel.add(saveButton);
		buttonPanel.add(cancelButton);
		
		editDialog.setTitle(title);

		centralPanel.setLayout(new BorderLayout());
		centralPanel.add(northeastPanel, BorderLayout.CENTER);
		// With a null layout, the scroll pane is placed only by the explicit `setSize` and
		// `setLocation` calls, and the preferred size set here reserves room for it. For example,
		// with w=800, h=400 and scale 1, the panel is 800×400 and the scroll pane is 770×380 at
		// (10,10), leaving a 20 px margin on the right and 10 px at the bottom.
		northeastPanel.setLayout(null);						
						
		JScrollPane tablePlus = new JScrollPane(table);
		northeastPanel.add(tablePlus);
		northeastPanel.setPreferredSize(new Dimension((int) (w * scale), (int) (h * scale)));
		tablePlus.setSize(new Dimension((int) ((w - 30) * scale), (int) ((h - 20) * scale)));
		table.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		table.setSize(new Dimension((int) ((w - 30) * scale), (int) ((h - 20) * scale)));
		table.setRowHeight((int) (20 * scale));
		table.setFillsViewportHeight(true);
		tablePlus.setLocation((int) (10 * scale), (int) (10 * scale));				

		editDialog.setLocationRelativeTo(null);
		editDialog.pack();
		// Blocks here until the save, cancel or close listeners hide or dispose the dialog.
		editDialog.setVisible(true);
	}
}
