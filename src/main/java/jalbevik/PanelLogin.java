/*
 * Builds the Swing login panel for a dialog: language choice, user ID and password fields, status
 * texts and buttons on the left, and proxy, SSL and internal-database settings on the right, many
 * of which are seeded from small files read through CommonMethods.readFile. Building the left
 * panel fills in saved credentials, tests connectivity and calls updateLoginStatus right away. On
 * success, updateLoginStatus copies the login response into static fields of
 * FrmUsersAndPermissions and Desktop, relabels every control in the chosen language, rebuilds tabs
 * by user type and reports the result to an Excel macro. Several fields are static and shared with
 * listener classes, so each new instance overwrites them.
 */
package jalbevik;

import static jalbevik.CColor.colorBG2;
import static jalbevik.CColor.colorFG;
import static jalbevik.CommonMethods.left;
import static jalbevik.CommonMethods.resizeFont;
import static jalbevik.CommonMethods.resizeIcon;
import static jalbevik.CommonMethods.setLookFeel;
import static jalbevik.Jalbevik.lang;
import static jalbevik.FrmUsersAndPermissions.companyid;
import static jalbevik.FrmUsersAndPermissions.db_type;
import static jalbevik.FrmUsersAndPermissions.local_db;
import static jalbevik.FrmUsersAndPermissions.lock;
import static jalbevik.FrmUsersAndPermissions.usertype;
import static jalbevik.SQLiteAPI.getTranslate;
import static jalbevik.SQLiteAPI.reverseTranslate;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;

public class PanelLogin extends JPanel {

    /**
     * Static so listener classes can read the typed user ID; it stays null until createLoginPanel
     * creates it, and each new panel replaces it.
     */
    static JTextField userIdField;
    /**
     * Holds the internal-database path shown on the right panel; createNetworkPanel replaces this
     * instance and updateLoginStatus reads it to decide what to record through opInsLocalDB.
     */
    private static JTextField networkPathField = new JTextField();
    static JPasswordField passwordField;

    /**
     * Shared status label: createLoginPanel blanks its text, and updateLoginStatus later sets it
     * to a failure (red), change-password (red) or success (blue) message.
     */
    static JLabel loginStatusLabel = new JLabel(getTranslate("Login Successful", Jalbevik.lang));
    
    JLabel networkLabel = new JLabel(getTranslate("Network", Jalbevik.lang) + " >>");

    private JLabel dbPathLabel = new JLabel(getTranslate("Network Path For InternalDB", Jalbevik.lang));
    private JLabel dbTypeLabel = new JLabel(getTranslate("Database Type", Jalbevik.lang));
    private JLabel userIdLabel = new JLabel(getTranslate("User ID", Jalbevik.lang));
    private JLabel passwordLabel = new JLabel(getTranslate("Password", Jalbevik.lang));
    private JLabel networkSettingsLabel = new JLabel(getTranslate("Network Settings", Jalbevik.lang));
    private JLabel proxyAddressLabel = new JLabel(getTranslate("Overwrite Proxy Address", Jalbevik.lang));

    private JLabel portLabel = new JLabel(getTranslate("Port", Jalbevik.lang));

    private JButton browseButton = new JButton();
    JButton serverSettingsButton = new JButton(getTranslate("Server Settings", Jalbevik.lang));

    /**
     * Connectivity and status messages are appended to its current text rather than replacing it,
     * so repeated failed attempts make the text longer.
     */
    public static JTextArea lblStatus = new JTextArea("");

    JCheckBox sslCheckBox = new JCheckBox(getTranslate("SSL", Jalbevik.lang));
    JCheckBox chinaCheckBox = new JCheckBox(getTranslate("User in China", Jalbevik.lang));

    JRadioButton browserSettingsRadio = new JRadioButton(getTranslate("Use Browser Settings", Jalbevik.lang));
    private JRadioButton directConnectionRadio = new JRadioButton(getTranslate("Direct Connection", Jalbevik.lang));
    private JRadioButton proxyServerRadio = new JRadioButton(getTranslate("Overwrite Proxy Server", Jalbevik.lang));

    private JButton changePasswordButton = new JButton(getTranslate("Change Password", Jalbevik.lang));
    private JButton loginButton = new JButton(getTranslate("Login", Jalbevik.lang));
    private JButton closeButton = new JButton(getTranslate("Close", Jalbevik.lang));
    
    JLabel resetPasswordLabel = new JLabel(getTranslate("Reset Password", Jalbevik.lang));

    private ButtonGroup proxyButtonGroup = new ButtonGroup();

    JTextField proxyAddressField = new JTextField();
    JTextField portField = new JTextField();

    /**
     * The items are translated strings, so code that checks the choice maps the selected text back
     * to its English key with reverseTranslate before comparing.
     */
    JComboBox dbTypeCombo = new JComboBox(new String[] {getTranslate("Network Drive", Jalbevik.lang), getTranslate("Server", Jalbevik.lang)});

    private JComboBox languageCombo = new JComboBox();

    /**
     * Set to true only after the constructor's first login attempt has run; when true, a password
     * of eight or fewer characters blocks the login.
     */
    private boolean passwordChangeRequired = false;

    /**
     * Started at the end of the constructor; a new panel replaces the static reference with a new
     * timer.
     */
    private static Timer loginTimer;
    /**
     * Workbook and sheet names are passed on to the Excel listener, the startup timer and the
     * login-status macro; the constructor overwrites both.
     */
    static String excelWorkbook = "";
    private static String excelSheet = "";

    static JDialog loginDialog;

    private JPanel leftPanel;
    private JPanel rightPanel;
    
    /**
     * Filled in by startLoginThread; while it is false, updateLoginStatus only appends a
     * connectivity hint and does not attempt a login.
     */
    boolean internetAvailable = false;
    
    /**
     * All paths are built from CommonMethods.getCurr(); the chooser opens in that directory and
     * the images and data files live under its files folder.
     */
    private static String currentDirPath = CommonMethods.getCurr() + "/";
    private static String filesDirPath = CommonMethods.getCurr() + "/files/";
    
    private static String eyeIconPath = filesDirPath + "eye.png";
    /**
     * Emptied by resetLocalDbSettings.
     */
    private static String internalDbPath = filesDirPath + "internaldb";
    /**
     * updateLoginStatus writes the selected language code here after a successful login.
     */
    private static String langFilePath = filesDirPath + "/lang";
    
    /**
     * Every bound and font below is multiplied by this factor and truncated with an int cast; with
     * a factor of 0.8, a 30-pixel height becomes (int) 24.0 = 24.
     */
    float scale = CommonMethods.getScale2(1650);
    
