/*
 * Builds a modal dialog with fixed positions for entering or editing one company record and its
 * contact person, then sends the result to a web service. The constructor places every component
 * at scaled coordinates. When an existing id is given, loadCompany fills the fields, and showing
 * the dialog comes last. The save button's listener is handed the dialog itself. The static
 * saveCompany reads the field values from that instance, checks the required ones, joins them into
 * one delimited string, closes the dialog and reloads the company list.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class FrmCompanyEdit extends JDialog {
	/**
	 * Id of the company being edited. The value -1 marks a new company: loadCompany then reads
	 * nothing, and -1 is sent as the first part of the saved string.
	 */
	int companyId=-1;
	/**
	 * Factor applied to every pixel size and font in the dialog. Each product is cast to int,
	 * which truncates, so with a factor of 1.25 the 590-wide content panel becomes 737 pixels, not
	 * 737.5.
	 */
	private float scale = CommonMethods.getScale2(1650);
	private JButton saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
	private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
	 /**
	  * These controls are package-visible so the static saveCompany can read them through the
	  * instance it receives.
	  */
	 JTextField codeField, nameField;
	 JComboBox typeComboBox;
	 JTextArea addressArea;
	 JTextField firstNameField, lastNameField, emailField, contactNumberField;
	 /**
	  * Folder the checkbox icons are loaded from, built from CommonMethods.getCurr() plus a files
	  * subfolder; the three png names used below are looked up here.
	  */
	 private String IconImageDir=CommonMethods.getCurr()+"/files/";
	 JCheckBox allowExcelUploadBox;
	 JCheckBox allowExcelDownloadBox;
	 JCheckBox activeBox;
	/**
	 * Kept so the dialog can be placed at this point just before it is shown.
	 */
	private Point location;
	
	public FrmCompanyEdit(Point location, int companyId) {
		this.location=location;
		this.companyId=companyId;
		CommonMethods.setLookFeel("Nimbus");
		FrmCompanyEdit dialog=this;
		JPanel rootPanel= new JPanel();
		// A null layout places children only by their own bounds. Every panel and control below
		// therefore needs setBounds, or setLocation plus setSize, or it stays zero-sized and does
		// not appear.
		rootPanel.setLayout(null);
		rootPanel.setBackground(CColor.colorBG2);
		
		
		JPanel contentPanel= new JPanel();
		contentPanel.setBackground(CColor.colorBG2);
		contentPanel.setLayout(null);
		rootPanel.add(contentPanel);
		contentPanel.setLocation((int)(0*scale), (int)(0*scale));
		contentPanel.setSize((int)(590*scale), (int)(600*scale));
		
		
		
		// Holds the bordered company panel at the same 570 by 500 size; its layout is set to null
		// further down, before the child is added.
		JPanel paramPane=new JPanel();;
		paramPane.setBackground(CColor.colorBG2);
		paramPane.setLocation((int)(20*scale), (int)(20*scale));
		paramPane.setSize((int)(570*scale), (int)(500*scale));
		contentPanel.add(paramPane);
		
		JPanel buttonPane=new JPanel();
		buttonPane.setBackground(CColor.colorBG2);
		// Sits at y 530, just below the parameter pane, which starts at 20 and is 500 tall, so it
		// ends at 520.
		buttonPane.setLocation((int)(350*scale), (int)(530*scale));
		buttonPane.setSize((int)(250*scale), (int)(50*scale));
		contentPanel.add(buttonPane);
		

		//-----------------------------Company Params----------------------------
		

		paramPane.setLayout(null);
		JPanel companyPanel= new JPanel();
		companyPanel.setBackground(CColor.colorBG2);
		companyPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		companyPanel.setBounds(0, 0, (int)(570*scale), (int)(500*scale));
		companyPanel.setLayout(null);
		
		JLabel codeLabel = new JLabel(SQLiteAPI.getTranslate("Company Code", Jalbevik.lang));
		JLabel nameLabel = new JLabel(SQLiteAPI.getTranslate("Company Name", Jalbevik.lang));
		JLabel typeLabel = new JLabel(SQLiteAPI.getTranslate("Company Type", Jalbevik.lang));
		JLabel addressLabel = new JLabel(SQLiteAPI.getTranslate("Company Address", Jalbevik.lang));
		JLabel firstNameLabel = new JLabel(SQLiteAPI.getTranslate("Contact First Name", Jalbevik.lang));
		JLabel lastNameLabel = new JLabel(SQLiteAPI.getTranslate("Contact Last Name", Jalbevik.lang));
		JLabel emailLabel = new JLabel(SQLiteAPI.getTranslate("Email Address", Jalbevik.lang));
		JLabel contactNumberLabel = new JLabel(SQLiteAPI.getTranslate("Contact Number", Jalbevik.lang));
		
		codeField=new JTextField();
		nameField=new JTextField();
		typeComboBox=new JComboBox();
		addressArea=new JTextArea();
		firstNameField=new JTextField();
		lastNameField=new JTextField();
		emailField=new JTextField();
		contactNumberField=new JTextField();

		allowExcelUploadBox=new JCheckBox(SQLiteAPI.getTranslate("Allow Excel Upload", Jalbevik.lang));
		allowExcelDownloadBox=new JCheckBox(SQLiteAPI.getTranslate("Allow Excel Download", Jalbevik.lang));
		activeBox=new JCheckBox(SQLiteAPI.getTranslate("Active", Jalbevik.lang));
		
		// Each checkbox gets three icons (unchecked, hover and checked), each resized to 15 by 15
		// times the scale, so the check mark grows with the rest of the dialog.
		activeBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(IconImageDir+"unchecked.png"), (int) (15*scale), (int) (15*scale)));
		activeBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(IconImageDir+"hoverchecked.png"), (int) (15*scale), (int) (15*scale)));
		activeBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(IconImageDir+"checked.png"), (int) (15*scale), (int) (15*scale)));
		
		allowExcelUploadBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(IconImageDir+"unchecked.png"), (int) (15*scale), (int) (15*scale)));
		allowExcelUploadBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(IconImageDir+"hoverchecked.png"), (int) (15*scale), (int) (15*scale)));
		allowExcelUploadBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(IconImageDir+"checked.png"), (int) (15*scale), (int) (15*scale)));
		allowExcelDownloadBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(IconImageDir+"unchecked.png"), (int) (15*scale), (int) (15*scale)));
		allowExcelDownloadBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(IconImageDir+"hoverchecked.png"), (int) (15*scale), (int) (15*scale)));
		allowExcelDownloadBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(IconImageDir+"checked.png"), (int) (15*scale), (int) (15*scale)));
		
		// Rows sit 50 units apart. The address row gets 100 because its text area is 75 high, so
		// the contact rows start at 270.
		codeLabel.setBounds((int)(20*scale), (int)(20*scale), (int)(150*scale), (int)(30*scale));
		nameLabel.setBounds((int)(20*scale), (int)(70*scale), (int)(150*scale), (int)(30*scale));
		typeLabel.setBounds((int)(20*scale), (int)(120*scale), (int)(150*scale), (int)(30*scale));
		addressLabel.setBounds((int)(20*scale), (int)(170*scale), (int)(150*scale), (int)(30*scale));
		firstNameLabel.setBounds((int)(20*scale), (int)(270*scale), (int)(150*scale), (int)(30*scale));
		lastNameLabel.setBounds((int)(20*scale), (int)(320*scale), (int)(150*scale), (int)(30*scale));
		emailLabel.setBounds((int)(20*scale), (int)(370*scale), (int)(150*scale), (int)(30*scale));
		contactNumberLabel.setBounds((int)(20*scale), (int)(420*scale), (int)(150*scale), (int)(30*scale));
		
		
		// Input column starts at x 200 and is 350 wide, ending at 550 inside the 570-wide company
		// panel.
		codeField.setBounds((int)(200*scale), (int)(20*scale), (int)(350*scale), (int)(30*scale));
		nameField.setBounds((int)(200*scale), (int)(70*scale), (int)(350*scale), (int)(30*scale));
		typeComboBox.setBounds((int)(200*scale), (int)(120*scale), (int)(350*scale), (int)(30*scale));
		addressArea.setBounds((int)(200*scale), (int)(170*scale), (int)(350*scale), (int)(75*scale));
		firstNameField.setBounds((int)(200*scale), (int)(270*scale), (int)(350*scale), (int)(30*scale));
		lastNameField.setBounds((int)(200*scale), (int)(320*scale), (int)(350*scale), (int)(30*scale));
		emailField.setBounds((int)(200*scale), (int)(370*scale), (int)(350*scale), (int)(30*scale));
		contactNumberField.setBounds((int)(200*scale), (int)(420*scale), (int)(350*scale), (int)(30*scale));
		
		// Only these two strings can be selected. loadCompany selects the stored type by matching
		// text, and a stored value matching neither leaves the selection on Broker, the first item
		// added.
		typeComboBox.addItem("Broker");
		typeComboBox.addItem("User");
		
		companyPanel.add(codeLabel);
		companyPanel.add(nameLabel);
		companyPanel.add(typeLabel);
		companyPanel.add(addressLabel);
		companyPanel.add(firstNameLabel);
		companyPanel.add(lastNameLabel);
		companyPanel.add(emailLabel);
		companyPanel.add(contactNumberLabel);
		
		companyPanel.add(codeField);
		companyPanel.add(nameField);
		companyPanel.add(typeComboBox);
		companyPanel.add(addressArea);
		companyPanel.add(firstNameField);
		companyPanel.add(lastNameField);
		companyPanel.add(emailField);
		companyPanel.add(contactNumberField);
		
		codeLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		nameLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		typeLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		addressLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		firstNameLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		lastNameLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		emailLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		contactNumberLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		codeField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		nameField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		typeComboBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		addressArea.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		firstNameField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		lastNameField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		emailField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		contactNumberField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
		allowExcelUploadBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		// The three checkboxes share one row at y 465, at x 20, 240 and 460.
		allowExcelUploadBox.setBounds((int)(20*scale), (int)(465*scale), (int)(200*scale), (int)(30*scale));
		allowExcelUploadBox.setFocusPainted(false);
		allowExcelDownloadBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		allowExcelDownloadBox.setBounds((int)(240*scale), (int)(465*scale), (int)(200*scale), (int)(30*scale));
		allowExcelDownloadBox.setFocusPainted(false);
		activeBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
		activeBox.setBounds((int)(460*scale), (int)(465*scale), (int)(80*scale), (int)(30*scale));
		activeBox.setFocusPainted(false);
		companyPanel.add(allowExcelUploadBox);
		companyPanel.add(allowExcelDownloadBox);
		companyPanel.add(activeBox);
		
		
		
		paramPane.add(companyPanel);
		
		
		//------------------------------------------------------------Button Pane---------------------------------------------------
				
		buttonPane.setLayout(null);
		
	
		
		JPanel buttonPanel= new JPanel();
		buttonPanel.setBackground(CColor.colorBG2);
		buttonPanel.setBounds(0, 0, (int)(250*scale), (int)(50*scale));
		buttonPanel.setLayout(null);
		
		// Both listeners are handed this dialog instance, which gives them access to its fields
		// and to the window itself.
		saveButton.addActionListener(new CompanyEditSaveListener(dialog));
		buttonPanel.add(saveButton);
		
		cancelButton.addActionListener(new CompanyEditCloseListener(dialog));
		buttonPanel.add(cancelButton);
		
		saveButton.setFocusPainted(false);
		cancelButton.setFocusPainted(false);
		
		saveButton.setBounds(0, 0, (int)(100*scale), (int)(30*scale));
		cancelButton.setBounds((int)(120*scale), 0, (int)(100*scale), (int)(30*scale));

		saveButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
		cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
		
		buttonPane.add(buttonPanel);
		
		// Fields are filled before setVisible because the dialog is modal: setVisible(true) blocks
		// until the dialog is closed, so anything placed after it would run only once the user is
		// done.
		loadCompany(companyId);
		dialog.add(rootPanel);
		dialog.setLocation(location);
		// 625 by 620 leaves room around the 590 by 600 content panel for the window frame and
		// title bar.
		dialog.setSize((int)(625*scale),(int)(620*scale));
		dialog.setPreferredSize(new Dimension((int)(625*scale),(int)(620*scale)));
		dialog.setModal(true);
		dialog.setAlwaysOnTop(true);
		dialog.setTitle(SQLiteAPI.getTranslate("Company Information", Jalbevik.lang));
		// Closing from the title bar disposes the window just as saveCompany does, but sends
		// nothing.
		dialog.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		dialog.setVisible(true);
		

		
	}
	/**
	 * Copies one company's values from WebServiceOps.getOpCompanyInfo into the form. For id -1
	 * nothing is fetched, so every field stays empty, the type stays on Broker and all checkboxes
	 * stay clear.
	 */
	private void loadCompany(int companyId) {
		if(companyId!=-1) {
			String[][] contract=WebServiceOps.getOpCompanyInfo(companyId);
			// Each row overwrites every field, so the form shows the last row returned, and an
			// empty result leaves it blank. Each row must have at least 12 columns because column
			// 11 is read; column 9 is never used.
			for(int i=0; i<=contract.length-1; i++) {
				codeField.setText(contract[i][0]);
				nameField.setText(contract[i][1]);
				typeComboBox.setSelectedItem(contract[i][2]);
				addressArea.setText(contract[i][3]);
				firstNameField.setText(contract[i][4]);
				lastNameField.setText(contract[i][5]);
				emailField.setText(contract[i][6]);
				contactNumberField.setText(contract[i][7]);
				// A flag is selected only when its text is exactly lowercase t; any other text,
				// such as true, clears the box.
				if(contract[i][8].equals("t")) {
					activeBox.setSelected(true);
				}else {
					activeBox.setSelected(false);
				}
				if(contract[i][10].equals("t")) {
					allowExcelUploadBox.setSelected(true);
				}else {
					allowExcelUploadBox.setSelected(false);
				}
				if(contract[i][11].equals("t")) {
					allowExcelDownloadBox.setSelected(true);
				}else {
					allowExcelDownloadBox.setSelected(false);
				}
			}		
		}
	}

	// Validates the required fields, sends the company record and refreshes the company list
	static void saveCompany(FrmCompanyEdit edit) {
		// Checks run in this order and stop at the first blank field, which shows a message and
		// returns with the dialog still open. Only exactly empty text counts as blank, so a value
		// of spaces passes; address and contact number are not checked.
		if(edit.codeField.getText().equals("")) {
			// Each message box gets a new JDialog as owner and a screen point from
			// CommonMethods.getMonitorPoint(100, 100).
			new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
					SQLiteAPI.getTranslate("Company Code cannot be blank!", Jalbevik.lang), false, 250, 150);
			return;
		}
		if(edit.nameField.getText().equals("")) {
			new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
					SQLiteAPI.getTranslate("Company Name cannot be blank!", Jalbevik.lang), false, 250, 150);
			return;
		}
		if(edit.firstNameField.getText().equals("")) {
			new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
					SQLiteAPI.getTranslate("First Name cannot be blank!", Jalbevik.lang), false, 250, 150);
			return;
		}
		if(edit.lastNameField.getText().equals("")) {
			new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
					SQLiteAPI.getTranslate("Last Name cannot be blank!", Jalbevik.lang), false, 250, 150);
			return;
		}
		if(edit.emailField.getText().equals("")) {
			new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
					SQLiteAPI.getTranslate("Email Address cannot be blank!", Jalbevik.lang), false, 250, 150);
			return;
		}
		// The record is built by plain concatenation, so field text containing this
		// three-character sequence cannot be told apart from a separator.
		String separator="%|!";
		// Twelve parts in order: id, code, name, type, address, first name, last name, email,
		// contact number, active, Excel upload, Excel download. Booleans concatenate as true or
		// false. A new active company coded AC and named Acme, with both Excel boxes clear, gives
		// text starting -1%|!AC%|!Acme%|! and ending %|!true%|!false%|!false.
		WebServiceAPI.opAddCompany(edit.companyId+separator+edit.codeField.getText()
				+separator+edit.nameField.getText()+separator+edit.typeComboBox.getSelectedItem().toString()+separator
				+edit.addressArea.getText()+separator+edit.firstNameField.getText()+separator+edit.lastNameField.getText()
				+separator+edit.emailField.getText()+separator+edit.contactNumberField.getText()+separator
				+edit.activeBox.isSelected()+separator+edit.allowExcelUploadBox.isSelected()+separator
				+edit.allowExcelDownloadBox.isSelected());
		// The dialog is disposed before the list reload, so the refreshed list is drawn with the
		// editor already gone; disposing also lets the modal setVisible call in the constructor
		// return.
		edit.dispose();
		// Called statically with no arguments, after the web service call has run, so the list is
		// reloaded after the save request is sent.
		PanelCompanyMain.loadlist();
	}

}
