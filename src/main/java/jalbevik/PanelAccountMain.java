/*
 * Builds an absolutely positioned panel with a one-column table of four named accounts, and lets
 * the user edit or clear the stored settings of a selected row from a right-click menu. The
 * constructor lays out the header, table and footer, builds the table, and wires the menu items
 * and the close button to listener objects. It then registers selection listening through
 * excelEvents and fills the rows. Edit and clear match the selected row's label against the exact
 * strings loadlist inserts, which picks the file under the files directory to read, rewrite or
 * empty. The table is a static field, so loadlist and showPopupMenu act on whichever panel built
 * it last.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

public class PanelAccountMain extends JPanel{
	private static String workbookName = "";
	private static String addinName = "";
	static JTable accountTable;
	private TableRowSorter rowSorter;
	private JLabel statusLabel = new JLabel("");
	String selectedAccount;
	/**
	 * Every pixel size below is multiplied by this factor and truncated by the int cast; with a
	 * scale of 1.5, the 670 by 560 panel becomes 1005 by 840.
	 */
	private float scale = CommonMethods.getScale2(1650);
	private JButton closeButton = new JButton(SQLiteAPI.getTranslate("Close", Jalbevik.lang));
	JPopupMenu popupMenu = new JPopupMenu();
	JMenuItem editItem = new JMenuItem(SQLiteAPI.getTranslate("Edit Account Settings", Jalbevik.lang));
	JMenuItem clearItem = new JMenuItem(SQLiteAPI.getTranslate("Clear Account Settings", Jalbevik.lang));
	/**
	 * Each account's settings file sits under the files directory of the current location; edit
	 * and clear choose one of the four by the selected row's label.
	 */
	private static String filesDir = CommonMethods.getCurr() + "/files/";
	private static String nasdaqFile = filesDir + "nasdaq";
	private static String morningstarFile = filesDir + "morningstar";
	private static String ifindFile = filesDir + "ifind";
	private static String spglobalFile = filesDir + "spglobal";
	ExcelEventCom4j excelEvents = new ExcelEventCom4j();

	public PanelAccountMain() {
		// These static names are overwritten on every construction, so the selectionListen call at
		// the end of the constructor uses the current workbook and add-in names.
		addinName = FrmUsersAndPermissions.addinname;
		workbookName = FrmUsersAndPermissions.workbookname;
		String workbookTitle = FrmUsersAndPermissions.workbooktitle;
		setBounds(0, 0, (int)(670 * this.scale), (int)(560 * this.scale));
		// With a null layout nothing is placed automatically, so each child needs explicit bounds
		// or it stays zero-sized.
		setLayout(null);
		setBackground(CColor.colorBG2);
		JPanel headerPanel;
		(headerPanel = new JPanel()).setBackground(CColor.colorBG2);
		headerPanel.setLocation((int)(20 * this.scale), (int)(20 * this.scale));
		headerPanel.setSize((int)(630 * this.scale), (int)(50 * this.scale));
		JPanel tablePanel;
		(tablePanel = new JPanel()).setBounds((int)(20 * this.scale), (int)(75 * this.scale), (int)(630 * this.scale), (int)(400 * this.scale));
		JPanel footerPanel;
		(footerPanel = new JPanel()).setBackground(CColor.colorBG2);
		footerPanel.setBounds((int)(350 * this.scale), (int)(480 * this.scale), (int)(280 * this.scale), (int)(50 * this.scale));
		add(headerPanel);
		add(tablePanel);
		add(footerPanel);
		tablePanel.setLayout(null);
		// buildTablePane must run before loadlist, because it assigns the static accountTable that
		// loadlist fills.
		tablePanel.add(buildTablePane());
		// Font style 0 is plain and 1 is bold throughout this class, and each point size is passed
		// through resizeFont with the same scale.
		this.popupMenu.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 16), this.scale));
		tablePanel.add(this.popupMenu);
		this.popupMenu.setBounds(0, 0, (int)(165 * this.scale), (int)(100 * this.scale));
		this.editItem.addActionListener(new AccountEditListener(this));
		this.popupMenu.add(this.editItem);
		this.clearItem.addActionListener(new ClearAccountListener(this));
		this.popupMenu.add(this.clearItem);
		this.editItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), this.scale));
		this.clearItem.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), this.scale));
		headerPanel.setLayout(null);
		JPanel titlePanel;
		(titlePanel = new JPanel()).setBackground(CColor.colorBG2);
		headerPanel.add(titlePanel);
		JLabel titleLabel;
		(titleLabel = new JLabel(SQLiteAPI.getTranslate("Accounts", Jalbevik.lang))).setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 16), this.scale));
		titleLabel.setBounds(0, 0, (int)(155 * this.scale), (int)(30 * this.scale));
		headerPanel.add(titleLabel);
		this.statusLabel.setForeground(Color.BLUE);
		this.statusLabel.setBounds(0, (int)(40 * this.scale), (int)(630 * this.scale), (int)(15 * this.scale));
		headerPanel.add(this.statusLabel);
		footerPanel.setLayout(null);
		PanelAccountMain owner = this;
		JPanel buttonPanel;
		(buttonPanel = new JPanel()).setBackground(CColor.colorBG2);
		buttonPanel.setBounds(0, 0, (int)(280 * owner.scale), (int)(50 * owner.scale));
		buttonPanel.setLayout(null);
		buttonPanel.add(owner.closeButton);
		owner.closeButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 16), owner.scale));
		owner.closeButton.addActionListener(new ExitAccountListener(owner));
		buttonPanel.add(owner.closeButton);
		owner.closeButton.setFocusPainted(false);
		owner.closeButton.setBounds((int)(150 * owner.scale), (int)(10 * owner.scale), (int)(100 * owner.scale), (int)(30 * owner.scale));
		footerPanel.add(buttonPanel);
		// If registering selection listening fails, the exception is only printed; the panel is
		// still built and its rows still loaded.
		try {
			this.excelEvents.selectionListen(workbookName, addinName, false);
		} catch (Exception e) {
			Exception error = e;
			e.printStackTrace();
		}
		loadlist();
		new Timer(2000, new ClearAccountFilterListener(this));
	}

	/**
	 * Clears the model first, so calling this again rebuilds the same four rows instead of
	 * appending duplicates. The labels must match, character for character, the strings that
	 * editAccount and clearAccount compare against, or those methods do nothing for that row.
	 */
	public static void loadlist() {
		((DefaultTableModel)PanelAccountMain.accountTable.getModel()).setRowCount(0);
		Vector<String> row1;
		(row1 = new Vector<String>()).add("Nasdaq");
		((DefaultTableModel)PanelAccountMain.accountTable.getModel()).addRow(row1);
		(row1 = new Vector<String>()).add("Royalflush iFinD");
		((DefaultTableModel)PanelAccountMain.accountTable.getModel()).addRow(row1);
		(row1 = new Vector<String>()).add("S&P Global Energy");
		((DefaultTableModel)PanelAccountMain.accountTable.getModel()).addRow(row1);
		(row1 = new Vector<String>()).add("Zema Marketplace");
		((DefaultTableModel)PanelAccountMain.accountTable.getModel()).addRow(row1);
	}

	private JScrollPane buildTablePane() {
		(PanelAccountMain.accountTable = new AccountTable(this, 0, 1)).setAutoCreateRowSorter(true);
		PanelAccountMain.accountTable.getTableHeader().setReorderingAllowed(false);
		PanelAccountMain.accountTable.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), this.scale));
		PanelAccountMain.accountTable.addMouseListener(new AccountMouseHandler(this));
		this.rowSorter = new TableRowSorter(PanelAccountMain.accountTable.getModel());
		PanelAccountMain.accountTable.setRowSorter(this.rowSorter);
		TableColumnModel columnModel;
		(columnModel = PanelAccountMain.accountTable.getColumnModel()).getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("Account", Jalbevik.lang));
		columnModel.getColumn(0).setPreferredWidth((int)(150 * this.scale));
		// Rows become five unscaled pixels taller than the table's default row height.
		PanelAccountMain.accountTable.setRowHeight(PanelAccountMain.accountTable.getRowHeight() + 5);
		int done = 0;
		// keep trying until the wrapping renderer is installed
		while (done == 0) {
			try {
				PanelAccountMain.accountTable.setDefaultRenderer(String.class, new WrapTableCellRenderer());
				done = 1;
			} catch (Exception ex) {
			}
		}
		((JComponent)PanelAccountMain.accountTable.getDefaultRenderer(Boolean.class)).setOpaque(true);
		PanelAccountMain.accountTable.setRowSelectionAllowed(true);
		PanelAccountMain.accountTable.getTableHeader().setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 14), this.scale));
		// Mode 2 is multiple-interval selection, yet edit and clear act only on the first selected
		// row, because getSelectedRow returns the lowest selected index.
		PanelAccountMain.accountTable.setSelectionMode(2);
		JScrollPane scrollPane;
		(scrollPane = new JScrollPane(PanelAccountMain.accountTable)).setBounds(0, 0, (int)(630 * this.scale), (int)(400 * this.scale));
		// Stretching the table to the viewport's height lets clicks below the last row still reach
		// the table's mouse listener.
		PanelAccountMain.accountTable.setFillsViewportHeight(true);
		return scrollPane;
	}

	public void editAccount() {
		// getSelectedRow gives a view index and JTable.getValueAt takes view coordinates, so
		// sorting does not misroute the lookup; with no selection the index is -1 and the lookup
		// throws.
		String selected = PanelAccountMain.accountTable.getValueAt(PanelAccountMain.accountTable.getSelectedRow(), 0).toString();
		if (selected.equals("Nasdaq")) {
			try {
				String split;
				// Line breaks are stripped before decoding, matching the save path, which strips
				// them before encoding so the file holds a single line.
				String accountDetails = CommonMethods.decode(CommonMethods.readFile(nasdaqFile).replace("\r", "").replace("\n", ""));
				InputBox box;
				(box = new InputBox(new JDialog(), new Point((int)MouseInfo.getPointerInfo().getLocation().getX(), (int)MouseInfo.getPointerInfo().getLocation().getY()), SQLiteAPI.getTranslate("Nasdaq Account Settings", Jalbevik.lang), "    " + SQLiteAPI.getTranslate("Nasdaq API Key", Jalbevik.lang), accountDetails)).dialog.getLocation();
				// The box opens at the mouse pointer with the decoded key as its initial text; a
				// null result returns at once and leaves the file unchanged.
				if ((split = box.getSelectionValue()) == null) {
					return;
				}
				String list = split.replace("\n", "").replace("\r", "");
				String accountDetails2 = CommonMethods.encode(list);
				CommonMethods.writeFile(nasdaqFile, accountDetails2);
				return;
			} catch (Exception e) {
				return;
			}
		} else if (selected.equals("S&P Global Energy")) {
			try {
				String split;
				// The box's combined result is split on this regex; if the separator is missing,
				// list[1] throws, the catch prints the error, and nothing is written.
				String delimiter = "\\@\\|\\+";
				String accountDetails = CommonMethods.decode(CommonMethods.readFile(spglobalFile).replace("\r", "").replace("\n", ""));
				String[] DetailArray;
				// Splitting with limit -1 keeps trailing empties, so "user:" gives ["user", ""]; a
				// value with no colon yields one element and is replaced by two empty strings, so
				// DetailArray[1] always exists. With "a:b:c" only a and b are shown.
				if ((DetailArray = accountDetails.split(":", -1)).length == 1) {
					DetailArray = ":".split(":", -1);
				}
				InputBox2 box;
				(box = new InputBox2(new JDialog(), new Point((int)MouseInfo.getPointerInfo().getLocation().getX(), (int)MouseInfo.getPointerInfo().getLocation().getY()), SQLiteAPI.getTranslate("S&P Global Energy Account Settings", Jalbevik.lang), "    " + SQLiteAPI.getTranslate("SPGE UserID", Jalbevik.lang), "    " + SQLiteAPI.getTranslate("SPGE Password", Jalbevik.lang), DetailArray[0], DetailArray[1])).dialog.getLocation();
				if ((split = box.getSelectionValue()) == null) {
					return;
				}
				split = split.replace("\n", "").replace("\r", "");
				String[] list = (split = split.replace("\n", "").replace("\r", "")).split(delimiter, -1);
				// The two fields are saved as one colon-joined, encoded line, the same form the
				// read step above splits.
				String accountDetails2 = CommonMethods.encodeNoURL(String.valueOf(list[0]) + ":" + list[1]);
				CommonMethods.writeFile(spglobalFile, accountDetails2);
				return;
			} catch (Exception e) {
				Exception split = e;
				e.printStackTrace();
				return;
			}
		}else if (selected.equals("Zema Marketplace")) {
			try {
				String split;
				String delimiter = "\\@\\|\\+";
				String accountDetails = CommonMethods.decode(CommonMethods.readFile(morningstarFile).replace("\r", "").replace("\n", ""));
				String[] DetailArray;
				// Uses the same colon layout and two-empty-string fallback as the branch above,
				// but reads and writes its own file.
				if ((DetailArray = accountDetails.split(":", -1)).length == 1) {
					DetailArray = ":".split(":", -1);
				}
				InputBox2 box;
				(box = new InputBox2(new JDialog(), new Point((int)MouseInfo.getPointerInfo().getLocation().getX(), (int)MouseInfo.getPointerInfo().getLocation().getY()), SQLiteAPI.getTranslate("Zema Marketplace Account Settings", Jalbevik.lang), "    " + SQLiteAPI.getTranslate("Zema Marketplace UserID", Jalbevik.lang), "    " + SQLiteAPI.getTranslate("Zema Marketplace Password", Jalbevik.lang), DetailArray[0], DetailArray[1])).dialog.getLocation();
				if ((split = box.getSelectionValue()) == null) {
					return;
				}
				split = split.replace("\n", "").replace("\r", "");
				String[] list = (split = split.replace("\n", "").replace("\r", "")).split(delimiter, -1);
				String accountDetails2 = CommonMethods.encodeNoURL(String.valueOf(list[0]) + ":" + list[1]);
				CommonMethods.writeFile(morningstarFile, accountDetails2);
				return;
			} catch (Exception e) {
				Exception split = e;
				e.printStackTrace();
				return;
			}
		} else if (selected.equals("Royalflush iFinD")) {
			try {
				String split;
				String delimiter = "\\@\\|\\+";
				// This account separates its fields with a comma, and its second field is stored
				// encoded inside the encoded whole; reading therefore decodes the whole line here
				// and decodes the second field again when seeding the box.
				String accountDetails = CommonMethods.decode(CommonMethods.readFile(ifindFile).replace("\r", "").replace("\n", ""));
				String[] DetailArray;
				// With no comma, both fields fall back to empty strings, as in the colon branches.
				if ((DetailArray = accountDetails.split(",", -1)).length == 1) {
					DetailArray = ",".split(",", -1);
				}
				InputBox2 box;
				(box = new InputBox2(new JDialog(), new Point((int)MouseInfo.getPointerInfo().getLocation().getX(), (int)MouseInfo.getPointerInfo().getLocation().getY()), SQLiteAPI.getTranslate("Clipperdata Account Settings", Jalbevik.lang), "    " + SQLiteAPI.getTranslate("Clipperdata UserID", Jalbevik.lang), "    " + SQLiteAPI.getTranslate("Clipperdata Password", Jalbevik.lang), DetailArray[0], CommonMethods.decode(DetailArray[1]))).dialog.getLocation();
				if ((split = box.getSelectionValue()) == null) {
					return;
				}
				split = split.replace("\n", "").replace("\r", "");
				String[] list = (split = split.replace("\n", "").replace("\r", "")).split(delimiter, -1);
				// Encoding is done in two layers, first the second field and then the comma-joined
				// pair, mirroring the two decodes on read; dropping a layer on either side breaks
				// reading back saved values.
				String accountDetails2 = CommonMethods.encode(String.valueOf(list[0]) + "," + CommonMethods.encode(list[1]));
				CommonMethods.writeFile(ifindFile, accountDetails2);
				return;
			} catch (Exception e) {
				Exception split = e;
				e.printStackTrace();
				return;
			}
		}
	}

	public void clearAccount() {
		String selected = PanelAccountMain.accountTable.getValueAt(PanelAccountMain.accountTable.getSelectedRow(), 0).toString();
		// The prompt joins two translated phrases with the account label in quotes; only a "Yes"
		// response clears anything.
		String resp = new QuestionBox(null, CommonMethods.getMonitorPoint(100, 100), SQLiteAPI.getTranslate("Clear Account Settings", Jalbevik.lang), new StringBuilder(String.valueOf(SQLiteAPI.getTranslate("Are you sure you want to clear the", Jalbevik.lang))).append(" \n ").append(SQLiteAPI.getTranslate("account settings for", Jalbevik.lang)).append(" '").append(selected).append("'?").toString(), false).getSelectionValue();
		// The look and feel is set to Nimbus after the dialog returns, whatever the answer.
		CommonMethods.setLookFeel("Nimbus");
		// A label matching none of the four branches leaves every file untouched even after "Yes".
		if (resp.equals("Yes")) {
			if (selected.equals("Nasdaq")) {
				// Clearing overwrites the matching file with empty content instead of removing it.
				CommonMethods.writeFile(nasdaqFile, "");
			} else if (selected.equals("S&P Global Energy")) {
				CommonMethods.writeFile(spglobalFile, "");
			} else if (selected.equals("Zema Marketplace")) {
				CommonMethods.writeFile(morningstarFile, "");
			} else if (selected.equals("Royalflush iFinD")) {
				CommonMethods.writeFile(ifindFile, "");
			}
		}
	}

	// shows the context menu; its items are only enabled while rows are selected
	static void showPopupMenu(PanelAccountMain owner, MouseEvent event) {
		// The menu opens at the event's coordinates relative to the clicked component, and the
		// enabled state is set after it is shown, from the static table's current selection.
		owner.popupMenu.show(event.getComponent(), event.getX(), event.getY());
		// Disabling both items here keeps the popup path from calling editAccount or clearAccount
		// with row -1.
		if (accountTable.getSelectedRows().length == 0) {
			owner.editItem.setEnabled(false);
			owner.clearItem.setEnabled(false);
			return;
		}
		owner.editItem.setEnabled(true);
		owner.clearItem.setEnabled(true);
	}
}