    /**
     * Registered for workbook selection events in createLoginPanel; a failure there is printed and
     * does not stop the panel from being built.
     */
    ExcelEventCom4j excelEventListener = new ExcelEventCom4j();
    
    public PanelLogin(JDialog dialog, String excelWorkbook, String excelSheet) {
        // UIManager defaults are global, so these translated chooser texts apply to every file
        // chooser created afterwards, including the one in selectFile; updateLoginStatus sets them
        // again after a language change.
        UIManager.put("FileChooser.openButtonText", getTranslate("Save", Jalbevik.lang));
        UIManager.put("FileChooser.cancelButtonText", getTranslate("Cancel", Jalbevik.lang));
        UIManager.put("FileChooser.lookInLabelText", getTranslate("Look In:", Jalbevik.lang));
        UIManager.put("FileChooser.fileNameLabelText", getTranslate("File Name:", Jalbevik.lang));
        UIManager.put("FileChooser.filesOfTypeLabelText", getTranslate("File Types:", Jalbevik.lang));
        UIManager.put("FileChooser.upFolderToolTipText", getTranslate("Up One Level", Jalbevik.lang));
        UIManager.put("FileChooser.homeFolderToolTipText", getTranslate("Home", Jalbevik.lang));
        UIManager.put("FileChooser.newFolderToolTipText", getTranslate("Create New Folder", Jalbevik.lang));
        UIManager.put("FileChooser.listViewButtonToolTipText", getTranslate("List", Jalbevik.lang));
        UIManager.put("FileChooser.detailsViewButtonToolTipText", getTranslate("Details", Jalbevik.lang));
        
        // Stored in the statics before createLoginPanel runs, because the login attempt made there
        // passes them to the Excel macro.
        PanelLogin.excelWorkbook = excelWorkbook;
        PanelLogin.excelSheet = excelSheet;
        loginDialog = dialog;
        
        // These combo selection colours are also global UIManager defaults, and they affect combo
        // boxes created after this point.
        UIManager.put("ComboBox.selectionBackground", new ColorUIResource(colorBG2));
        UIManager.put("ComboBox.selectionForeground", new ColorUIResource(colorFG));

        JPanel giantPanel = new JPanel();
        giantPanel.setBackground(colorBG2);
        JPanel mainPanel = new JPanel();
        JPanel displayPanel = new JPanel();
        leftPanel = new JPanel();
        rightPanel = new JPanel();
        // Both halves use absolute positioning, so each child is placed with setBounds in scaled
        // pixels instead of by a layout manager.
        leftPanel.setLayout(null);
        rightPanel.setLayout(null);
        leftPanel.setBackground(colorBG2);
        rightPanel.setBackground(colorBG2);
        
        // With a scale of 1, the panel is 1020 by 450 and the dialog is 700 by 620; the right half
        // starts at x = 690, next to the 690-wide left half.
        setBounds(0, 0, (int) (1020 * scale), (int) (450 * scale));
        dialog.setSize((int) (700 * scale), (int) (620 * scale));
        setLayout(null);
        add(leftPanel);
        add(rightPanel);
        
        leftPanel.setBounds((int) (0 * scale), (int) (0 * scale), (int) (690 * scale), (int) (580 * scale));
        rightPanel.setBounds((int) (690 * scale), (int) (0 * scale), (int) (330 * scale), (int) (600 * scale));
        
        // The language combo is built between the two setLookFeel calls, so it is created while
        // the first one is in force and later components follow the second; moving its
        // construction changes which of the two applies to it.
        setLookFeel("Windows");
        
        // This replaces the field's initial combo, so the items below go into the instance that is
        // added to leftPanel.
        languageCombo = new JComboBox();
        languageCombo.setOpaque(false);
        languageCombo.setUI(FrmLogin.ColorArrowUI.createArrowUI());
        languageCombo.setRenderer(new LoginListCellRenderer2(PanelLogin.this));
        languageCombo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        languageCombo.setBackground(colorBG2);
        languageCombo.setForeground(colorFG); 
        setLookFeel("Nimbus");
        
        languageCombo.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));
        languageCombo.setBounds((int) (10 * scale), (int) (10 * scale), (int) (100 * scale), (int) (30 * scale));
        // Each item pairs a language code with a label written in that language, so users can find
        // their own language; getValue returns the code that updateLoginStatus saves and assigns
        // to lang.
        languageCombo.addItem(new SortableItem("en", "English"));
        languageCombo.addItem(new SortableItem("cn", getTranslate("Chinese (Simplified)", "cn")));
        languageCombo.addItem(new SortableItem("tw", getTranslate("Chinese (Traditional)", "tw")));
        languageCombo.addItem(new SortableItem("jp", getTranslate("Japanese Language", "jp")));
        languageCombo.addItem(new SortableItem("kr", getTranslate("Korean Language", "kr")));
        languageCombo.addItem(new SortableItem("dk", getTranslate("Danish", "dk")));
        languageCombo.addItem(new SortableItem("de", getTranslate("German", "de")));
        languageCombo.addItem(new SortableItem("es", getTranslate("Spanish", "es")));
        languageCombo.addItem(new SortableItem("fr", getTranslate("French", "fr")));
        languageCombo.addItem(new SortableItem("nl", getTranslate("Netherlands", "nl")));
        languageCombo.addItem(new SortableItem("no", getTranslate("Norwegian", "no")));
        languageCombo.addItem(new SortableItem("ar", getTranslate("Arabic", "ar")));
        // Picks the item that matches the current lang, for example "no" selects index 10
        // (Norwegian); a code that no branch matches, such as "en", leaves the first item,
        // English, selected.
        if (lang.equals("cn")) {
            languageCombo.setSelectedIndex(1);
        } else if (lang.equals("tw")) {
            languageCombo.setSelectedIndex(2);
        } else if (lang.equals("jp")) {
            languageCombo.setSelectedIndex(3);
        } else if (lang.equals("kr")) {
            languageCombo.setSelectedIndex(4);
        } else if (lang.equals("th")) {
            languageCombo.setSelectedIndex(5);
        } else if (lang.equals("vn")) {
            languageCombo.setSelectedIndex(6);
        } else if (lang.equals("dk")) {
            languageCombo.setSelectedIndex(5);
        } else if (lang.equals("de")) {
            languageCombo.setSelectedIndex(6);
        } else if (lang.equals("es")) {
            languageCombo.setSelectedIndex(7);
        } else if (lang.equals("fr")) {
            languageCombo.setSelectedIndex(8);
        } else if (lang.equals("nl")) {
            languageCombo.setSelectedIndex(9);
        } else if(lang.equals("no")){
            languageCombo.setSelectedIndex(10);
        } else if(lang.equals("ar")){
            languageCombo.setSelectedIndex(11);
        }
        leftPanel.add(languageCombo);

        // Building the login panel also runs the first login attempt through startLoginThread,
        // before the network panel below exists.
        JPanel loginPanel = createLoginPanel();
        loginPanel.setBackground(colorBG2);
        // The login panel is offset 150 by 100 scaled pixels inside the left half.
        loginPanel.setBounds((int) (150 * scale), (int) (100 * scale), (int) (690 * scale), (int) (350 * scale));
        leftPanel.add(loginPanel);

        mainPanel.setBounds((int) (100 * scale), (int) (480 * scale), (int) (500 * scale), (int) (100 * scale));
        mainPanel.setLayout(null);
        final JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(CColor.colorBG2);
        buttonPanel.setBounds(0, 0, (int) (500 * scale), (int) (50 * scale));
        buttonPanel.setLayout(null);
        changePasswordButton = new JButton(getTranslate("Change Password", Jalbevik.lang));
        // The button's action and the login and close actions are wired to listener objects that
        // receive this panel.
        changePasswordButton.addActionListener(new ChangePasswordAction(this));
        changePasswordButton.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        changePasswordButton.setBounds((int) (50 * scale), (int) (10 * scale), (int) (200 * scale), (int) (30 * scale));
        changePasswordButton.setMargin(new Insets(0, 0, 0, 0));
        buttonPanel.add(changePasswordButton);
        loginButton = new JButton(getTranslate("Login", Jalbevik.lang));
        loginButton.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        // Login clicks go to LoginSubmitListener, which is given this panel.
        loginButton.addActionListener(new LoginSubmitListener(this));
        loginButton.setBounds((int) (275 * scale), (int) (10 * scale), (int) (100 * scale), (int) (30 * scale));
        buttonPanel.add(loginButton);
        closeButton = new JButton(getTranslate("Close", Jalbevik.lang));
        buttonPanel.add(closeButton);
        closeButton.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        closeButton.addActionListener(new ExitLoginListener(this));
        buttonPanel.add(closeButton);
        closeButton.setFocusPainted(false);
        closeButton.setBounds((int) (400 * scale), (int) (10 * scale), (int) (100 * scale), (int) (30 * scale));

        // Set after createLoginPanel, so the short-password check in updateLoginStatus applies
        // only to calls made after construction, not to the automatic first attempt.
        passwordChangeRequired = true;
        mainPanel.add(buttonPanel);
        leftPanel.add(mainPanel);
        mainPanel.setBackground(colorBG2);

        displayPanel.setBounds((int) (0 * scale), (int) (0 * scale), (int) (330 * scale), (int) (600 * scale));
        displayPanel.setLayout(null);

        // Creating the network panel replaces several right-side controls with new instances and
        // applies the role-based visibility again.
        JPanel networkPanel = createNetworkPanel();
        displayPanel.add(networkPanel);

        displayPanel.setBackground(colorBG2);
        rightPanel.add(displayPanel);

        // A Swing Timer repeats every 100 ms by default until stopped, and its events run on the
        // event dispatch thread; StartupTimerListener receives this panel and the Excel names.
        loginTimer = new Timer(100, new StartupTimerListener(this, excelWorkbook, excelSheet));
        loginTimer.start();
    }

    /**
     * Looks up the company's info through the web service and reads column 10 of each row; each
     * row overwrites the result, so the last row decides. For example, rows with "t" then "f" give
     * false, and an empty result gives true. A non-numeric companyid, a null value or a short row
     * throws and yields false.
     */
    private static boolean isUploadAllowed(){
        boolean allowup = true;
        try{
            String[][] res = WebServiceOps.getOpCompanyInfo(Integer.parseInt(companyid));
            for(int i=0; i<=res.length-1; i++){
                if(res[i][10].equals("t")){
                    allowup = true;
                }
                else{
                    allowup = false;
                }
            }
        }
        catch(Exception e){allowup = false;}
        return allowup;
    }


    /**
     * Builds the right-hand settings panel, seeding it from the SSL, China, proxy and connection
     * files and from the company's local-database link, then shows the database controls to
     * privileged roles only.
     */
    private JPanel createNetworkPanel() {
        
        JPanel networkPanel = new JPanel();
        networkPanel.setBackground(colorBG2);
        networkPanel.setBounds((int) (0 * scale), (int) (0 * scale), (int) (300 * scale), (int) (600 * scale));
        networkPanel.setLayout(null);

        // These assignments replace the instances created by the field initializers, so the
        // controls added to this panel are new ones.
        networkSettingsLabel = new JLabel(getTranslate("Network Settings", Jalbevik.lang));
        proxyAddressLabel = new JLabel(getTranslate("Overwrite Proxy Address", Jalbevik.lang));

        portLabel = new JLabel(getTranslate("Port", Jalbevik.lang));

        sslCheckBox = new JCheckBox(getTranslate("SSL", Jalbevik.lang));
        chinaCheckBox = new JCheckBox(getTranslate("User in China", Jalbevik.lang));

        dbPathLabel = new JLabel(getTranslate("Network Path For InternalDB", Jalbevik.lang));
        networkPathField = new JTextField();

        browseButton = new JButton();

        if (networkPathField.getText().equals("")) {
            networkPathField.setText(local_db);
        }
        
        browserSettingsRadio.setSelected(true);

        String autoProxy = "1";
        try{ autoProxy = CommonMethods.readFile(WebServiceAPI.sslFile).replace("\r", "").replace("\n", ""); } catch(Exception e){}
        boolean autoProxyFlag = Jalbevik.autoProxyFlag;
        
        sslCheckBox.setVisible(true);
        chinaCheckBox.setVisible(true);
        
        // The box is cleared only when checkSSL returns exactly "0"; any other value ticks it.
        if(WebServiceAPI.checkSSL().equals("0")){
            sslCheckBox.setSelected(false);
        }
        else{
            sslCheckBox.setSelected(true);
        }
        // A missing or unreadable file leaves "0" and the box unticked; any other content, such as
        // "1", ticks it.
        String china = "0";
        try{ china = CommonMethods.readFile(WebServiceAPI.cnFile).replace("\r", "").replace("\n", ""); } catch(Exception e){}
        if(china.equals("0")){
            chinaCheckBox.setSelected(false);
        }
        else{
            chinaCheckBox.setSelected(true);
        }

        networkSettingsLabel.setBounds((int) (0 * scale), (int) (50 * scale), (int) (250 * scale), (int) (30 * scale));

        browserSettingsRadio.setBounds((int) (0 * scale), (int) (100 * scale), (int) (160 * scale), (int) (30 * scale));
        directConnectionRadio.setBounds((int) (160 * scale), (int) (100 * scale), (int) (150 * scale), (int) (30 * scale));
        proxyAddressLabel.setBounds((int) (0 * scale), (int) (150 * scale), (int) (250 * scale), (int) (30 * scale));
        proxyAddressField.setBounds((int) (0 * scale), (int) (175 * scale), (int) (250 * scale), (int) (30 * scale));
        
        
        // Custom icons stand in for the look-and-feel check marks; each is scaled to 15 by 15
        // before scaling.
        sslCheckBox.setIcon(resizeIcon(new ImageIcon(filesDirPath + "unchecked.png"), (int) (15 * scale), (int) (15 * scale)));
        sslCheckBox.setRolloverIcon(resizeIcon(new ImageIcon(filesDirPath + "hoverchecked.png"), (int) (15 * scale), (int) (15 * scale)));
        sslCheckBox.setSelectedIcon(resizeIcon(new ImageIcon(filesDirPath + "checked.png"), (int) (15 * scale), (int) (15 * scale)));

        chinaCheckBox.setIcon(resizeIcon(new ImageIcon(filesDirPath + "unchecked.png"), (int) (15 * scale), (int) (15 * scale)));
        chinaCheckBox.setRolloverIcon(resizeIcon(new ImageIcon(filesDirPath + "hoverchecked.png"), (int) (15 * scale), (int) (15 * scale)));
        chinaCheckBox.setSelectedIcon(resizeIcon(new ImageIcon(filesDirPath + "checked.png"), (int) (15 * scale), (int) (15 * scale)));
        
        portLabel.setBounds((int) (0 * scale), (int) (200 * scale), (int) (50 * scale), (int) (30 * scale));
        portField.setBounds((int) (0 * scale), (int) (225 * scale), (int) (50 * scale), (int) (30 * scale));
        
        sslCheckBox.setBounds((int) (70 * scale), (int) (260 * scale), (int) (100 * scale), (int) (30 * scale));
        chinaCheckBox.setBounds((int) (150 * scale), (int) (260 * scale), (int) (150 * scale), (int) (30 * scale));
        
        dbPathLabel.setBounds((int) (0 * scale), (int) (315 * scale), (int) (250 * scale), (int) (30 * scale));
        networkPathField.setBounds((int) (0 * scale), (int) (340 * scale), (int) (250 * scale), (int) (30 * scale));
        browseButton.setBounds((int) (250 * scale), (int) (340 * scale), (int) (30 * scale), (int) (30 * scale));

        serverSettingsButton.setBounds((int) (150 * scale), (int) (435 * scale), (int) (150 * scale), (int) (30 * scale));
        browseButton.setIcon(resizeIcon(new ImageIcon(filesDirPath + "folderopen.png"), (int) (15 * scale), (int) (15 * scale)));

        networkSettingsLabel.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 16), scale));
        proxyAddressLabel.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        portLabel.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        sslCheckBox.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        chinaCheckBox.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        dbPathLabel.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        proxyAddressField.setFont(resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
        portField.setFont(resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
        networkPathField.setFont(resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 12), scale));
        serverSettingsButton.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));
        browserSettingsRadio.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));
        // Adding both radios to one ButtonGroup makes choosing one clear the other.
        proxyButtonGroup.add(browserSettingsRadio);
        directConnectionRadio.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));
        proxyButtonGroup.add(directConnectionRadio);

        browserSettingsRadio.setIcon(resizeIcon(new ImageIcon(filesDirPath + "radiounchecked.png"), (int) (15 * scale), (int) (15 * scale)));
        browserSettingsRadio.setRolloverIcon(resizeIcon(new ImageIcon(filesDirPath + "radiohovered.png"), (int) (15 * scale), (int) (15 * scale)));
        browserSettingsRadio.setSelectedIcon(resizeIcon(new ImageIcon(filesDirPath + "radiochecked.png"), (int) (15 * scale), (int) (15 * scale)));
        directConnectionRadio.setIcon(resizeIcon(new ImageIcon(filesDirPath + "radiounchecked.png"), (int) (15 * scale), (int) (15 * scale)));
        directConnectionRadio.setRolloverIcon(resizeIcon(new ImageIcon(filesDirPath + "radiohovered.png"), (int) (15 * scale), (int) (15 * scale)));
        directConnectionRadio.setSelectedIcon(resizeIcon(new ImageIcon(filesDirPath + "radiochecked.png"), (int) (15 * scale), (int) (15 * scale)));
        
        dbTypeLabel.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        dbTypeCombo.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 12), scale));
        
        dbTypeLabel.setBounds((int) (0 * scale), (int) (400 * scale), (int) (150 * scale), (int) (30 * scale));
        dbTypeCombo.setBounds((int) (150 * scale), (int) (400 * scale), (int) (150 * scale), (int) (30 * scale));

        networkPanel.add(browserSettingsRadio);
        networkPanel.add(directConnectionRadio);
        
        networkPanel.add(networkSettingsLabel);
        networkPanel.add(proxyAddressLabel);
        networkPanel.add(portLabel);
        networkPanel.add(proxyAddressField);
        networkPanel.add(portField);
        networkPanel.add(sslCheckBox);
        networkPanel.add(chinaCheckBox);
        networkPanel.add(dbTypeLabel);
        networkPanel.add(dbTypeCombo);
        // A stored database type, whatever its value, selects the translated "Server" item; this
        // matches because the items were translated with the same lang.
        if(!db_type.equals("")){
            dbTypeCombo.setSelectedItem(getTranslate("Server", lang));
        }
        
        // Maps the translated choice back to its English key: "Network Drive" turns the button
        // into a clear action, and any other choice shows it as server settings.
        if (reverseTranslate(dbTypeCombo.getSelectedItem().toString(), lang).equals("Network Drive")) {
            serverSettingsButton.setText(getTranslate("Clear Settings", lang));
        } else {
            serverSettingsButton.setText(getTranslate("Server Settings", lang));
        }
        
        // Added after the initial selection above, so choosing the starting item does not fire the
        // listener.
        dbTypeCombo.addActionListener(new DbTypeChangeListener2(PanelLogin.this));
        
        // The company's stored link overwrites local_db, and the path field shows it.
        local_db = WebServiceOps.getOpLocalLink(companyid);
        networkPathField.setText(local_db);
        
        networkPanel.add(dbPathLabel);
        networkPanel.add(networkPathField);
        networkPanel.add(browseButton);
        networkPanel.add(serverSettingsButton);
        
        // The upload flag, lock and user type are printed to the console before they are used
        // below.
        boolean allowup = isUploadAllowed();
        System.out.println("allowupload=" + allowup);
        System.out.println("lock=" + lock);
        System.out.println("usertype=" + usertype);
        // The database controls are shown only to an Administrator or Super User when uploads are
        // not allowed and the settings are not locked; for example, an Administrator with upload
        // allowed sees them hidden.
        if((usertype.equals("Administrator") || usertype.equals("Super User")) && allowup != true && lock != true){
            dbPathLabel.setVisible(true);
            networkPathField.setVisible(true);
            browseButton.setVisible(true);
            dbTypeLabel.setVisible(true);
            dbTypeCombo.setVisible(true);
            serverSettingsButton.setVisible(true);
        }
        else{
            dbPathLabel.setVisible(false);
            networkPathField.setVisible(false);
            browseButton.setVisible(false);
            dbTypeLabel.setVisible(false);
            dbTypeCombo.setVisible(false);
            serverSettingsButton.setVisible(false);
        }
        
        browseButton.addActionListener(new BrowseFileListener(PanelLogin.this));
        serverSettingsButton.addActionListener(new ServerSettingsListener(PanelLogin.this));

        String[] arrayString = null;
        // Stored proxy is either "host:port" or "scheme:host:port"
        try{ arrayString = CommonMethods.readFile(WebServiceAPI.proxyFile).replace("\r", "").replace("\n", "").split("\\:", -1); } catch(Exception e){}

        // Splitting on ":" with limit -1 keeps empty parts. With three parts, the first two are
        // rejoined as the address ("http:host:8080" gives "http:host" and port "8080"). With two
        // parts, "host:8080" gives "host" and "8080". Any other count leaves both fields empty.
        if (arrayString.length == 3) {
            proxyAddressField.setText(arrayString[0] + ":" + arrayString[1]);
            portField.setText(arrayString[arrayString.length - 1]);
        } else if (arrayString.length == 2) {
            proxyAddressField.setText(arrayString[0]);
            portField.setText(arrayString[arrayString.length - 1]);
        }

        // A missing file, or a null result, falls back to "1", which selects the browser-settings
        // radio; any other content selects a direct connection.
        String useProxy = "1";
        try{ useProxy = CommonMethods.readFile(WebServiceAPI.connectionFile).replace("\r", "").replace("\n", ""); } catch(Exception e){}

        if(useProxy == null){
            useProxy = "1";
        }
        
        if (useProxy.equals("1")) {
            browserSettingsRadio.setSelected(true);
        } else {
            directConnectionRadio.setSelected(true);
        }

        return networkPanel;
    }

    /**
     * Lets the user pick the internal-database file, starting in the application's directory and
     * filtered by DatFilter.
     */
    public void selectFile() {
        BackgroundFileChooser fileChooser = new BackgroundFileChooser(currentDirPath);
        fileChooser.setDialogTitle(getTranslate("Select InternalDB file in Network", Jalbevik.lang));
        fileChooser.setFileFilter(new DatFilter());
        fileChooser.getComponents();

        // showOpenDialog blocks until the chooser closes; cancelling or an error leaves the path
        // field unchanged.
        int returnValue = fileChooser.showOpenDialog(this);

        if (returnValue == JFileChooser.APPROVE_OPTION) {
            File selectedFile = fileChooser.getSelectedFile();

            isUploadAllowed();
            networkPathField.setText(selectedFile.toString());
        }

    }

    /**
     * Builds the credentials panel and then runs startLoginThread, so this method does not return
     * until the saved credentials are loaded, connectivity is tested and the first login attempt
     * has finished.
     */
    private JPanel createLoginPanel() {
        JPanel loginPanel = new JPanel();
        loginPanel.setBackground(colorBG2);
        loginPanel.setLayout(null);
        
        // Clicks on this label are handled by NetworkLabelMouseListener with this panel.
        networkLabel = new JLabel(getTranslate("Network", Jalbevik.lang) + " >>");
        networkLabel.addMouseListener(new NetworkLabelMouseListener(PanelLogin.this));
        
        // The label acts as a link: blue text, with clicks handled by ResetPasswordMouseListener.
        resetPasswordLabel = new JLabel(getTranslate("Reset Password", Jalbevik.lang));
        resetPasswordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        resetPasswordLabel.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 10), scale));
        resetPasswordLabel.addMouseListener(new ResetPasswordMouseListener(PanelLogin.this));
        resetPasswordLabel.setForeground(Color.BLUE.darker());
        resetPasswordLabel.setBounds((int) (125 * scale), (int) (161 * scale), (int) (90 * scale), (int) (20 * scale));
        loginPanel.add(resetPasswordLabel);
        
        // A fully transparent background and empty border make the text area look like a label;
        // disabling it stops the user from editing or focusing it, and line wrap keeps long hints
        // inside its 250-pixel width.
        lblStatus.setBackground(new Color(0,0,0,0));
        lblStatus.setBorder(new EmptyBorder(0,0, 0,0));
        lblStatus.setLineWrap(true);
        lblStatus.setEnabled(false);
        Font uu = resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 10), scale);
        lblStatus.setFont(uu); 
        lblStatus.setBounds((int) (130 * scale), (int) (200 * scale), (int) (250 * scale), (int) (90 * scale));
        loginPanel.add(lblStatus);

        networkLabel.setForeground(Color.BLUE.darker());
        networkLabel.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 10), scale));
        networkLabel.setBounds((int) (290 * scale), (int) (161 * scale), (int) (91 * scale), (int) (20 * scale));
        loginPanel.add(networkLabel);
        // The static label is restyled and blanked here, so it shows nothing until
        // updateLoginStatus sets a message.
        loginStatusLabel.setFont(resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        loginStatusLabel.setForeground(Color.RED);
        loginStatusLabel.setBounds((int) (130 * scale), (int) (15 * scale), (int) (120 * scale), (int) (30 * scale));
        loginPanel.add(loginStatusLabel);
        loginStatusLabel.setText("");
        userIdLabel = new JLabel(getTranslate("User ID", Jalbevik.lang));
        userIdLabel.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        userIdLabel.setBounds((int) (30 * scale), (int) (90 * scale), (int) (80 * scale), (int) (30 * scale));
        loginPanel.add(userIdLabel);
        // The static field is replaced, so listeners that read userIdField see this panel's field.
        userIdField = new JTextField(20);
        userIdField.setFont(resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        userIdField.setBounds((int) (130 * scale), (int) (90 * scale), (int) (220 * scale), (int) (30 * scale));
        loginPanel.add(userIdField);
        passwordLabel = new JLabel(getTranslate("Password", Jalbevik.lang));
        passwordLabel.setFont(resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        passwordLabel.setBounds((int) (30 * scale), (int) (130 * scale), (int) (80 * scale), (int) (30 * scale));
        loginPanel.add(passwordLabel);
        // Recreated for each panel, like the user ID field; updateLoginStatus reads its length for
        // the change-password rule.
        passwordField = new JPasswordField(20);
        passwordField.setFont(resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        passwordField.setBounds((int) (130 * scale), (int) (130 * scale), (int) (220 * scale), (int) (30 * scale));
        loginPanel.add(passwordField);
        // An eye icon next to the password field; its clicks go to EyeIconMouseListener.
        JLabel eyeLabel = new JLabel(resizeIcon(new ImageIcon(eyeIconPath), (int) (16 * scale), (int) (8 * scale)));
        eyeLabel.setBounds((int) (350 * scale), (int) (135 * scale), (int) (25 * scale), (int) (20 * scale));
        loginPanel.add(eyeLabel);
        eyeLabel.addMouseListener(new EyeIconMouseListener(PanelLogin.this));

        // The Excel selection listener is registered before the login attempt; an exception is
        // printed and the panel is still built.
        try{
            excelEventListener.selectionListen(excelWorkbook, excelSheet, false);
        }
        catch(Exception e){e.printStackTrace();}
        
        // Runs on the calling thread; the only new thread comes from startBackgroundTask at its
        // end.
        startLoginThread(userIdField, passwordField);

        return loginPanel;
    }

    /**
     * Depends on the static loginDialog, so it must run after a PanelLogin constructor has set it;
     * otherwise getLocation throws on null.
     */
    static void openCloudDialog() {
        new FrmCloudDB(loginDialog, loginDialog.getLocation(), false);
    }

    private void startLoginThread(JTextField userIdField, JPasswordField passwordField) {
        // Saved credentials are stored as "user,encodedPassword"
        String credentialsString = CommonMethods.decode(CommonMethods.readFile(WebServiceAPI.logFile).replace("\r", "").replace("\n", ""));
        String[] credentialsArray;
        if (credentialsString.equals("")) {
            userIdField.setText("");
            passwordField.setText("");
        } else {
            // After the whole line is decoded, the password part is decoded a second time before
            // it is placed in the field.
            credentialsArray = credentialsString.split(",", -1);
            userIdField.setText(credentialsArray[0]);
            passwordField.setText(CommonMethods.decode(credentialsArray[1]));
        }
        
        // The test matches the SSL setting, plain when checkSSL returns "0" and SSL otherwise; an
        // exception is printed and leaves internetAvailable at its previous value.
        try{
            if(WebServiceAPI.checkSSL().equals("0")){
                internetAvailable = WebServiceAPI.testInternet();
            }
            else{
                internetAvailable = WebServiceAPI.testInternetSSL();
            }
        }
        catch(Exception e){e.printStackTrace();}
        
        // Must follow the connectivity test, because updateLoginStatus branches on
        // internetAvailable.
        updateLoginStatus();
        // Starts a CursorBlinker thread after the status update.
        startBackgroundTask();
    }

    /**
     * Clears the stored local settings, blanks the six shared database fields and empties the
     * internal-database file, in that order.
     */
    static void resetLocalDbSettings() {
        SQLiteAPI.clearLocalSettings();
        FrmUsersAndPermissions.db_type = "";
        FrmUsersAndPermissions.db_endpoint = "";
        FrmUsersAndPermissions.db_port = "";
        FrmUsersAndPermissions.db_name = "";
        FrmUsersAndPermissions.db_username = "";
        FrmUsersAndPermissions.db_password = "";
        CommonMethods.writeFile(internalDbPath, "");
    }

    /**
     * Attempts a login and updates the UI and the shared state from the result. It appends
     * connectivity hints when offline, reports no status or failure, or, on success, fills session
     * data, syncs the database settings, rebuilds tabs and relabels everything.
     */
    final void updateLoginStatus() {
        // Offline case: the hint depends on whether a proxy script is known and on the China box,
        // and the method returns without contacting the login service.
        if(internetAvailable == false){
             if(AutoProxy.pac == null){
                lblStatus.setText(lblStatus.getText() + " " + getTranslate("Proxy used:", Jalbevik.lang) + " "
                    + getTranslate("None", Jalbevik.lang)
                    + "\n"
                    + getTranslate("Please check internet connection and/or select \"Use Browser Settings\"", Jalbevik.lang)
                );
             }
             else if(chinaCheckBox.isSelected()){
                 lblStatus.setText(lblStatus.getText() + " " + getTranslate("Proxy used:", Jalbevik.lang) + " "
                    + AutoProxy.pac 
                    + "\n"
                    + getTranslate("Please check internet connection and that your web browser can reach these sites:", Jalbevik.lang)
                    + "\n"
                    + "1) www.login-service.example"
                    + "\n"
                    + "2) 203.0.113.10"
                    + "\n"
                    + getTranslate("If you cannot, please request your IT administrator to whitelist these sites.", Jalbevik.lang)
                 
                );
             }
             else{
                 lblStatus.setText(lblStatus.getText() + " " + getTranslate("Proxy used:", Jalbevik.lang) + " "
                    + AutoProxy.pac 
                    + "\n"
                    + getTranslate("Please check internet connection and that your web browser can reach these sites:", Jalbevik.lang)
                    + "\n"
                    + "1) www.login-service.example" + "\t" + "3) sg.login-service.example" 
                    + "\n"
                    + "2) uk.login-service.example" + "\t" + "4) usa.login-service.example"
                    + "\n"
                    + getTranslate("If you cannot, please request your IT administrator to whitelist these sites.", Jalbevik.lang)
                 
                );
             }
             return;
         }
        // The token from loginToken is passed to opLogin. A null result and the literal text
        // "null" both add a "No status" note followed by the current proxy script.
        String token = WebServiceAPI.loginToken();
        String status = WebServiceAPI.opLogin(token);
        // Only whether a token exists is printed; its value is masked.
        System.out.println("token" + (token != null && !token.equals("") ? "[hidden]" : ""));
        System.out.println("status=" + status);
        if (status == null) {
            lblStatus.setText(lblStatus.getText() + " " + getTranslate("No status", Jalbevik.lang) + " " + AutoProxy.pac);
        } else if (status.equals("null")) {
            lblStatus.setText(lblStatus.getText() + " " + getTranslate("No status", Jalbevik.lang) + " " + AutoProxy.pac);
        } 
        else if (status.equals("Error")) {
            if (!token.equals("")) {
                loginStatusLabel.setText(getTranslate("Login Failed", Jalbevik.lang));
                loginStatusLabel.setForeground(Color.RED);
            }
            FrmUsersAndPermissions.removetabs();
            ExcelAPI excel = new ExcelAPI();
            excel.callExcelLoginStatusMacro(excelWorkbook, excelSheet, "Error");
        } 
        else {
            boolean proceed = true;
            passwordField.getText();
            // A password of eight or fewer characters opens the change-password dialog when
            // passwordChangeRequired is set: "abcd1234" (8) triggers it, and a 9-character
            // password does not. The same test below blocks the success path.
            if (passwordField.getText().length() <= 8 && (passwordChangeRequired)) {
                new FrmPasswordChange(new JDialog(loginDialog), excelWorkbook, userIdField.getText(), passwordField.getText(), loginDialog.getLocation(), false);
            }

            String credentialsString = CommonMethods.decode(CommonMethods.readFile(WebServiceAPI.logFile).replace("\r", "").replace("\n", ""));

            String[] credentialsArray;
            credentialsArray = credentialsString.split(",", -1);

            System.out.println("length=" + passwordField.getText().length());
            if (passwordField.getText().length() <= 8 && (passwordChangeRequired)) {
                proceed = false;
                loginStatusLabel.setText(getTranslate("Please change password first", Jalbevik.lang));
                loginStatusLabel.setForeground(Color.RED);
            }
            // Success path: the selected language code is written to the file first and then
            // assigned to lang, so every getTranslate call after this point uses the new language.
            if (proceed) {
                loginStatusLabel.setText(getTranslate("Login Successful", Jalbevik.lang));
                loginDialog.setName("login");
                CommonMethods.writeFile(langFilePath, ((SortableItem) languageCombo.getSelectedItem()).getValue());
                lang = ((SortableItem) languageCombo.getSelectedItem()).getValue();
                loginStatusLabel.setForeground(Color.BLUE);

                // Login response fields are separated by "!|%"
                String separator = (String) ("\\!\\|\\%");
                // The response must have at least 11 fields. For example,
                // "12!|%7!|%Administrator!|%..." gives companyid "12", userid "7" and usertype
                // "Administrator". A shorter response throws at the first missing index, except
                // field 9, which sits inside its own try.
                FrmUsersAndPermissions.companyid = status.split(separator, -1)[0];
                FrmUsersAndPermissions.userid = status.split(separator, -1)[1];
                FrmUsersAndPermissions.usertype = status.split(separator, -1)[2];
                WebServiceAPI.userType = status.split(separator, -1)[2];
                FrmUsersAndPermissions.company = status.split(separator, -1)[3];

                FrmUsersAndPermissions.companytype = status.split(separator, -1)[4];
                Desktop.userid = status.split(separator, -1)[5];

                Desktop.lastmac = status.split(separator, -1)[6];

                // Field 9 has the user directory text removed and is passed to left with its
                // remaining length minus four; any exception leaves lasthdd unchanged.
                try{ Desktop.lasthdd = left(status.split(separator, -1)[9].replace(WebServiceAPI.getUserDirectory(),""), status.split(separator, -1)[9].replace(WebServiceAPI.getUserDirectory(),"").length() - 4); } catch(Exception e){}

                // Field 7 is parsed as a UTC timestamp with a literal ".0" after the seconds; a
                // parse failure is printed and leaves lasttime unchanged.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                String input = status.split(separator, -1)[7];

                try {
                    Desktop.lasttime = format.parse(input);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Desktop.logout = status.split(separator, -1)[10];

                // If multipleDevices reports a session on another device, a message box appears 50
                // scaled pixels below and right of the dialog; otherwise opFirstLogin is called
                // with the same token.
                boolean loggedInAnotherDevice = WebServiceAPI.multipleDevices();
                if (loggedInAnotherDevice) {
                    MsgBox mb = new MsgBox(new JDialog(), new Point(loginDialog.getLocation().x + (int) (50 * scale), loginDialog.getLocation().y + (int) (50 * scale)), getTranslate("Multiple logins", Jalbevik.lang), getTranslate("You were logged in in another desktop device. Please login to Jalbevik Desktop first.", Jalbevik.lang), true,250,250);
                } else {
                    WebServiceAPI.opFirstLogin(token);
                }

                // local_db is fetched again for the newly set companyid, and opTableAlter runs
                // only when that link is non-empty.
                local_db = WebServiceOps.getOpLocalLink(companyid);
                System.out.println("LOCAL=" + local_db);
                if(!local_db.equals("")){
                    SQLiteAPI.opTableAlter();
                }
                String[] conSettings = null;

                // Copies the global connection settings when their first entry is non-null,
                // decoding the password; any exception, such as a null array, is ignored and keeps
                // the previous values.
                try {
                    conSettings = SQLiteAPI.getOpDBSettingsFromGlobal();

                    if (conSettings[0] != null) {
                        FrmUsersAndPermissions.db_type = conSettings[0];
                        FrmUsersAndPermissions.db_endpoint = conSettings[1];
                        FrmUsersAndPermissions.db_port = conSettings[2];
                        FrmUsersAndPermissions.db_name = conSettings[3];
                        FrmUsersAndPermissions.db_username = conSettings[4];
                        FrmUsersAndPermissions.db_password = CommonMethods.decode(conSettings[5]);
                    }
                } catch (Exception e) {
                }
                // Unless locked, the current shared values are pushed into the local settings,
                // including when nothing was copied above.
                if(!FrmUsersAndPermissions.lock){
                    SQLiteAPI.opCloudSettingsToLocal(FrmUsersAndPermissions.db_type, FrmUsersAndPermissions.db_endpoint, FrmUsersAndPermissions.db_port, FrmUsersAndPermissions.db_name, FrmUsersAndPermissions.db_username, FrmUsersAndPermissions.db_password);
                }
                    
                if (networkPathField.getText().equals("")) {
                    networkPathField.setText(local_db);
                }
                
                // The visibility rule from createNetworkPanel is applied again with the fresh
                // role. Privileged users also record the local-database path: the field text, a
                // single space when it is empty, or an empty string when uploads are allowed or
                // settings are locked. Other roles record nothing.
                boolean allowup = isUploadAllowed();
                if(usertype.equals("Administrator") || usertype.equals("Super User")){
                    if(allowup != true && FrmUsersAndPermissions.lock != true){
                        dbPathLabel.setVisible(true);
                         networkPathField.setVisible(true);
                         browseButton.setVisible(true);
                         dbTypeLabel.setVisible(true);
                         dbTypeCombo.setVisible(true);
                         serverSettingsButton.setVisible(true);
                         if(networkPathField.getText().equals("")){
                            WebServiceAPI.opInsLocalDB(" ");
                         }
                         else{
                            WebServiceAPI.opInsLocalDB(networkPathField.getText());
                         }
                    }
                    else{
                        dbPathLabel.setVisible(false);
                        networkPathField.setVisible(false);
                        browseButton.setVisible(false);
                        dbTypeLabel.setVisible(false);
                        dbTypeCombo.setVisible(false);
                        serverSettingsButton.setVisible(false);
                        WebServiceAPI.opInsLocalDB("");
                    }
                }
                else{
                    dbPathLabel.setVisible(false);
                    networkPathField.setVisible(false);
                    browseButton.setVisible(false);
                    dbTypeLabel.setVisible(false);
                    dbTypeCombo.setVisible(false);
                    serverSettingsButton.setVisible(false);
                }
                
                
                // Each branch removes the existing tabs first and then adds the set for that role:
                // all tabs for Super User, the admin set for Administrator, and the accounts set
                // for everyone else.
                if (usertype.equals("Super User")) {
                    FrmUsersAndPermissions.removetabs();
                    FrmUsersAndPermissions.addalltabs();
                } else if (usertype.equals("Administrator")) {
                    FrmUsersAndPermissions.removetabs();
                    FrmUsersAndPermissions.addtabs();
                } else {
                    FrmUsersAndPermissions.removetabs();
                    FrmUsersAndPermissions.addAccountstabs();
                }

                // Every visible text is set again, because the components were built with the
                // language that was active before login.
                FrmUsersAndPermissions.f.setTitle(getTranslate("JALBEVIK", Jalbevik.lang));
                FrmUsersAndPermissions.tabbedPane.setTitleAt(0, getTranslate("User Login", Jalbevik.lang));
                networkSettingsLabel.setText(getTranslate("Network Settings", Jalbevik.lang));
                proxyAddressLabel.setText(getTranslate("Overwrite Proxy Address", Jalbevik.lang));
                portLabel.setText(getTranslate("Port", Jalbevik.lang));
                loginStatusLabel.setText(getTranslate("Login Successful", Jalbevik.lang));
                networkLabel.setText(getTranslate("Network", Jalbevik.lang) + " >>");
                dbPathLabel.setText(getTranslate("Network Path For InternalDB", Jalbevik.lang));
                dbTypeLabel.setText(getTranslate("Database Type", Jalbevik.lang));
                serverSettingsButton.setText(getTranslate("Server Settings", Jalbevik.lang));
                sslCheckBox.setText(getTranslate("SSL", Jalbevik.lang));
                chinaCheckBox.setText(getTranslate("User in China", Jalbevik.lang));
                browserSettingsRadio.setText(getTranslate("Use Browser Settings", Jalbevik.lang));
                directConnectionRadio.setText(getTranslate("Direct Connection", Jalbevik.lang));
                proxyServerRadio.setText(getTranslate("Overwrite Proxy Server", Jalbevik.lang));
                changePasswordButton.setText(getTranslate("Change Password", Jalbevik.lang));
                loginButton.setText(getTranslate("Login", Jalbevik.lang));
                closeButton.setText(getTranslate("Close", Jalbevik.lang));
                resetPasswordLabel.setText(getTranslate("Reset Password", Jalbevik.lang));
                userIdLabel.setText(getTranslate("User ID", Jalbevik.lang));
                passwordLabel.setText(getTranslate("Password", Jalbevik.lang));

                // The items are rebuilt in the new language so that reverseTranslate keeps
                // matching them; once DbTypeChangeListener2 is attached, removing and adding items
                // can fire it.
                dbTypeCombo.removeAllItems();
                dbTypeCombo.addItem(getTranslate("Network Drive", Jalbevik.lang));
                dbTypeCombo.addItem(getTranslate("Server", Jalbevik.lang));
                if(!db_type.equals("")){
                    dbTypeCombo.setSelectedItem(getTranslate("Server", Jalbevik.lang));
                }
                
                // The global chooser texts are refreshed so later file choosers use the new
                // language.
                UIManager.put("FileChooser.openButtonText", getTranslate("Save", Jalbevik.lang));
                UIManager.put("FileChooser.cancelButtonText", getTranslate("Cancel", Jalbevik.lang));
                UIManager.put("FileChooser.lookInLabelText", getTranslate("Look In:", Jalbevik.lang));
                UIManager.put("FileChooser.fileNameLabelText", getTranslate("File Name:", Jalbevik.lang));
                UIManager.put("FileChooser.filesOfTypeLabelText", getTranslate("File Types:", Jalbevik.lang));
                UIManager.put("FileChooser.upFolderToolTipText", getTranslate("Up One Level", Jalbevik.lang));
                UIManager.put("FileChooser.homeFolderToolTipText", getTranslate("Home", Jalbevik.lang));
                UIManager.put("FileChooser.newFolderToolTipText", getTranslate("Create New Folder", Jalbevik.lang));
                UIManager.put("FileChooser.listViewButtonToolTipText", getTranslate("List", Jalbevik.lang));
                UIManager.put("FileChooser.detailsViewButtonToolTipText", getTranslate("Details", Jalbevik.lang));

                // The Excel macro receives the user type as the login status.
                ExcelAPI excel = new ExcelAPI();
                excel.callExcelLoginStatusMacro(excelWorkbook, excelSheet, usertype);
            }

        }

    }

    /**
     * Replaces the file's contents, because append is false; an empty string truncates the file to
     * zero length. The text is encoded with the platform's default charset. If the file cannot be
     * opened, the error is printed and nothing is written.
     */
    public static void writeFile(String location, String participants) {
        File fout = new File(location);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fout, false);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        byte[] participantsArray = participants.getBytes();
        try {
            fos.write(participantsArray);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call starts another thread running CursorBlinker; no reference to the thread is kept.
     */
    static void startBackgroundTask() {
        Thread backgroundThread = new Thread(new CursorBlinker());
        backgroundThread.start();
    }

}
