/*
 * Builds and shows a modal dialog for entering or editing one user record, with every position,
 * size and font scaled by one factor. The constructor builds the layout through init, and init
 * ends by calling loadUserInfo. loadUserInfo fills the fields from WebServiceOps.getOpUserInfo
 * only when a real row id was given. saveUser rejects a blank user ID, first name, last name or
 * email, joins every value into one separator-delimited string for WebServiceAPI.opAddUser,
 * disposes the dialog and calls PanelUserMain.loadlist. The user ID, name, email, contact and
 * title fields and the check boxes start blank or unselected when the row id is -1.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.ComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class FrmUserEdit extends JDialog{
	/**
	 * -1 marks a new user: loadUserInfo skips loading for it, and saveUser still sends it as the
	 * first value of the record string. The constructor overwrites this initial value with its
	 * argument.
	 */
	int userRowId = -1; 
	/**
	 * Every size, position and font below is multiplied by this factor and truncated to int. For
	 * example, if it were 0.8, the dialog width 625 would become (int)(625*0.8) = 500.
	 */
	private float scale = CommonMethods.getScale2(1650);
	private JButton saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang)); 
	private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang)); 	
	/**
	 * Directory the logo and check box images are read from. An ImageIcon built from a missing
	 * file does not throw, so a missing image just shows as empty.
	 */
	private String dataDir = CommonMethods.getCurr()+"/files/";
	/**
	 * Kept as fields rather than locals because loadUserInfo writes them and saveUser reads them
	 * after init has returned.
	 */
	JComboBox companyCombo; 
	JTextField userIdField; 
	JTextField firstNameField; 
	JTextField lastNameField; 
	JComboBox regionCombo; 
	JComboBox permissionCombo; 
	JTextField emailField; 
	JTextField contactField; 
	JTextField titleField; 
	JCheckBox activeCheck; 
	JCheckBox subscriberCheck; 
	JCheckBox trialCheck; 
	JCheckBox multiDeviceCheck; 

	private JPanel contentPanel;
    private Point location;
    private String logoPath = dataDir+"curveserieslogo.png";

	
	public FrmUserEdit(Point location, int userRowId){
		this.userRowId = userRowId;
        this.location = location;
        // No owner is passed, so the implicit JDialog() constructor gives Swing's shared hidden
        // Frame as owner; that makes the cast hold, and the icon is set on that shared frame.
        ImageIcon icon = new ImageIcon(logoPath);              
        ((Frame) this.getOwner()).setIconImage(icon.getImage());       
        // Set before init so the components created there pick up this look and feel.
        CommonMethods.setLookFeel("Nimbus");
        // init must run before the next line because it is what creates contentPanel.
        this.init();        
        this.add(this.contentPanel);       
        this.setLocation(this.location);       
        // The scaled 625 x 620 leaves room around mainPanel, which is 590 x 600 before scaling.
        this.setSize((int)(625*scale), (int)(620*scale));
        this.setPreferredSize(new Dimension((int)(625*scale), (int)(620*scale)));
        this.setModal(true);
        this.setAlwaysOnTop(true);
        this.setTitle(SQLiteAPI.getTranslate("User Information", Jalbevik.lang));
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);           
		// Kept last: the dialog is modal, so this call blocks until the dialog is disposed, and
		// any setup placed after it would run only after the dialog closes.
		this.setVisible(true);
	}
	// dialog layout
	private void init(){
		this.contentPanel = new JPanel();
		this.contentPanel.setBackground(CColor.colorBG2);
		// With a null layout, every child must be given explicit bounds, or it stays at zero size
		// and never shows.
		this.contentPanel.setLayout(null); 
		// main panel
		JPanel mainPanel = new JPanel();
		mainPanel.setBackground(CColor.colorBG2);	        
		mainPanel.setLayout(null);
		this.contentPanel.add(mainPanel);
		mainPanel.setLocation((int)(0*scale), (int)(0*scale));
		mainPanel.setSize((int)(590*scale), (int)(600*scale));
			// fields panel	
			JPanel fieldsPanel = new JPanel();
			fieldsPanel.setBackground(CColor.colorBG2);
			fieldsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			// These bounds are provisional; the panel is moved to (20, 20) scaled and resized
			// again before being added to mainPanel.
			fieldsPanel.setBounds(0, 0, (int)(570*scale), (int)(500*scale));
			fieldsPanel.setLayout(null);
			
			JLabel companyLabel = new JLabel(SQLiteAPI.getTranslate("Company", Jalbevik.lang)); 
			JLabel userIdLabel = new JLabel(SQLiteAPI.getTranslate("User ID", Jalbevik.lang)); 
			JLabel firstNameLabel = new JLabel(SQLiteAPI.getTranslate("First Name", Jalbevik.lang)); 
			JLabel lastNameLabel = new JLabel(SQLiteAPI.getTranslate("Last Name", Jalbevik.lang)); 
			JLabel regionLabel = new JLabel(SQLiteAPI.getTranslate("Region", Jalbevik.lang)); 
			JLabel permissionLabel = new JLabel(SQLiteAPI.getTranslate("Permission Type", Jalbevik.lang)); 
			JLabel emailLabel = new JLabel(SQLiteAPI.getTranslate("Email Address", Jalbevik.lang)); 
			// Wrapped in html so the break tags inside the translated text render as a second
			// line; this is why the label below is 40 units tall instead of 30.
			JLabel contactLabel = new JLabel("<html>"+SQLiteAPI.getTranslate("Contact Number<br></br>(Optional)", Jalbevik.lang)+"</html>"); 
			JLabel titleLabel = new JLabel(SQLiteAPI.getTranslate("Title (Optional)", Jalbevik.lang)); 
			
			// The company choices come from the web service. loadUserInfo later selects one by its
			// text, so the stored company name must match an entry exactly.
			ComboBoxModel comList = WebServiceOps.getOpCompanyComboBox("all");
			companyCombo = new JComboBox(comList);
			userIdField = new JTextField();
			firstNameField = new JTextField();
			lastNameField = new JTextField();
			regionCombo = new JComboBox();
			permissionCombo = new JComboBox();
			emailField = new JTextField();
			contactField = new JTextField();
			titleField = new JTextField();
			activeCheck = new JCheckBox(SQLiteAPI.getTranslate("Active", Jalbevik.lang));
			subscriberCheck = new JCheckBox(SQLiteAPI.getTranslate("Subscriber", Jalbevik.lang));
			trialCheck = new JCheckBox(SQLiteAPI.getTranslate("Trial", Jalbevik.lang));
			multiDeviceCheck = new JCheckBox(SQLiteAPI.getTranslate("Multi-Device Wait", Jalbevik.lang));
			
	        // All four check boxes share the same three images (unchecked, hover, checked), each
	        // resized to 15 x 15 scaled.
	        ImageIcon ic = new ImageIcon(dataDir+"unchecked.png");
			activeCheck.setIcon(CommonMethods.resizeIcon(ic, (int)(15*scale), (int)(15*scale)));
	        ic = new ImageIcon(dataDir+"hoverchecked.png");
			activeCheck.setRolloverIcon(CommonMethods.resizeIcon(ic, (int)(15*scale), (int)(15*scale)));
	        ic = new ImageIcon(dataDir+"checked.png");
			activeCheck.setSelectedIcon(CommonMethods.resizeIcon(ic, (int)(15*scale), (int)(15*scale)));
			
	        ic = new ImageIcon(dataDir+"unchecked.png");
			multiDeviceCheck.setIcon(CommonMethods.resizeIcon(ic, (int)(15*scale), (int)(15*scale)));
	        ic = new ImageIcon(dataDir+"hoverchecked.png");
			multiDeviceCheck.setRolloverIcon(CommonMethods.resizeIcon(ic, (int)(15*scale), (int)(15*scale)));
	        ic = new ImageIcon(dataDir+"checked.png");
			multiDeviceCheck.setSelectedIcon(CommonMethods.resizeIcon(ic, (int)(15*scale), (int)(15*scale)));

	        ic = new ImageIcon(dataDir+"unchecked.png");
			subscriberCheck.setIcon(CommonMethods.resizeIcon(ic, (int)(15*scale), (int)(15*scale)));
	        ic = new ImageIcon(dataDir+"hoverchecked.png");
			subscriberCheck.setRolloverIcon(CommonMethods.resizeIcon(ic, (int)(15*scale), (int)(15*scale)));
	        ic = new ImageIcon(dataDir+"checked.png");
			subscriberCheck.setSelectedIcon(CommonMethods.resizeIcon(ic, (int)(15*scale), (int)(15*scale)));	
			
	        ic = new ImageIcon(dataDir+"unchecked.png");
			trialCheck.setIcon(CommonMethods.resizeIcon(ic, (int)(15*scale), (int)(15*scale)));
	        ic = new ImageIcon(dataDir+"hoverchecked.png");
			trialCheck.setRolloverIcon(CommonMethods.resizeIcon(ic, (int)(15*scale), (int)(15*scale)));
	        ic = new ImageIcon(dataDir+"checked.png");
			trialCheck.setSelectedIcon(CommonMethods.resizeIcon(ic, (int)(15*scale), (int)(15*scale)));			
									
			// Rows are spaced 50 units apart starting at y = 20, labels at x = 20 and inputs at x
			// = 200. For example, the email row sits at y = 320 and the title row at y = 420.
			companyLabel.setBounds((int)(20*scale), (int)(20*scale), (int)(150*scale), (int)(30*scale));
			userIdLabel.setBounds((int)(20*scale), (int)(70*scale), (int)(150*scale), (int)(30*scale));
			firstNameLabel.setBounds((int)(20*scale), (int)(120*scale), (int)(150*scale), (int)(30*scale));		
			lastNameLabel.setBounds((int)(20*scale), (int)(170*scale), (int)(150*scale), (int)(30*scale));		
			regionLabel.setBounds((int)(20*scale), (int)(220*scale), (int)(150*scale), (int)(30*scale));		
			permissionLabel.setBounds((int)(20*scale), (int)(270*scale), (int)(150*scale), (int)(30*scale));		
			emailLabel.setBounds((int)(20*scale), (int)(320*scale), (int)(150*scale), (int)(30*scale));		
			contactLabel.setBounds((int)(20*scale), (int)(370*scale), (int)(150*scale), (int)(40*scale));		
			titleLabel.setBounds((int)(20*scale), (int)(420*scale), (int)(150*scale), (int)(30*scale));		
			
			companyCombo.setBounds((int)(200*scale), (int)(20*scale), (int)(350*scale), (int)(30*scale));		
			userIdField.setBounds((int)(200*scale), (int)(70*scale), (int)(350*scale), (int)(30*scale));		
			firstNameField.setBounds((int)(200*scale), (int)(120*scale), (int)(350*scale), (int)(30*scale));		
			lastNameField.setBounds((int)(200*scale), (int)(170*scale), (int)(350*scale), (int)(30*scale));		
			regionCombo.setBounds((int)(200*scale), (int)(220*scale), (int)(350*scale), (int)(30*scale));		
			permissionCombo.setBounds((int)(200*scale), (int)(270*scale), (int)(350*scale), (int)(30*scale));		
			emailField.setBounds((int)(200*scale), (int)(320*scale), (int)(350*scale), (int)(30*scale));		
			contactField.setBounds((int)(200*scale), (int)(370*scale), (int)(350*scale), (int)(30*scale));		
			titleField.setBounds((int)(200*scale), (int)(420*scale), (int)(350*scale), (int)(30*scale));	
			
			companyLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
			userIdLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
			firstNameLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));		
			lastNameLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));		
			regionLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));		
			permissionLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));		
			emailLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));		
			contactLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));		
			titleLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));		
			
			companyCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));		
			userIdField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));		
			firstNameField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));		
			lastNameField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));		
			regionCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));		
			permissionCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));		
			emailField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));		
			contactField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));		
			titleField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));	
			
			// These strings double as stored values: loadUserInfo selects by exact text and
			// saveUser sends the selected text. Renaming one would stop older records from
			// matching.
			regionCombo.addItem("Americas");
			regionCombo.addItem("Europe");
			regionCombo.addItem("India/ Middle East");
			regionCombo.addItem("South East Asia");
			regionCombo.addItem("North Asia");
			
			// "Super User" is not offered here; loadUserInfo adds it only when the loaded record
			// already has that permission.
			permissionCombo.addItem("Read Only");
			permissionCombo.addItem("Read/Write");
			permissionCombo.addItem("Administrator");

			
			fieldsPanel.add(companyLabel);
			fieldsPanel.add(userIdLabel);
			fieldsPanel.add(firstNameLabel);		
			fieldsPanel.add(lastNameLabel);		
			fieldsPanel.add(regionLabel);		
			fieldsPanel.add(permissionLabel);		
			fieldsPanel.add(emailLabel);		
			fieldsPanel.add(contactLabel);		
			fieldsPanel.add(titleLabel);		
			
			fieldsPanel.add(companyCombo);		
			fieldsPanel.add(userIdField);		
			fieldsPanel.add(firstNameField);		
			fieldsPanel.add(lastNameField);		
			fieldsPanel.add(regionCombo);		
			fieldsPanel.add(permissionCombo);		
			fieldsPanel.add(emailField);		
			fieldsPanel.add(contactField);		
			fieldsPanel.add(titleField);
			
			activeCheck.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
			// The check boxes sit on one row at y = 465, placed left to right as multi-device at
			// 20, trial at 200, subscriber at 300 and active at 470.
			activeCheck.setBounds((int)(470*scale), (int)(465*scale), (int)(80*scale), (int)(30*scale));
			activeCheck.setFocusPainted(false);
			
			subscriberCheck.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
			subscriberCheck.setBounds((int)(300*scale), (int)(465*scale), (int)(150*scale), (int)(30*scale));
			subscriberCheck.setFocusPainted(false);
			
			trialCheck.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
			trialCheck.setBounds((int)(200*scale), (int)(465*scale), (int)(80*scale), (int)(30*scale));
			trialCheck.setFocusPainted(false);
			
			multiDeviceCheck.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
			multiDeviceCheck.setBounds((int)(20*scale), (int)(465*scale), (int)(150*scale), (int)(30*scale));
			multiDeviceCheck.setFocusPainted(false);
			
			fieldsPanel.add(activeCheck);
			fieldsPanel.add(trialCheck);
			fieldsPanel.add(subscriberCheck);
			fieldsPanel.add(multiDeviceCheck);

			fieldsPanel.setBackground(CColor.colorBG2);
			fieldsPanel.setLocation((int)(20*scale), (int)(20*scale));
			fieldsPanel.setSize((int)(570*scale), (int)(500*scale));			
			mainPanel.add(fieldsPanel);
			// button panel
			JPanel buttonPanel = new JPanel();
			buttonPanel.setBackground(CColor.colorBG2);
			buttonPanel.setBounds(0, 0, (int)(250*scale), (int)(50*scale));
			buttonPanel.setLayout(null);
			
			// Both actions get this dialog so they can act on it.
			saveButton.addActionListener(new UserEditSaveAction(this)); 
			buttonPanel.add(saveButton);
			cancelButton.addActionListener(new UserEditCloseAction(this)); 
			buttonPanel.add(cancelButton);	
			
			saveButton.setFocusPainted(false);	
			cancelButton.setFocusPainted(false);	
			// Positions are relative to buttonPanel, which is placed at (350, 530) scaled, so Save
			// and Cancel sit side by side near the bottom right.
			saveButton.setBounds(0, 0, (int)(100*scale), (int)(30*scale));
			cancelButton.setBounds((int)(120*scale), 0, (int)(100*scale), (int)(30*scale));	
			saveButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
			cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
			
			buttonPanel.validate();	
			
			buttonPanel.setBackground(CColor.colorBG2);			
			buttonPanel.setLocation((int)(350*scale), (int)(530*scale));
			buttonPanel.setSize((int)(250*scale), (int)(50*scale));			
			mainPanel.add(buttonPanel);	
			
			// Called last, after both combo boxes are filled, so setSelectedItem in loadUserInfo
			// can find the stored region and permission.
			this.loadUserInfo(this.userRowId);
	}
	
	/**
	 * Loads the record for userRowId into the fields. The columns read are: 0 user ID, 1 first
	 * name, 2 last name, 3 email, 4 permission, 5 contact, 6 title, 7 active, 8 company, 9 trial,
	 * 10 region, 12 subscriber and 13 multi-device; column 11 is not read. Each row must therefore
	 * have at least 14 entries.
	 */
	private void loadUserInfo(int userRowId){
		if (userRowId != -1){
			String userInfo[][] = WebServiceOps.getOpUserInfo(userRowId);
			// Each row overwrites the same fields, so with several rows the last one wins. With an
			// empty array, the fields stay blank.
			for (int i=0; i<=userInfo.length-1; i++){
				this.userIdField.setText(userInfo[i][0]);
				this.firstNameField.setText(userInfo[i][1]);
				this.lastNameField.setText(userInfo[i][2]);
				// Adds the option before the selection below, because setSelectedItem on a
				// non-editable JComboBox leaves the selection unchanged when the item is not in
				// the list.
				if (userInfo[i][4].equals("Super User")) {
					this.permissionCombo.addItem("Super User");
				}
				// If the stored region text is not one of the five entries, the first entry stays
				// selected.
				this.regionCombo.setSelectedItem(userInfo[i][10]);
				this.permissionCombo.setSelectedItem(userInfo[i][4]);
				this.emailField.setText(userInfo[i][3]);
				this.contactField.setText(userInfo[i][5]);
				this.titleField.setText(userInfo[i][6]);
				
				// As with region, a company name absent from the web service list leaves the combo
				// box on its current selection.
				this.companyCombo.setSelectedItem(userInfo[i][8]);
				// Flags are stored as text: only "t" selects the box, and any other value clears
				// it.
				if (userInfo[i][7].equals("t")) {
					this.activeCheck.setSelected(true);		
				}else{
					this.activeCheck.setSelected(false);	
				}
				if (userInfo[i][12].equals("t")) {
					this.subscriberCheck.setSelected(true);		
				}else{
					this.subscriberCheck.setSelected(false);	
				}
				if (userInfo[i][9].equals("t")) {
					this.trialCheck.setSelected(true);		
				}else{
					this.trialCheck.setSelected(false);	
				}
				if (userInfo[i][13].equals("t")) {
					this.multiDeviceCheck.setSelected(true);		
				}else{
					this.multiDeviceCheck.setSelected(false);	
				}
			}
		}
	}	
	
	// validates the required fields, then sends the user record and refreshes the user list
	void saveUser(){
		// Checks use exact equality with "", so whitespace-only input passes. They run in order
		// and stop at the first blank field, show a message, and return with the dialog still open
		// and nothing sent.
		if (this.userIdField.getText().equals("")) {
			new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
					SQLiteAPI.getTranslate("User ID cannot be blank!", Jalbevik.lang), false, 250, 150);
			return;
		}
		if (this.firstNameField.getText().equals("")) {
			new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
					SQLiteAPI.getTranslate("First Name cannot be blank!", Jalbevik.lang), false, 250, 150);
			return;
		}
		if (this.lastNameField.getText().equals("")) {
			new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
					SQLiteAPI.getTranslate("Last Name cannot be blank!", Jalbevik.lang), false, 250, 150);
			return;
		}
		if (this.emailField.getText().equals("")) {
			new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100),
					SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
					SQLiteAPI.getTranslate("Email Address cannot be blank!", Jalbevik.lang), false, 250, 150);
			return;
		}
		// Joins 14 values in this order: row id, user ID, first name, last name, email, contact,
		// title, permission, active, company, trial, region, subscriber, multi-device. This order
		// differs from the column order loadUserInfo reads. Booleans concatenate as "true" or
		// "false", not the "t" seen on load. For example, a new user "jd" starts the string as
		// "-1%|!jd%|!".
		String separator = "%|!";
		WebServiceAPI.opAddUser(this.userRowId + separator + this.userIdField.getText()
				+ separator + this.firstNameField.getText() + separator + this.lastNameField.getText()
				+ separator + this.emailField.getText() + separator + this.contactField.getText()
				+ separator + this.titleField.getText()
				+ separator + this.permissionCombo.getSelectedItem().toString()
				+ separator + this.activeCheck.isSelected()
				+ separator + this.companyCombo.getSelectedItem().toString()
				+ separator + this.trialCheck.isSelected()
				+ separator + this.regionCombo.getSelectedItem().toString()
				+ separator + this.subscriberCheck.isSelected()
				+ separator + this.multiDeviceCheck.isSelected());
		// Disposing ends the modal block, so the constructor's setVisible call returns. The user
		// list reload runs after that.
		this.dispose();
		PanelUserMain.loadlist();
	}
	
}
