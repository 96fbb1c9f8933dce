/*
 * Shows a modal dialog with fields for the existing, new and repeated password plus Change and
 * Cancel buttons, and offers helpers for checking the existing password and writing text to a
 * file. The constructor stores the user name, password, location and decoration flag in static
 * fields, and the three password fields are static too, so static code such as
 * verifyExistingPassword reads them without an instance. The dialog is modal and shown at the end
 * of the constructor, so the constructor does not return until the dialog is hidden.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

public class FrmPasswordChange {

	/**
	 * Static, so each new dialog replaces the fields of any earlier one.
	 */
	static JPasswordField existingPasswordField;
	static JPasswordField newPasswordField;
	static JPasswordField repeatPasswordField;

	static float scale = CommonMethods.getScale2(1650);
	static String userName = "";
	private static String existingPassword = "";

	static JDialog dialog;
	static Point location;
	static boolean undecorated;

	/**
	 * ep is prefilled into the existing-password field. The dialog opens 20 scaled pixels right of
	 * and below location, which must be non-null.
	 */
	public FrmPasswordChange(JDialog owner, String title, String un,
			String ep, Point location, boolean undecorated) {

		userName = un;
		existingPassword = ep;
		// Assigned through this but static, so the value is shared by all instances.
		this.undecorated = undecorated;
		this.location = location;

		// Set before any component below is created, since each component takes its look at
		// construction: Metal for the undecorated variant, Nimbus otherwise.
		if (undecorated)
			CommonMethods.setLookFeel("Metal");
		else
			CommonMethods.setLookFeel("Nimbus");

		dialog = new JDialog(owner);
		dialog.setModal(true);
		dialog.setTitle(SQLiteAPI.getTranslate("Change Password", Jalbevik.lang));
		// The window's close control does nothing, so closing is left to code such as the button
		// listeners.
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.setSize((int) (400 * scale), (int) (310 * scale));
		dialog.setLocation(location.x + (int) (20 * scale), location.y
				+ (int) (20 * scale));

		final JPanel outerPanel = new JPanel();
		final JPanel innerPanel = new JPanel();
		outerPanel.setBackground(CColor.colorBG2);
		innerPanel.setBackground(CColor.colorBG2);

		outerPanel.setLayout(new BorderLayout());

		// An undecorated dialog has no system title bar, so a DialogPanel carrying the title sits
		// at the top and a 2-pixel border outlines the window. setUndecorated must run before the
		// dialog is first shown.
		if (undecorated) {
			dialog.setUndecorated(true);
			DialogPanel mysqlDialogPanel = new DialogPanel(dialog,
					SQLiteAPI.getTranslate("Change Password", Jalbevik.lang));
			outerPanel.add(mysqlDialogPanel, BorderLayout.NORTH);
			outerPanel.setBorder(new LineBorder(CColor.colorBG4, 2));
		}

		dialog.setContentPane(outerPanel);

		outerPanel.add(innerPanel, BorderLayout.CENTER);

		JPanel inner = innerPanel;

		// With a null layout, each label and field is placed by scaled bounds, in rows 40 units
		// apart at 51, 91 and 131.
		innerPanel.setLayout(null);

		final JLabel existingPasswordLabel = new JLabel(
				SQLiteAPI.getTranslate("Existing Password", Jalbevik.lang));
		existingPasswordLabel.setForeground(CColor.colorFG);
		existingPasswordLabel.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.BOLD, 14), scale));
		existingPasswordLabel.setBounds((int) (30 * scale),
				(int) (51 * scale), (int) (150 * scale), (int) (30 * scale));

		inner.add(existingPasswordLabel);
		existingPasswordField = new JPasswordField(20);
		existingPasswordField.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.PLAIN, 14), scale));
		existingPasswordField.setBounds((int) (170 * scale), (int) (51 * scale),
				(int) (180 * scale), (int) (30 * scale));
		inner.add(existingPasswordField);
		existingPasswordField.setText(existingPassword);

		final JLabel newPasswordLabel = new JLabel(
				SQLiteAPI.getTranslate("New Password", Jalbevik.lang));
		newPasswordLabel.setForeground(CColor.colorFG);
		newPasswordLabel.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.BOLD, 14), scale));
		newPasswordLabel.setBounds((int) (30 * scale), (int) (91 * scale),
				(int) (150 * scale), (int) (30 * scale));
		inner.add(newPasswordLabel);
		newPasswordField = new JPasswordField(20);
		newPasswordField.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.PLAIN, 14), scale));
		newPasswordField.setBounds((int) (170 * scale), (int) (91 * scale),
				(int) (180 * scale), (int) (30 * scale));
		inner.add(newPasswordField);

		final JLabel repeatPasswordLabel = new JLabel(
				SQLiteAPI.getTranslate("Repeat Password", Jalbevik.lang));
		repeatPasswordLabel.setForeground(CColor.colorFG);
		repeatPasswordLabel.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.BOLD, 14), scale));
		repeatPasswordLabel.setBounds((int) (30 * scale), (int) (131 * scale),
				(int) (150 * scale), (int) (30 * scale));
		inner.add(repeatPasswordLabel);
		repeatPasswordField = new JPasswordField(20);
		repeatPasswordField.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.PLAIN, 14), scale));
		repeatPasswordField.setBounds((int) (170 * scale), (int) (131 * scale),
				(int) (180 * scale), (int) (30 * scale));
		inner.add(repeatPasswordField);

		final JButton changeButton = new JButton(
				SQLiteAPI.getTranslate("Change", Jalbevik.lang));
		changeButton.setBackground(CColor.colorBG2);
		changeButton.setForeground(CColor.colorFG);
		changeButton.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.BOLD, 14), scale));
		changeButton.addActionListener(new PasswordChangeAction());
		changeButton.setBounds((int) (162 * scale), (int) (215 * scale),
				(int) (91 * scale), (int) (30 * scale));
		inner.add(changeButton);

		final JButton cancelButton = new JButton(
				SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
		cancelButton.setBackground(CColor.colorBG2);
		cancelButton.setForeground(CColor.colorFG);
		cancelButton.setFont(CommonMethods.resizeFont(new Font(
				"Arial Unicode MS", Font.BOLD, 14), scale));
		cancelButton.addActionListener(new PasswordCancelAction());
		cancelButton.setBounds((int) (258 * scale), (int) (215 * scale),
				(int) (92 * scale), (int) (30 * scale));
		inner.add(cancelButton);

		// The dialog is modal, so this call blocks until it is hidden; every component must be
		// added before it.
		dialog.setVisible(true);

	}

	/**
	 * Writes content, encoded in the platform default charset, to destPath; with append set to
	 * false an existing file is truncated first. If the file cannot be opened, the stack trace is
	 * printed and nothing is written.
	 */
	public static void writeFile(String destPath, String content) {
		File f = new File(destPath);

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(f, false);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (out == null)
			return;

		byte[] bytes = content.getBytes();

		try {
			out.write(bytes); // write the bytes in file
			out.close();

		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	// Logs in with the existing password; returns the token, or "Error" on failure.
	static String verifyExistingPassword() {
		// Reads the existing-password field at call time, so an edit made in the dialog is used
		// rather than the value passed to the constructor. The text is encoded before it is sent
		// with the user name.
		String token = WebServiceAPI.loginToken(userName,
				CommonMethods.encode(existingPasswordField.getText()));
		// Only the exact string "Error" from opLogin counts as failure; any other result returns
		// the token.
		String result = WebServiceAPI.opLogin(token);
		if (result.equals("Error")) {
			return result;
		}
		return token;
	}

}
