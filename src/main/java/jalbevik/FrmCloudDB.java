/*
 * Builds a modal Swing dialog for picking one of two servers and editing the connection settings
 * of a database: type, endpoint, port, name, username and password. The form is filled from static
 * settings on FrmUsersAndPermissions, and the server number is read from a file under the files
 * folder. The listener objects are handed this instance and reach its package-visible fields.
 * applySettings reads those fields back, records the server number, creates the database for the
 * chosen type, then takes the settings from the global store and passes them to the local store.
 * Because the dialog is modal, the constructor returns only after it closes.
 */
package jalbevik;

import java.awt.Font;
import java.awt.Point;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

public class FrmCloudDB {
	JDialog dialog;
	private JPanel mainPanel;
	private JButton okButton;
	private JButton cancelButton;
	/**
	 * Starting folder of the file chooser in selectFile.
	 */
	private String currentDir = CommonMethods.getCurr() + "/";
	/**
	 * Every bound and font below is multiplied by this factor; with a scale of 1.5 the 550 by 350
	 * dialog becomes 825 by 525 pixels.
	 */
	float scale = CommonMethods.getScale();

	private ButtonGroup serverGroup = new ButtonGroup();
	/**
	 * Left package-visible because applySettings reads its selection through the instance it
	 * receives.
	 */
	JRadioButton server1Button = new JRadioButton(SQLiteAPI.getTranslate("Server 1", Jalbevik.lang));
	private JRadioButton server2Button = new JRadioButton(SQLiteAPI.getTranslate("Server 2", Jalbevik.lang));
	/**
	 * This button is replaced by a new one in createFieldsPanel before anything is laid out or
	 * wired.
	 */
	JButton browseButton = new JButton();

	JComboBox dbTypeCombo = new JComboBox();
	JTextField endpointField = new JTextField();
	JTextField portField = new JTextField();
	JTextField dbNameField = new JTextField();
	JTextField usernameField = new JTextField();
	JPasswordField passwordField = new JPasswordField();

	private String filesDir = CommonMethods.getCurr() + "/files/";

	/**
	 * Holds the server number as text; createFieldsPanel reads it and applySettings writes "1" or
	 * "2".
	 */
	String dbNoFile = filesDir + "dbno";
	String internalDbFile = filesDir + "internaldb";
	String internalDb2File = filesDir + "internaldb2";

	public FrmCloudDB(JDialog dialog, Point point, boolean flag) {
		// The passed dialog becomes the owner of a new dialog, and the owner's position comes in
		// as the point argument.
		this.dialog = new JDialog(dialog);

		// UIManager defaults are global, so these combo colours apply to the whole look and feel,
		// not just this dialog.
		UIManager.put("ComboBox.selectionBackground", new ColorUIResource(CColor.colorBG2));
		UIManager.put("ComboBox.selectionForeground", new ColorUIResource(CColor.colorFG));

		JPanel contentPanel = new JPanel();
		contentPanel.setBackground(CColor.colorBG2);
		mainPanel = new JPanel();
		mainPanel.setBackground(CColor.colorBG2);
		contentPanel.add(mainPanel);
		// With a null layout, children appear only where their setBounds calls place them.
		contentPanel.setLayout(null);

		CommonMethods.setLookFeel("Nimbus");

		this.dialog.setBounds(0, 0, (int) (550f * scale), (int) (350f * scale));
		this.dialog.setTitle(SQLiteAPI.getTranslate("InternalDB Settings", Jalbevik.lang));

		mainPanel.setBounds(0, 0, (int) (550f * scale), (int) (350f * scale));
		mainPanel.setLayout(null);

		// Offsets the dialog 20 scaled pixels right and down from the given point; at scale 1, a
		// point of 100,100 puts it at 120,120.
		this.dialog.setLocation(point.x + (int) (20f * scale), point.y + (int) (20f * scale));

		JPanel panel1 = new JPanel();
		panel1.setBounds((int) (0f * scale), (int) (0f * scale), (int) (550f * scale), (int) (250f * scale));
		panel1.setBackground(CColor.colorBG2);
		JPanel panel2 = new JPanel();
		// panel2 starts where panel1 ends, at y 250, and holds the OK and Cancel row.
		panel2.setBounds((int) (0f * scale), (int) (250f * scale), (int) (550f * scale), (int) (50f * scale));
		panel2.setBackground(CColor.colorBG2);
		mainPanel.add(panel1);
		mainPanel.add(panel2);

		panel1.setLayout(null);
		panel1.add(createFieldsPanel());
		panel2.setLayout(null);
		// Unlike createFieldsPanel, this adds its panel to the given parent instead of returning
		// it.
		createButtonPanel(panel2);
		this.dialog.setContentPane(contentPanel);
		// The content pane must be set before setVisible, because a modal dialog blocks here until
		// it is disposed.
		this.dialog.setModal(true);
		this.dialog.setVisible(true);
	}

