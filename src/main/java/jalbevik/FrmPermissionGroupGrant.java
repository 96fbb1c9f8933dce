/*
 * Runs a modal dialog where users are moved between two tables, one for users outside a permission
 * group and one for users inside it, and the resulting split is saved. The constructor lays out
 * scaled, absolutely positioned panels, fills both tables through loadUsers, and attaches listener
 * objects that call back into the static helpers here. moveSelectedRows shifts rows between the
 * two table models, and saveGroupUsers reads the hidden id column of both models to store the
 * grant. applyFilter depends on txtUnassignedFilter and txtAssignedFilter being set before it is
 * called.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.StringJoiner;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/**
 * Dialog whose package-visible fields are read and changed by the listener classes and by the
 * static helpers below, so they form its shared state.
 */
public class FrmPermissionGroupGrant extends JDialog {
	JTable tblUnassignedUsers;
	JTable tblAssignedUsers;
	/**
	 * Every bound, width and font below is a base value multiplied by this factor and truncated by
	 * the int cast; for example, at a factor of 0.8 a 450 px width becomes 360.
	 */
	private float scale = CommonMethods.getScale2(1650);
	JTextField txtGroupCode;
	private JTextField txtGroupDescription;

	private JButton btnSave = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
	private JButton btnCancel = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));

	// Popup menus of the two user tables
	JPopupMenu pmnuUnassignedUsers = new JPopupMenu();
	JMenuItem mnuItemAddUser = new JMenuItem(
			SQLiteAPI.getTranslate("Add User To Permission Group", Jalbevik.lang));

	JPopupMenu pmnuAssignedUsers = new JPopupMenu();
	JMenuItem mnuItemRemoveUser = new JMenuItem(
			SQLiteAPI.getTranslate("Remove User From Permission Group", Jalbevik.lang));

	/**
	 * Kept as a field so applyFilter can set row filters on it; once it filters or sorts, view row
	 * indexes no longer equal model indexes.
	 */
	TableRowSorter<?> sorterUnassigned;
	JLabel lblUnassignedUsers = new JLabel("");
	/**
	 * applyFilter decides whether to clear the unassigned filter from this field, not from the
	 * text passed to it.
	 */
	String txtUnassignedFilter = "";
	Timer unassignedFilterTimer;

	TableRowSorter<?> sorterAssigned;
	JLabel lblAssignedUsers = new JLabel("");
	String txtAssignedFilter = "";
	Timer assignedFilterTimer;

	/**
	 * An empty group code means the constructor skips loadUsers, so both tables start empty.
	 */
	private String groupCode = "";
	private String groupDescription = "";
	int permissionGroupId = -1;

	private static String filesPath = CommonMethods.getCurr() + "/files/";
	private static String logoPath = filesPath + "curveserieslogo.png";
	
	public FrmPermissionGroupGrant(String passedGroupCode, String passedGroupDescription, int passedPermissionGroupId) {
		groupCode = passedGroupCode;
		groupDescription = passedGroupDescription;
		permissionGroupId = passedPermissionGroupId;

		ImageIcon img = new ImageIcon(logoPath);
		((Frame) this.getOwner()).setIconImage(img.getImage());

		JPanel ContentPanel = new JPanel();
		ContentPanel.setBackground(CColor.colorBG2);
		setContentPane(ContentPanel);
		this.setAlwaysOnTop(true);
		this.setTitle(SQLiteAPI.getTranslate("User Permission", Jalbevik.lang));
		ContentPanel.setBounds(0, 0, (int) (97 * scale), (int) (833 * scale));

		// With a null layout, each child shows only where its explicit setBounds places it; a
		// child without bounds has zero size.
		ContentPanel.setLayout(null);

		ContentPanel.setBackground(CColor.colorBG2);

		JPanel pnlHeader = new JPanel();
		pnlHeader.setBackground(CColor.colorBG2);
		pnlHeader.setBackground(CColor.colorBG2);
		pnlHeader.setLocation((int) (20 * scale), (int) (20 * scale));
		pnlHeader.setSize((int) (950 * scale), (int) (100 * scale));

		JPanel pnlLeftMatchedGroup = new JPanel();
		pnlLeftMatchedGroup.setBackground(CColor.colorBG2);
		pnlLeftMatchedGroup.setBounds((int) (20 * scale), (int) (120 * scale), (int) (450 * scale),
				(int) (650 * scale));

		JPanel pnlRightAssignedGroup = new JPanel();
		pnlRightAssignedGroup.setBackground(CColor.colorBG2);
		pnlRightAssignedGroup.setBounds((int) (480 * scale), (int) (120 * scale), (int) (530 * scale),
				(int) (650 * scale));

		JPanel pnlButtonBar = new JPanel();
		pnlButtonBar.setBackground(CColor.colorBG2);
		pnlButtonBar.setBackground(CColor.colorBG2);
		pnlButtonBar.setBounds((int) (700 * scale), (int) (780 * scale), (int) (280 * scale), (int) (50 * scale));

		// These flags match the handlers given to the table inside the same panel: false for the
		// left panel and true for the right panel.
		pnlLeftMatchedGroup.setTransferHandler(new TableTransferHandler(false, false, true));
		pnlRightAssignedGroup.setTransferHandler(new TableTransferHandler(true, false, true));

		// ---------------------------------------------------
		// Adding all Panels
		// ---------------------------------------------------
		ContentPanel.add(pnlHeader);
		ContentPanel.add(pnlLeftMatchedGroup);
		ContentPanel.add(pnlRightAssignedGroup);
		ContentPanel.add(pnlButtonBar);
		// ---------------------------------------------------
		pnlLeftMatchedGroup.setLayout(null);

		{
			tblUnassignedUsers = new PermissionGroupGrantSecondTable(FrmPermissionGroupGrant.this, 0, 3);
			tblUnassignedUsers.setAutoCreateRowSorter(true);
			tblUnassignedUsers
					.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
			tblUnassignedUsers
					.addKeyListener(new PermissionGroupGrantSearchKeyAdapter(FrmPermissionGroupGrant.this));
			tblUnassignedUsers.addMouseListener(new PermissionGroupGrantMouseAdapter(FrmPermissionGroupGrant.this));
			// --------------------
			// filter functionality adapter
			// --------------------

			sorterUnassigned = new TableRowSorter<>(tblUnassignedUsers.getModel());
			tblUnassignedUsers.setRowSorter(sorterUnassigned);

			// --------------------

			final TableColumnModel columnModel = tblUnassignedUsers.getColumnModel();
			// Assign names to the standard columns
			columnModel.getColumn(0).setHeaderValue(
					SQLiteAPI.getTranslate("Permission Group", Jalbevik.lang));
			columnModel.getColumn(1)
					.setHeaderValue(SQLiteAPI.getTranslate("Group Description", Jalbevik.lang));

			columnModel.getColumn(0).setPreferredWidth((int) (150 * scale));
			columnModel.getColumn(1).setPreferredWidth((int) (300 * scale));

			// Removes the third column only from the view; the model keeps it, and
			// moveSelectedRows and saveGroupUsers read it as the user id.
			tblUnassignedUsers.removeColumn(columnModel.getColumn(2));
			tblUnassignedUsers.setRowHeight(tblUnassignedUsers.getRowHeight() + (int) (5 * scale));

			// Add the enabling of the dragable components
			tblUnassignedUsers.setDragEnabled(true);
			tblUnassignedUsers.setDefaultRenderer(String.class, new WrapTableCellRenderer());
			// ---------------------

			tblUnassignedUsers.setRowSelectionAllowed(true);

			tblUnassignedUsers.getTableHeader()
					.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));

			tblUnassignedUsers.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			tblUnassignedUsers.setTransferHandler(new TableTransferHandler(false, false, true));

			JScrollPane scrollPane = new JScrollPane(tblUnassignedUsers);
			scrollPane.setBounds(0, 0, (int) (450 * scale), (int) (650 * scale));

			tblUnassignedUsers.setFillsViewportHeight(true);
			pnlLeftMatchedGroup.add(scrollPane);
		}

		JPopupMenu pmnuApprovedGroups = new JPopupMenu();
		pmnuApprovedGroups.setBounds(0, 0, (int) (200 * scale), (int) (50 * scale));
		pnlLeftMatchedGroup.add(pmnuApprovedGroups);

		// Assigned users table
		pnlRightAssignedGroup.setLayout(null);

		{

			// The right-hand table gets its own key and mouse listener types, and these pair with
			// the assigned filter field and the remove-user menu.
			tblAssignedUsers = new PermissionGroupGrantTable(FrmPermissionGroupGrant.this, 0, 3);

			tblAssignedUsers.setAutoCreateRowSorter(true);
			tblAssignedUsers
					.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
			tblAssignedUsers
					.addKeyListener(new PermissionGroupGrantFilterKeyAdapter(FrmPermissionGroupGrant.this));
			tblAssignedUsers
					.addMouseListener(new PermissionGroupGrantPopupMouseAdapter(FrmPermissionGroupGrant.this));
			// --------------------
			// filter functionality adapter
			// --------------------

			sorterAssigned = new TableRowSorter<>(tblAssignedUsers.getModel());
			tblAssignedUsers.setRowSorter(sorterAssigned);

			// --------------------

			final TableColumnModel columnModel = tblAssignedUsers.getColumnModel();
			// Assign names to the standard columns
			columnModel.getColumn(0).setHeaderValue(SQLiteAPI.getTranslate("User ID", Jalbevik.lang));
			columnModel.getColumn(1).setHeaderValue(SQLiteAPI.getTranslate("User Name", Jalbevik.lang));

			columnModel.getColumn(0).setPreferredWidth((int) (150 * scale));
			columnModel.getColumn(1).setPreferredWidth((int) (300 * scale));

			// The id column is hidden here too, so copySelectedRows, which works on view columns,
			// copies only the two visible columns.
			tblAssignedUsers.removeColumn(columnModel.getColumn(2));
			tblAssignedUsers.setRowHeight(tblAssignedUsers.getRowHeight() + (int) (5 * scale));

			tblAssignedUsers.setDefaultRenderer(String.class, new WrapTableCellRenderer());
			// ---------------------

			tblAssignedUsers.setRowSelectionAllowed(true);

			tblAssignedUsers.getTableHeader()
					.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));

			tblAssignedUsers.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			tblAssignedUsers.setTransferHandler(new TableTransferHandler(true, false, true));

			JScrollPane scrollPane = new JScrollPane(tblAssignedUsers);
			scrollPane.setBounds(0, 0, (int) (450 * scale), (int) (650 * scale));

			tblAssignedUsers.setFillsViewportHeight(true);
			pnlRightAssignedGroup.add(scrollPane);
		}
		// ---------------------
		// Unassigned users menu
		// ---------------------
		pmnuUnassignedUsers.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
		pnlLeftMatchedGroup.add(pmnuUnassignedUsers);
		pmnuUnassignedUsers.setBounds(0, 0, (int) (165 * scale), (int) (100 * scale));

		mnuItemAddUser.addActionListener(new PermissionGroupGrantRefreshAction(FrmPermissionGroupGrant.this));
		pmnuUnassignedUsers.add(mnuItemAddUser);

		// ---------------------
		// Assigned users menu
		// ---------------------
		pmnuAssignedUsers.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
		pnlRightAssignedGroup.add(pmnuAssignedUsers);
		pmnuAssignedUsers.setBounds(0, 0, (int) (165 * scale), (int) (100 * scale));
		mnuItemRemoveUser.addActionListener(new PermissionGroupGrantActionListener(FrmPermissionGroupGrant.this));
		pmnuAssignedUsers.add(mnuItemRemoveUser);

		mnuItemAddUser.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		mnuItemRemoveUser.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

		// ---------------------------------------------------
		// Start of pnlHeader
		// ---------------------------------------------------
		pnlHeader.setLayout(null);

		{
			JPanel pnlSubHeader1 = new JPanel();
			pnlSubHeader1.setBackground(CColor.colorBG2);
			pnlSubHeader1.setBounds(0, 0, (int) (990 * scale), (int) (100 * scale));
			pnlSubHeader1.setLayout(null);

			JLabel lblGroupCode = new JLabel(SQLiteAPI.getTranslate("Permission Group Code", Jalbevik.lang));
			lblGroupCode.setBounds(0, 0, (int) (200 * scale), (int) (30 * scale));
			pnlSubHeader1.add(lblGroupCode);
			lblGroupCode.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));

			txtGroupCode = new JTextField();
			txtGroupCode.setBounds((int) (200 * scale), 0, (int) (220 * scale), (int) (30 * scale));
			pnlSubHeader1.add(txtGroupCode);
			txtGroupCode.setColumns(10);
			txtGroupCode.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

			JLabel lblGroupDescription = new JLabel(SQLiteAPI.getTranslate("Group Description", Jalbevik.lang));
			lblGroupDescription.setBounds((int) (470 * scale), 0, (int) (200 * scale), (int) (30 * scale));
			pnlSubHeader1.add(lblGroupDescription);
			lblGroupDescription
					.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));

			txtGroupDescription = new JTextField();
			txtGroupDescription.setColumns(10);
			txtGroupDescription.setBounds((int) (670 * scale), 0, (int) (220 * scale), (int) (30 * scale));
			pnlSubHeader1.add(txtGroupDescription);
			txtGroupDescription.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

			JLabel lblUnmatched = new JLabel(SQLiteAPI.getTranslate("Users Without Permission:", Jalbevik.lang));
			lblUnmatched.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
			pnlSubHeader1.add(lblUnmatched);

			lblUnmatched.setBounds(0, (int) (70 * scale), (int) (200 * scale), (int) (30 * scale));

			JLabel lblAssigned = new JLabel(SQLiteAPI.getTranslate("User With Permission:", Jalbevik.lang));
			lblAssigned.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
			pnlSubHeader1.add(lblAssigned);
			lblAssigned.setBounds((int) (460 * scale), (int) (70 * scale), (int) (200 * scale), (int) (30 * scale));

			lblUnassignedUsers.setForeground(Color.BLUE);
			lblUnassignedUsers.setBounds((int) (250 * scale), (int) (70 * scale), (int) (150 * scale), (int) (30 * scale));

			lblAssignedUsers.setForeground(Color.BLUE);
			lblAssignedUsers.setBounds((int) (670 * scale), (int) (70 * scale), (int) (200 * scale), (int) (30 * scale));

			lblUnassignedUsers.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
			lblAssignedUsers.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

			pnlSubHeader1.add(lblUnassignedUsers);
			pnlSubHeader1.add(lblAssignedUsers);

			pnlHeader.add(pnlSubHeader1);

		}
		// ---------------------------------------------------
		// End of pnlHeader
		// ---------------------------------------------------
		pnlButtonBar.setLayout(null);
		{
			JPanel pnlButtons = new JPanel();
			pnlButtons.setBackground(CColor.colorBG2);
			pnlButtons.setBounds(0, 0, (int) (250 * scale), (int) (50 * scale));

			pnlButtons.setLayout(null);
			{
				btnSave.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
				btnSave.addActionListener(new PermissionGroupGrantCloseSaveAction(FrmPermissionGroupGrant.this));
				pnlButtons.add(btnSave);

				btnCancel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
				btnCancel.addActionListener(new PermissionGroupGrantCloseAction(FrmPermissionGroupGrant.this));
				pnlButtons.add(btnCancel);
				

				btnSave.setFocusPainted(false);
				btnCancel.setFocusPainted(false);
				
				btnSave.setBounds(0, 0, (int) (100 * scale), (int) (30 * scale));
				btnCancel.setBounds((int) (120 * scale), 0, (int) (100 * scale), (int) (30 * scale));
				btnSave.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
				btnCancel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
			}
			pnlButtonBar.add(pnlButtons);

		}

		// The text fields show the values passed to the constructor, and users are loaded only for
		// an existing group code.
		this.txtGroupCode.setText(groupCode);
		this.txtGroupDescription.setText(groupDescription);
		if (!groupCode.equals("")) {
			loadUsers(permissionGroupId);
		}
		// Both timers use a 2000 ms delay and are created but not started here; their listener
		// classes decide what happens when they fire.
		unassignedFilterTimer = new Timer(2000, new PermissionGroupGrantClearFilterAction(FrmPermissionGroupGrant.this));
		assignedFilterTimer = new Timer(2000, new PermissionGroupGrantClearTextAction(FrmPermissionGroupGrant.this));
		// Modality is set last, so a caller's later setVisible(true) blocks until the dialog
		// closes.
		this.setModal(true);

	}

	/**
	 * An empty FrmUsersAndPermissions.local_db selects the web service, and any other value
	 * selects the local SQLite store. Rows are appended without clearing the tables first, so each
	 * call adds to what is already shown.
	 */
	private void loadUsers(int passedPermissionGroupId) {
		String[][] ar;
		String[][] ar2;
		if (FrmUsersAndPermissions.local_db.equals("")) {
			ar = WebServiceOps.getOpUsersNotInPermission(passedPermissionGroupId);
			ar2 = WebServiceOps.getOpUsersInPermission(passedPermissionGroupId);
		} else {
			ar = SQLiteAPI.getOpUsersNotInPermission(passedPermissionGroupId);
			ar2 = SQLiteAPI.getOpUsersInPermission(passedPermissionGroupId);
		}

		// Each inner array needs at least three entries, for column 0, column 1 and the hidden id,
		// or indexing throws. An empty result adds no rows.
		for (int i = 0; i <= ar.length - 1; i++) {
			Vector ob = new Vector();
			ob.add(ar[i][0]);
			ob.add(ar[i][1]);
			ob.add(ar[i][2]);
			DefaultTableModel model = (DefaultTableModel) tblUnassignedUsers.getModel();
			model.addRow(ob);

		}
		for (int i = 0; i <= ar2.length - 1; i++) {
			Vector ob = new Vector();
			ob.add(ar2[i][0]);
			ob.add(ar2[i][1]);
			ob.add(ar2[i][2]);
			DefaultTableModel model = (DefaultTableModel) tblAssignedUsers.getModel();
			model.addRow(ob);

		}
	}

	// Moves the selected rows of one table to the other table
	static void moveSelectedRows(FrmPermissionGroupGrant grant, JTable fromTable, JTable toTable) {
		int[] selectedRows = fromTable.getSelectedRows();
		DefaultTableModel fromModel = (DefaultTableModel) fromTable.getModel();
		DefaultTableModel toModel = (DefaultTableModel) toTable.getModel();
		for (int i = selectedRows.length - 1; i >= 0; i--) {
			int modelRow = fromTable.convertRowIndexToModel(selectedRows[i]);
			Vector ob = new Vector();
			ob.add(fromModel.getValueAt(modelRow, 0));
			ob.add(fromModel.getValueAt(modelRow, 1));
			ob.add(fromModel.getValueAt(modelRow, 2));
			toModel.addRow(ob);
			fromModel.removeRow(modelRow);
		}
	}

	// Saves the user ids of both tables for the permission group
	static void saveGroupUsers(FrmPermissionGroupGrant grant) {
		String idSeparator = "!|%";
		StringJoiner unassignedIds = new StringJoiner(idSeparator);
		StringJoiner assignedIds = new StringJoiner(idSeparator);
		String fieldSeparator = "%|!";
		int unassignedCount = grant.tblUnassignedUsers.getModel().getRowCount();
		int assignedCount = grant.tblAssignedUsers.getModel().getRowCount();
		for (int i = 0; i <= unassignedCount - 1; i++) {
			unassignedIds.add(grant.tblUnassignedUsers.getModel().getValueAt(i, 2).toString());
		}
		String unassigned = unassignedIds.toString();
		for (int i = 0; i <= assignedCount - 1; i++) {
			assignedIds.add(grant.tblAssignedUsers.getModel().getValueAt(i, 2).toString());
		}
		String assigned = assignedIds.toString();
		String request = grant.txtGroupCode.getText() + fieldSeparator + grant.permissionGroupId + fieldSeparator
				+ unassigned + fieldSeparator + assigned;
		System.out.println(assigned);
		// In the web case the whole joined request is sent and the method returns. In the SQLite
		// case the same parts are passed as separate arguments.
		if (FrmUsersAndPermissions.local_db.equals("")) {
			WebServiceAPI.opAddUserToPermissionGroup(request, "usertopermission");
			return;
		}
		SQLiteAPI.opAddUserToPermissionGroup(grant.txtGroupCode.getText(), grant.permissionGroupId, unassigned,
				assigned);
	}

	// Copies the selected rows as quoted, tab separated text
	static void copySelectedRows(FrmPermissionGroupGrant grant, JTable table) {
		int[] selectedRows = table.getSelectedRows();
		StringJoiner rows = new StringJoiner("\n");
		for (int i = 0; i <= selectedRows.length - 1; i++) {
			StringJoiner cells = new StringJoiner("\t");
			for (int col = 0; col <= table.getColumnCount() - 1; col++) {
				cells.add("\"" + table.getValueAt(selectedRows[i], col) + "\"");
			}
			rows.add(cells.toString());
		}
		ClipBoard.setClipboard(rows.toString());
	}

	// Filters the first two columns; tableIndex 1 is the unassigned users table
	static void applyFilter(FrmPermissionGroupGrant grant, int tableIndex, String filterText) {
		ArrayList<RowFilter<Object, Object>> filters = new ArrayList<>(2);
		try {
			filters.add(RowFilter.regexFilter(filterText, 0));
			filters.add(RowFilter.regexFilter(filterText, 1));
		} catch (PatternSyntaxException e) {
			return;
		}
		RowFilter<Object, Object> filter = RowFilter.orFilter(filters);
		if (tableIndex == 1) {
			// When the stored filter text is empty, the row filter is removed entirely instead of
			// applying the compiled filter.
			if (grant.txtUnassignedFilter.equals("")) {
				grant.sorterUnassigned.setRowFilter(null);
				return;
			}
			grant.sorterUnassigned.setRowFilter(filter);
			return;
		}
		if (grant.txtAssignedFilter.equals("")) {
			grant.sorterAssigned.setRowFilter(null);
			return;
		}
		grant.sorterAssigned.setRowFilter(filter);
	}

	/**
	 * Shows the popup at the click point in the clicked component, then enables the add item only
	 * when at least one unassigned row is selected.
	 */
	static void showUnassignedUsersMenu(FrmPermissionGroupGrant grant, MouseEvent event) {
		grant.pmnuUnassignedUsers.show(event.getComponent(), event.getX(), event.getY());
		if (grant.tblUnassignedUsers.getSelectedRows().length == 0) {
			grant.mnuItemAddUser.setEnabled(false);
			return;
		}
		grant.mnuItemAddUser.setEnabled(true);
	}

	/**
	 * Works the same way as showUnassignedUsersMenu for the assigned table, enabling the remove
	 * item only when at least one assigned row is selected.
	 */
	static void showAssignedUsersMenu(FrmPermissionGroupGrant grant, MouseEvent event) {
		grant.pmnuAssignedUsers.show(event.getComponent(), event.getX(), event.getY());
		if (grant.tblAssignedUsers.getSelectedRows().length == 0) {
			grant.mnuItemRemoveUser.setEnabled(false);
			return;
		}
		grant.mnuItemRemoveUser.setEnabled(true);
	}
}