	private JPanel createFieldsPanel() {
		JPanel panel = new JPanel();
		panel.setBackground(CColor.colorBG2);
		panel.setBounds(0, 0, (int) (550f * scale), (int) (250f * scale));
		panel.setLayout(null);

		browseButton = new JButton();

		JLabel label1 = new JLabel(SQLiteAPI.getTranslate("DB Type", Jalbevik.lang));
		JLabel label2 = new JLabel(SQLiteAPI.getTranslate("Endpoint", Jalbevik.lang));
		JLabel label3 = new JLabel(SQLiteAPI.getTranslate("Port", Jalbevik.lang));
		JLabel label4 = new JLabel(SQLiteAPI.getTranslate("DB/SID Name", Jalbevik.lang));
		JLabel label5 = new JLabel(SQLiteAPI.getTranslate("DB Username", Jalbevik.lang));
		JLabel label6 = new JLabel(SQLiteAPI.getTranslate("DB Password", Jalbevik.lang));

		// Stays 1 when the file is missing or does not hold an integer; any other number, such as
		// 3, later selects server 2.
		int dbno = 1;
		try {
			dbno = Integer.parseInt(CommonMethods.readFile(dbNoFile));
		} catch (Exception ex) {
		}

		server1Button.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		server2Button.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		label1.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		label2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		label3.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		label4.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		label5.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		label6.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));

		dbTypeCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));
		endpointField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));
		portField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));
		dbNameField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));
		usernameField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));
		passwordField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));

		label1.setBounds((int) (20f * scale), (int) (60f * scale), (int) (100f * scale), (int) (30f * scale));
		label2.setBounds((int) (20f * scale), (int) (90f * scale), (int) (100f * scale), (int) (30f * scale));
		label3.setBounds((int) (20f * scale), (int) (120f * scale), (int) (100f * scale), (int) (30f * scale));
		label4.setBounds((int) (20f * scale), (int) (150f * scale), (int) (100f * scale), (int) (30f * scale));
		label5.setBounds((int) (20f * scale), (int) (180f * scale), (int) (100f * scale), (int) (30f * scale));
		label6.setBounds((int) (20f * scale), (int) (210f * scale), (int) (100f * scale), (int) (30f * scale));
		// Sits at x 490, right after the endpoint field when that field is shortened to 370 for
		// SQLite (120 + 370 = 490).
		browseButton.setBounds((int) (490f * scale), (int) (90f * scale), (int) (30f * scale), (int) (30f * scale));
		browseButton.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "folderopen.png"), (int) (15f * scale),
				(int) (15f * scale)));

		server1Button.setBounds((int) (20f * scale), (int) (20f * scale), (int) (150f * scale), (int) (30f * scale));
		server2Button.setBounds((int) (220f * scale), (int) (20f * scale), (int) (150f * scale), (int) (30f * scale));

		dbTypeCombo.setBounds((int) (120f * scale), (int) (60f * scale), (int) (400f * scale), (int) (30f * scale));
		endpointField.setBounds((int) (120f * scale), (int) (90f * scale), (int) (400f * scale), (int) (30f * scale));
		portField.setBounds((int) (120f * scale), (int) (120f * scale), (int) (400f * scale), (int) (30f * scale));
		dbNameField.setBounds((int) (120f * scale), (int) (150f * scale), (int) (400f * scale), (int) (30f * scale));
		usernameField.setBounds((int) (120f * scale), (int) (180f * scale), (int) (400f * scale), (int) (30f * scale));
		passwordField.setBounds((int) (120f * scale), (int) (210f * scale), (int) (400f * scale), (int) (30f * scale));

		// applySettings branches on these exact texts: it matches "SQLite", "Postgresql" and
		// "Oracle" exactly, and matches the two Microsoft entries and the two MySQL entries by
		// substring.
		dbTypeCombo.addItem("Microsoft SQL Server 2012+");
		dbTypeCombo.addItem("Microsoft SQL Server 2008");
		dbTypeCombo.addItem("MySQL 8+");
		dbTypeCombo.addItem("MySQL 5");
		dbTypeCombo.addItem("Oracle");
		dbTypeCombo.addItem("Postgresql");
		dbTypeCombo.addItem("SQLite");
		// Default choice; the saved type replaces it only when a saved endpoint exists. A saved
		// type that is not in the list leaves this choice in place.
		dbTypeCombo.setSelectedItem("Postgresql");

		System.out.println("FrmUsersAndPermissions.db_name=" + FrmUsersAndPermissions.db_name);
		
		if (!FrmUsersAndPermissions.db_endpoint.equals("")) {
			dbTypeCombo.setSelectedItem(FrmUsersAndPermissions.db_type);
		}
		// Both setSelectedItem calls come before the type listener is attached, so they do not
		// trigger it.
		endpointField.setText(FrmUsersAndPermissions.db_endpoint);
		portField.setText(FrmUsersAndPermissions.db_port);
		dbNameField.setText(FrmUsersAndPermissions.db_name);
		usernameField.setText(FrmUsersAndPermissions.db_username);
		passwordField.setText(FrmUsersAndPermissions.db_password);

		// The group makes the two radio buttons mutually exclusive.
		serverGroup.add(server1Button);
		serverGroup.add(server2Button);

		panel.add(server1Button);
		panel.add(server2Button);
		panel.add(label1);
		panel.add(label2);
		panel.add(label3);
		panel.add(label4);
		panel.add(label5);
		panel.add(label6);

		panel.add(dbTypeCombo);
		panel.add(endpointField);
		panel.add(portField);
		panel.add(dbNameField);
		panel.add(usernameField);
		panel.add(passwordField);
		panel.add(browseButton);

		// Both listeners receive this instance, and the type listener also receives the four
		// labels it shows, hides or retitles.
		browseButton.addActionListener(new CloudDBSelectFileAction(this));
		dbTypeCombo.addActionListener(new DbTypeChangeListener(this, label3, label4, label5, label6));
		// Without the lock every input is editable; with it, only the Administrator and Super User
		// types may edit, and all other user types get a read-only form.
		if (FrmUsersAndPermissions.lock == false) {
			dbTypeCombo.setEnabled(true);
			endpointField.setEnabled(true);
			browseButton.setEnabled(true);
			portField.setEnabled(true);
			dbNameField.setEnabled(true);
			usernameField.setEnabled(true);
			passwordField.setEnabled(true);
		} else {
			if(WebServiceAPI.userType.equals("Administrator") ||
					WebServiceAPI.userType.equals("Super User")) {
				dbTypeCombo.setEnabled(true);
				endpointField.setEnabled(true);
				browseButton.setEnabled(true);
				portField.setEnabled(true);
				dbNameField.setEnabled(true);
				usernameField.setEnabled(true);
				passwordField.setEnabled(true);				
			}
			else {
				dbTypeCombo.setEnabled(false);
				endpointField.setEnabled(false);
				browseButton.setEnabled(false);
				portField.setEnabled(false);
				dbNameField.setEnabled(false);
				usernameField.setEnabled(false);
				passwordField.setEnabled(false);				
			}
		}

		// Pre-selects the server read from the file; for example, 2 or any value other than 1
		// selects server 2.
		if (dbno == 1) {
			server1Button.setSelected(true);
		} else {
			server2Button.setSelected(true);
		}

		// The server listeners are attached only after the initial selection is made.
		server1Button.addActionListener(new LoadConfigListener(this));
		server2Button.addActionListener(new LoadBackupListener(this));

		System.out.println("FrmUsersAndPermissions.db_type=" + FrmUsersAndPermissions.db_type);
		// The first layout follows the stored type itself, not the combo, so an empty stored
		// endpoint can show Postgresql in the combo while the layout is SQLite's.
		if (FrmUsersAndPermissions.db_type.equals("SQLite")) {
			label3.setText(SQLiteAPI.getTranslate("Filename", Jalbevik.lang));
			// Narrows the endpoint to 370 so the browse button fits beside it.
			endpointField.setBounds((int) (120f * scale), (int) (90f * scale), (int) (370f * scale),
					(int) (30f * scale));
			browseButton.setVisible(true);
			// label3 is retitled and then hidden along with the other three, leaving only the type
			// and endpoint rows visible.
			label3.setVisible(false);
			label4.setVisible(false);
			label5.setVisible(false);
			label6.setVisible(false);

			portField.setVisible(false);
			dbNameField.setVisible(false);
			usernameField.setVisible(false);
			passwordField.setVisible(false);

			// Clearing the hidden fields means applySettings stores empty port, name and username
			// for a SQLite file.
			portField.setText("");
			dbNameField.setText("");
			usernameField.setText("");
			portField.setText("");

		} else {
			// Restores the full-width endpoint and the four server rows, and hides the browse
			// button.
			label3.setText(SQLiteAPI.getTranslate("Port", Jalbevik.lang));
			endpointField.setBounds((int) (120f * scale), (int) (90f * scale), (int) (400f * scale),
					(int) (30f * scale));
			browseButton.setVisible(false);
			label3.setVisible(true);
			label4.setVisible(true);
			label5.setVisible(true);
			label6.setVisible(true);

			portField.setVisible(true);
			dbNameField.setVisible(true);
			usernameField.setVisible(true);
			passwordField.setVisible(true);
		}

		return panel;
	}

	private void createButtonPanel(JPanel parent) {

		JPanel panel = new JPanel();
		panel.setBackground(CColor.colorBG2);
		panel.setBounds(0, 0, (int) (550f * scale), (int) (70f * scale));
		panel.setLayout(null);

		okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
		cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));

		okButton.setBounds((int) (160f * scale), (int) (10f * scale), (int) (100f * scale), (int) (30f * scale));
		cancelButton.setBounds((int) (270f * scale), (int) (10f * scale), (int) (100f * scale), (int) (30f * scale));

		okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));

		// OK and Cancel get this instance so they can reach the form fields and the dialog.
		okButton.addActionListener(new OkLookListener(this));
		cancelButton.addActionListener(new CloseDialogListener2(this));

		panel.add(okButton);
		panel.add(cancelButton);
		parent.add(panel);
	}

	/**
	 * Fills the endpoint with the full path of the chosen file; cancelling the chooser leaves the
	 * field as it was.
	 */
	public void selectFile() {
		JFileChooser fileChooser = new JFileChooser(currentDir);
		fileChooser.setDialogTitle(SQLiteAPI.getTranslate("Select InternalDB file in Network", Jalbevik.lang));

		fileChooser.setFileFilter(new DatFilter());

		// showOpenDialog blocks until the user approves or cancels.
		int status = fileChooser.showOpenDialog(new JPanel());
		if (status == JFileChooser.APPROVE_OPTION) {
			File thefile = fileChooser.getSelectedFile();
			endpointField.setText(thefile.toString());
		}
	}

	// Stores the chosen server and connection settings, creates the database,
	// then takes over the settings kept globally and copies them to the local store.
	static void applySettings(FrmCloudDB db) {
		// The number is written to the file for the next opening of the dialog and also set on
		// Jalbevik.dbno for the running program.
		if (db.server1Button.isSelected()) {
			CommonMethods.writeFile(db.dbNoFile, "1");
			Jalbevik.dbno = 1;
		} else {
			CommonMethods.writeFile(db.dbNoFile, "2");
			Jalbevik.dbno = 2;
		}

		// Never null here, because the combo always has items and one selected.
		String dbType = db.dbTypeCombo.getSelectedItem().toString();
		String endpoint = db.endpointField.getText();
		String port = db.portField.getText();
		String dbName = db.dbNameField.getText();
		String username = db.usernameField.getText();
		String password = db.passwordField.getText();

		// The statics are overwritten before any creation step; only the SQLite branch passes a
		// value, the endpoint, as the file path.
		FrmUsersAndPermissions.db_type = dbType;
		FrmUsersAndPermissions.db_endpoint = endpoint;
		FrmUsersAndPermissions.db_port = port;
		FrmUsersAndPermissions.db_name = dbName;
		FrmUsersAndPermissions.db_username = username;
		FrmUsersAndPermissions.db_password = password;

		// Types outside these five texts create nothing but still go through the steps after this.
		if (FrmUsersAndPermissions.db_type.equals("SQLite")) {
			SQLiteAPI.createSQLiteDatabase(FrmUsersAndPermissions.db_endpoint, true);
		} else if (FrmUsersAndPermissions.db_type.equals("Postgresql")) {
			SQLiteAPI.opCreatePostgresCloud();
		} else if (FrmUsersAndPermissions.db_type.equals("Oracle")) {
			SQLiteAPI.opCreateOracleCloud();
		} else if (FrmUsersAndPermissions.db_type.contains("Microsoft SQL Server")) {
			SQLiteAPI.opCreateMicrosoftSQLCloud();
		} else if (FrmUsersAndPermissions.db_type.contains("MySQL")) {
			SQLiteAPI.opCreateMySQLCloud();
		}

		// If the global store returns a null type, the values just entered stay; an exception is
		// swallowed, and one thrown partway can leave some statics replaced and others not.
		try {
			String[] settings = SQLiteAPI.getOpDBSettingsFromGlobal();
			if (settings[0] != null) {
				FrmUsersAndPermissions.db_type = settings[0];
				FrmUsersAndPermissions.db_endpoint = settings[1];
				FrmUsersAndPermissions.db_port = settings[2];
				FrmUsersAndPermissions.db_name = settings[3];
				FrmUsersAndPermissions.db_username = settings[4];
				// The password arrives in encoded form and is decoded before it is stored in the
				// static field.
				FrmUsersAndPermissions.db_password = CommonMethods.decode(settings[5]);
			}
		} catch (Exception ex) {
		}

		// Passes whatever the statics now hold, either the global values or the ones typed in the
		// form.
		SQLiteAPI.opCloudSettingsToLocal(FrmUsersAndPermissions.db_type, FrmUsersAndPermissions.db_endpoint,
				FrmUsersAndPermissions.db_port, FrmUsersAndPermissions.db_name, FrmUsersAndPermissions.db_username,
				FrmUsersAndPermissions.db_password);
	}
}
