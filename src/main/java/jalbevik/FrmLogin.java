/*
 * Builds the login screen as one absolutely positioned panel. The left side holds the language
 * choice, the title, the user ID and password form and the Change Password, Login and Quit
 * buttons. The right side holds the network settings: browser or direct connection, proxy address
 * and port, and the SSL and China checkboxes. The constructor fills these controls from saved
 * files and attaches listener objects that receive this panel, so they can read its fields.
 * performLogin takes such a panel, sends the login through WebServiceAPI and copies the answer
 * into Desktop's static fields. It may then ask for a one-time code, and on success it starts
 * background threads and disposes the parent frame. passwordField and lblStatus are static, so
 * each new instance replaces the password field, and every instance shares one status area.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class FrmLogin extends JPanel {
  JTextField userIdField;
  /**
   * Static so that the static performLogin can read it without an instance. Each constructor call
   * assigns a new field, so the most recently built panel owns it.
   */
  static JPasswordField passwordField;
  /**
   * The initial text is replaced in the constructor by the failure text, and the label starts
   * hidden. performLogin rewrites its text and colour for a rejected login or a password that is
   * too short.
   */
  JLabel loginStatusLabel = new JLabel(SQLiteAPI.getTranslate("Login Successful", Jalbevik.lang));
  JLabel networkLabel = new JLabel("Network >>");
  /**
   * Shared status area. performLogin mostly appends to its current text, so messages from repeated
   * attempts pile up until an OTP outcome overwrites the text.
   */
  public static JTextArea lblStatus = new JTextArea("");
  JCheckBox sslCheckBox = new JCheckBox("SSL");
  JCheckBox chinaCheckBox = new JCheckBox("User in China");
  JRadioButton browserSettingsRadio = new JRadioButton(SQLiteAPI.getTranslate("Use Browser Settings", Jalbevik.lang));
  private JRadioButton directConnectionRadio = new JRadioButton(SQLiteAPI.getTranslate("Direct Connection", Jalbevik.lang));
  private JRadioButton useProxyRadio = new JRadioButton(SQLiteAPI.getTranslate("Use Proxy Server", Jalbevik.lang));
  private ButtonGroup proxyGroup = new ButtonGroup();
  /**
   * Every bound, icon size and font size in this panel is a design-pixel value times this factor,
   * truncated by an int cast. For example, with 1.25 the 880 by 450 panel becomes 1100 by 562.
   */
  float scale = CommonMethods.getScale();
  /**
   * Stays null until startBlinkTimer runs. performLogin stops it inside a try, so a login without
   * a started timer still proceeds.
   */
  Timer blinkTimer;
  /**
   * Initialised empty and passed unchanged to FrmPasswordChange when the password is too short.
   */
  String username = "";
  JFrame parentFrame;
  /**
   * Read first by performLogin. When it is false, no request is sent; only connection advice is
   * appended to lblStatus.
   */
  boolean proxyEnabled = false;
  /**
   * Base folder for the eye icon, logo, font, checkbox and radio images and the saved language
   * file.
   */
  private String filesDir = CommonMethods.getCurr() + "/files/";
  String menuPath = filesDir + "menu";
  private String eyeIconPath = filesDir + "eyewhite.png";
  private String logoPath = filesDir + "curveserieslogo.png";
  private String fontPath = filesDir + "OpenSans-Regular.ttf";
  /**
   * Set in the constructor. performLogin writes the chosen language key to this path after a login
   * is accepted.
   */
  String langPath;
  private String cnPath = CommonMethods.getCurr() + "/cn";
  JComboBox languageCombo;
  JTextField proxyAddressField;
  JTextField proxyPortField;
  static String heavyLiftingUrl = "www.vendor.example/datalink/log2HeavyLifting.html";
  static String normalServiceUrl = "www.vendor.example/datalink/log2NormalService.html";
  static String chinaServiceUrl = "www.vendor.example/datalink/log2CN.html";
  private JLabel titleLabel;
  private JPanel leftPanel;
  private JPanel rightPanel;
  int dragX;
  int dragY;
  int counter;
  
  /**
   * Every child uses a null layout, so each setBounds call places a component directly in its
   * parent's coordinates. The left panel covers x 0 to 550 and the right panel covers x 550 to
   * 880, in design pixels.
   */
  public FrmLogin(JFrame parent) {
    this.langPath = this.filesDir + "/lang";
    this.languageCombo = new JComboBox<>();
    this.proxyAddressField = new JTextField();
    this.proxyPortField = new JTextField();
    this.titleLabel = new JLabel();
    this.counter = 0;
    this.parentFrame = parent;
    // These UIManager defaults are set before the combo boxes and buttons are created, so
    // components made afterwards pick up the theme colours.
    UIManager.put("ComboBox.selectionBackground", new ColorUIResource(CColor.colorBG2));
    UIManager.put("ComboBox.selectionForeground", new ColorUIResource(CColor.colorFG));
    UIManager.put("Button.background", CColor.colorBG2);
    UIManager.put("Button.foreground", CColor.colorFG);
    setBackground(CColor.colorBG2);
    setBounds(0, 0, (int)(880.0F * this.scale), (int)(450.0F * this.scale));
    new JPanel();
    new JPanel();
    new JPanel();
    JPanel bottomPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    this.leftPanel = new JPanel();
    this.rightPanel = new JPanel();
    this.leftPanel.setLayout(null);
    this.rightPanel.setLayout(null);
    this.leftPanel.setBackground(CColor.colorBG2);
    this.rightPanel.setBackground(CColor.colorBG2);
    setLayout(null);
    add(this.leftPanel);
    add(this.rightPanel);
    // The language combo is created while the Windows look and feel is active; the look and feel
    // is switched to Metal right after, so components built later use Metal delegates.
    CommonMethods.setLookFeel("Windows");
    this.languageCombo = new JComboBox<>();
    this.languageCombo.setOpaque(false);
    // Replaces the combo's delegate with ColorArrowUI so its arrow button uses theme colours
    // rather than those of the current look and feel.
    this.languageCombo.setUI(FrmLogin.ColorArrowUI.createUI());
    this.languageCombo.setRenderer(new LoginListCellRenderer(this));
    this.languageCombo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    this.languageCombo.setBackground(CColor.colorBG2);
    this.languageCombo.setForeground(CColor.colorFG);
    CommonMethods.setLookFeel("Metal");
    this.languageCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 12), this.scale));
    this.languageCombo.setBounds((int)(10.0F * this.scale), (int)(10.0F * this.scale), (int)(100.0F * this.scale), (int)(30.0F * this.scale));
    // Each item pairs a language key with that language's name, translated into the language
    // itself. The order of these ten items must match the indexes chosen in the if chain below;
    // for example, "de" is the seventh item, index 6.
    this.languageCombo.addItem(new SortableItem("en", "English"));
    this.languageCombo.addItem(new SortableItem("cn", SQLiteAPI.getTranslate("Chinese (Simplified)", "cn")));
    this.languageCombo.addItem(new SortableItem("tw", SQLiteAPI.getTranslate("Chinese (Traditional)", "tw")));
    this.languageCombo.addItem(new SortableItem("jp", SQLiteAPI.getTranslate("Japanese Language", "jp")));
    this.languageCombo.addItem(new SortableItem("kr", SQLiteAPI.getTranslate("Korean Language", "kr")));
    this.languageCombo.addItem(new SortableItem("dk", SQLiteAPI.getTranslate("Danish", "dk")));
    this.languageCombo.addItem(new SortableItem("de", SQLiteAPI.getTranslate("German", "de")));
    this.languageCombo.addItem(new SortableItem("es", SQLiteAPI.getTranslate("Spanish", "es")));
    this.languageCombo.addItem(new SortableItem("fr", SQLiteAPI.getTranslate("French", "fr")));
    this.languageCombo.addItem(new SortableItem("nl", SQLiteAPI.getTranslate("Netherlands", "nl")));
    // Select the item matching the current language; unlisted languages keep English
    if (Jalbevik.lang.equals("cn")) {
        this.languageCombo.setSelectedIndex(1);
    }
    else if (Jalbevik.lang.equals("tw")) {
        this.languageCombo.setSelectedIndex(2);
    }
    else if (Jalbevik.lang.equals("jp")) {
        this.languageCombo.setSelectedIndex(3);
    }
    else if (Jalbevik.lang.equals("kr")) {
        this.languageCombo.setSelectedIndex(4);
    }
    else if (Jalbevik.lang.equals("dk")) {
        this.languageCombo.setSelectedIndex(5);
    }
    else if (Jalbevik.lang.equals("de")) {
        this.languageCombo.setSelectedIndex(6);
    }
    else if (Jalbevik.lang.equals("es")) {
        this.languageCombo.setSelectedIndex(7);
    }
    else if (Jalbevik.lang.equals("fr")) {
        this.languageCombo.setSelectedIndex(8);
    }
    else if (Jalbevik.lang.equals("nl")) {
        this.languageCombo.setSelectedIndex(9);
    }
    // English stays at index 0, the combo's default selection, whenever the current language is
    // not one of the nine listed codes.
    this.leftPanel.add(this.languageCombo);
    // The left width of 550 plus the right width of 330 equals the panel width of 880 set above,
    // so the two sides meet without a gap.
    this.leftPanel.setBounds((int)(0.0F * this.scale), (int)(0.0F * this.scale), (int)(550.0F * this.scale), (int)(450.0F * this.scale));
    this.rightPanel.setBounds((int)(550.0F * this.scale), (int)(0.0F * this.scale), (int)(330.0F * this.scale), (int)(450.0F * this.scale));
    JPanel titlePanel = createTitlePanel();
    titlePanel.setBounds((int)(50.0F * this.scale), (int)(40.0F * this.scale), (int)(500.0F * this.scale), (int)(80.0F * this.scale));
    this.leftPanel.add(titlePanel);
    // s, and later t, refer to this same panel; both are used only to read scale.
    FrmLogin s = this;
    JPanel formPanel = new JPanel();
    formPanel.setBackground(CColor.colorBG2);
    formPanel.setLayout(null);
    JLabel resetPasswordLabel = new JLabel(SQLiteAPI.getTranslate("Reset Password", Jalbevik.lang));
    // Alignment 4 is SwingConstants.RIGHT, so the link text hugs the right edge of its 100-pixel
    // box.
    resetPasswordLabel.setHorizontalAlignment(4);
    resetPasswordLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 11), s.scale));
    // The label from the field initialiser is replaced here by one whose text is translated. The
    // toggle listener is attached to this new label.
    this.networkLabel = new JLabel(SQLiteAPI.getTranslate("Network", Jalbevik.lang) + " >>");
    this.networkLabel.addMouseListener(new LoginNetworkToggleListener(this));
    resetPasswordLabel.addMouseListener(new LoginResetPasswordListener(this, resetPasswordLabel));
    resetPasswordLabel.setForeground(CColor.colorBG5.darker());
    resetPasswordLabel.setBounds((int)(125.0F * s.scale), (int)(161.0F * s.scale), (int)(100.0F * s.scale), (int)(20.0F * s.scale));
    formPanel.add(resetPasswordLabel);
    lblStatus.setBackground(CColor.colorBG2);
    lblStatus.setForeground(CColor.colorFG);
    lblStatus.setLineWrap(true);
    // Disabled so the user can neither type into nor focus the status area; only code sets its
    // text. Line wrap keeps long advice inside the 400 by 90 box.
    lblStatus.setEnabled(false);
    Font font = CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 10), s.scale);
    lblStatus.setFont(font);
    lblStatus.setBounds(0, (int)(180.0F * s.scale), (int)(400.0F * s.scale), (int)(90.0F * s.scale));
    formPanel.add(lblStatus);
    this.networkLabel.setBackground(CColor.colorBG2);
    this.networkLabel.setForeground(CColor.colorBG5.darker());
    this.networkLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 11), s.scale));
    this.networkLabel.setBounds((int)(290.0F * s.scale), (int)(161.0F * s.scale), (int)(91.0F * s.scale), (int)(20.0F * s.scale));
    formPanel.add(this.networkLabel);
    this.loginStatusLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 16), s.scale));
    this.loginStatusLabel.setForeground(Color.RED);
    this.loginStatusLabel.setBounds((int)(130.0F * s.scale), (int)(40.0F * s.scale), (int)(250.0F * s.scale), (int)(30.0F * s.scale));
    formPanel.add(this.loginStatusLabel);
    // The failure text is loaded but hidden at start. performLogin changes the text and colour
    // when it needs to report something.
    this.loginStatusLabel.setText(SQLiteAPI.getTranslate("Login Failed", Jalbevik.lang));
    this.loginStatusLabel.setVisible(false);
    JLabel userIdLabel = new JLabel(SQLiteAPI.getTranslate("User ID", Jalbevik.lang));
    userIdLabel.setForeground(CColor.colorFG);
    userIdLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 15), s.scale));
    userIdLabel.setBounds((int)(30.0F * s.scale), (int)(91.0F * s.scale), (int)(80.0F * s.scale), (int)(30.0F * s.scale));
    formPanel.add(userIdLabel);
    this.userIdField = new JTextField(20);
    this.userIdField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 15), s.scale));
    this.userIdField.setBounds((int)(130.0F * s.scale), (int)(91.0F * s.scale), (int)(220.0F * s.scale), (int)(30.0F * s.scale));
    formPanel.add(this.userIdField);
    JLabel passwordLabel = new JLabel(SQLiteAPI.getTranslate("Password", Jalbevik.lang));
    passwordLabel.setForeground(CColor.colorFG);
    passwordLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 15), s.scale));
    passwordLabel.setBounds((int)(30.0F * s.scale), (int)(131.0F * s.scale), (int)(80.0F * s.scale), (int)(30.0F * s.scale));
    formPanel.add(passwordLabel);
    passwordField = new JPasswordField(20);
    passwordField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 15), s.scale));
    passwordField.setBounds((int)(130.0F * s.scale), (int)(131.0F * s.scale), (int)(220.0F * s.scale), (int)(30.0F * s.scale));
    formPanel.add(passwordField);
    // The eye icon is scaled to 16 by 8 design pixels and placed just right of the password field;
    // clicks on it go to LoginShowPasswordListener.
    JLabel eyeIconLabel = new JLabel(CommonMethods.resizeIcon(new ImageIcon(this.eyeIconPath), (int)(16.0F * s.scale), (int)(8.0F * s.scale)));
    eyeIconLabel.setBounds((int)(350.0F * s.scale), (int)(135.0F * s.scale), (int)(25.0F * s.scale), (int)(20.0F * s.scale));
    formPanel.add(eyeIconLabel);
    eyeIconLabel.addMouseListener(new LoginShowPasswordListener(this));
    // Saved credentials are read from WebServiceAPI.logFile, stripped of line breaks and decoded
    // to the form "userId,encodedPassword". The password part is decoded a second time. Splitting
    // with limit -1 keeps an empty trailing part, so "alice," gives the user ID "alice" and an
    // empty encoded password.
    String credentials = CommonMethods.readFile(WebServiceAPI.logFile);
    credentials = CommonMethods.decode(credentials.replace("\r", "").replace("\n", ""));
    // An empty decoded value, such as a blank file, leaves both fields empty, so the user types
    // the credentials by hand.
    if (credentials.equals("")) {
      this.userIdField.setText("");
      passwordField.setText("");
    } else {
      String[] creds = credentials.split(",", -1);
      this.userIdField.setText(creds[0]);
      passwordField.setText(CommonMethods.decode(creds[1]));
    }
    formPanel.setBounds((int)(50.0F * this.scale), (int)(100.0F * this.scale), (int)(500.0F * this.scale), (int)(250.0F * this.scale));
    this.leftPanel.add(formPanel);
    // The bottom panel starts at y 350, just below the form, which spans y 100 to 350 in design
    // pixels.
    bottomPanel.setBounds((int)(50.0F * this.scale), (int)(350.0F * this.scale), (int)(500.0F * this.scale), (int)(50.0F * this.scale));
    bottomPanel.setLayout(null);
    FrmLogin t = this;
    JPanel buttonSubPanel = new JPanel();
    buttonSubPanel.setBackground(CColor.colorBG2);
    buttonSubPanel.setBounds(0, 0, (int)(500.0F * t.scale), (int)(50.0F * t.scale));
    buttonSubPanel.setLayout(null);
    // The three buttons sit side by side at x 0, 220 and 340, with widths 200, 100 and 100, so
    // there is a 20-pixel gap between each pair.
    JButton changePasswordButton = new JButton(SQLiteAPI.getTranslate("Change Password", Jalbevik.lang));
    changePasswordButton.setBackground(CColor.colorBG2);
    changePasswordButton.setForeground(CColor.colorFG);
    changePasswordButton.addActionListener(new LoginChangePasswordListener(t));
    changePasswordButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 16), t.scale));
    changePasswordButton.setBounds(0, (int)(10.0F * t.scale), (int)(200.0F * t.scale), (int)(30.0F * t.scale));
    changePasswordButton.setMargin(new Insets(0, 0, 0, 0));
    changePasswordButton.setFocusPainted(false);
    buttonSubPanel.add(changePasswordButton);
    JButton loginButton = new JButton(SQLiteAPI.getTranslate("Login", Jalbevik.lang));
    loginButton.setBackground(CColor.colorBG2);
    loginButton.setForeground(CColor.colorFG);
    loginButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 16), t.scale));
    // Pressing Login goes through LoginSaveSettingsListener, which receives this panel.
    loginButton.addActionListener(new LoginSaveSettingsListener(t));
    loginButton.setBounds((int)(220.0F * t.scale), (int)(10.0F * t.scale), (int)(100.0F * t.scale), (int)(30.0F * t.scale));
    loginButton.setFocusPainted(false);
    buttonSubPanel.add(loginButton);
    JButton quitButton = new JButton(SQLiteAPI.getTranslate("Quit", Jalbevik.lang));
    quitButton.setBackground(CColor.colorBG2);
    quitButton.setForeground(CColor.colorFG);
    buttonSubPanel.add(quitButton);
    quitButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 16), t.scale));
    quitButton.addActionListener(new LoginExitListener(t));
    buttonSubPanel.add(quitButton);
    quitButton.setFocusPainted(false);
    quitButton.setBounds((int)(340.0F * t.scale), (int)(10.0F * t.scale), (int)(100.0F * t.scale), (int)(30.0F * t.scale));
    bottomPanel.add(buttonSubPanel);
    this.leftPanel.add(bottomPanel);
    
    centerPanel.setBackground(CColor.colorBG2);
    // The center panel fills the whole right side; the network panel inside it is 300 pixels wide.
    centerPanel.setBounds((int)(0.0F * this.scale), (int)(0.0F * this.scale), (int)(330.0F * this.scale), (int)(450.0F * this.scale));
    centerPanel.setLayout(null);
    // This local variable shadows the rightPanel field. The field receives centerPanel, which
    // holds the network panel.
    JPanel rightPanel = createNetworkPanel();
    centerPanel.add(rightPanel);
    this.rightPanel.add(centerPanel);
    // Press events and motion events on the panel go to two separate listeners. Each holds this
    // panel and the parent frame.
    addMouseListener(new LoginWindowDragListener(this, parent));
    addMouseMotionListener(new LoginWindowMotionDragListener(this, parent));
  }
  
  /**
   * Loads the logo file and scales it to 60 by 60 design pixels. Hint 4 is Image.SCALE_SMOOTH,
   * which favours quality over speed.
   */
  private ImageIcon loadLogoIcon()
  {
    BufferedImage myImage = null;
    try
    {
      myImage = ImageIO.read(new File(this.logoPath));
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    Image image = myImage.getScaledInstance((int)(60.0F * this.scale), (int)(60.0F * this.scale), 4);
    return new ImageIcon(image);
  }
  
  /**
   * Builds the title: a label showing the logo icon with the product text beside it, at 32 points
   * times scale in the bundled font.
   */
  private JPanel createTitlePanel()
  {
    JPanel panel = new JPanel();
    panel.setBackground(CColor.colorBG2);
    panel.setLayout(null);
    this.titleLabel = new JLabel(loadLogoIcon());
    this.titleLabel.setText(" JALBEVIK ");
    Font customFont = null;
    try
    {
      // Type 0 is Font.TRUETYPE_FONT. The created font has size 1, so deriveFont sets the real
      // size; for example, scale 1.5 gives 48 points.
      customFont = Font.createFont(0, new File(this.fontPath));
      customFont = customFont.deriveFont((float) (32.0F * this.scale));
    }
    catch (FontFormatException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // If loading failed, customFont is still null. A component with a null font takes its
    // container's font, so the title is still drawn.
    this.titleLabel.setFont(customFont);
    this.titleLabel.setForeground(CColor.colorFG);
    this.titleLabel.setBounds(0, 0, (int)(400.0F * this.scale), (int)(80.0F * this.scale));
    panel.add(this.titleLabel);
    return panel;
  }
  
  /**
   * Builds the right-side settings panel and fills its controls from the saved SSL, China, proxy
   * and connection files.
   */
  private JPanel createNetworkPanel()
  {
    JPanel panel = new JPanel();
    panel.setBackground(CColor.colorBG2);
    panel.setBounds((int)(0.0F * this.scale), (int)(0.0F * this.scale), (int)(300.0F * this.scale), (int)(450.0F * this.scale));
    panel.setLayout(null);
    JLabel networkSettingsLabel = new JLabel(SQLiteAPI.getTranslate("Network Settings", Jalbevik.lang));
    JLabel resetToolbarLabel = new JLabel(SQLiteAPI.getTranslate("Reset Toolbar", Jalbevik.lang));
    JLabel proxyAddressLabel = new JLabel(SQLiteAPI.getTranslate("Overwrite Proxy Address", Jalbevik.lang));
    JLabel proxyPortLabel = new JLabel(SQLiteAPI.getTranslate("Port", Jalbevik.lang));
    this.sslCheckBox = new JCheckBox(SQLiteAPI.getTranslate("SSL", Jalbevik.lang));
    this.chinaCheckBox = new JCheckBox(SQLiteAPI.getTranslate("User in China", Jalbevik.lang));
    this.browserSettingsRadio.setBackground(CColor.colorBG2);
    this.browserSettingsRadio.setForeground(CColor.colorFG);
    this.directConnectionRadio.setBackground(CColor.colorBG2);
    this.directConnectionRadio.setForeground(CColor.colorFG);
    // Browser settings are selected by default. The connection file read at the end of this method
    // can switch the choice to direct connection.
    this.browserSettingsRadio.setSelected(true);
    this.sslCheckBox.setBackground(CColor.colorBG2);
    this.sslCheckBox.setForeground(CColor.colorFG);
    
    this.chinaCheckBox.setBackground(CColor.colorBG2);
    this.chinaCheckBox.setForeground(CColor.colorFG);
    String sslValue = "";
    try
    {
      sslValue = CommonMethods.readFile(WebServiceAPI.sslFile);
      sslValue = sslValue.replace("\r", "").replace("\n", "");
    }
    catch (Exception localException) {}
    final boolean flag = Jalbevik.autoProxyFlag;
    this.sslCheckBox.setVisible(true);
    this.chinaCheckBox.setVisible(true);
    // The checkbox follows WebServiceAPI.checkSSL: "0" unticks it, and any other value, including
    // an empty one, ticks it.
    sslValue = WebServiceAPI.checkSSL();
    if (sslValue.equals("0")) {
      this.sslCheckBox.setSelected(false);
    } else {
      this.sslCheckBox.setSelected(true);
    }
    // A China file that cannot be read counts as "0". Any other content, empty text included,
    // ticks the checkbox.
    String chinaValue;
    try
    {
      chinaValue = CommonMethods.readFile(WebServiceAPI.cnFile);
      chinaValue = chinaValue.replace("\r", "").replace("\n", "");
    }
    catch (Exception e)
    {
      chinaValue = "0";
    }
    if (chinaValue.equals("0")) {
      this.chinaCheckBox.setSelected(false);
    } else {
      this.chinaCheckBox.setSelected(true);
    }
    networkSettingsLabel.setForeground(CColor.colorFG);
    proxyAddressLabel.setForeground(CColor.colorFG);
    proxyPortLabel.setForeground(CColor.colorFG);
    networkSettingsLabel.setBounds((int)(0.0F * this.scale), (int)(50.0F * this.scale), (int)(250.0F * this.scale), (int)(30.0F * this.scale));
    this.browserSettingsRadio.setBounds((int)(0.0F * this.scale), (int)(100.0F * this.scale), (int)(160.0F * this.scale), (int)(30.0F * this.scale));
    this.directConnectionRadio.setBounds((int)(160.0F * this.scale), (int)(100.0F * this.scale), (int)(150.0F * this.scale), (int)(30.0F * this.scale));
    proxyAddressLabel.setBounds((int)(0.0F * this.scale), (int)(150.0F * this.scale), (int)(250.0F * this.scale), (int)(30.0F * this.scale));
    this.proxyAddressField.setBounds((int)(0.0F * this.scale), (int)(175.0F * this.scale), (int)(250.0F * this.scale), (int)(30.0F * this.scale));
    // Both checkboxes use custom images for the unchecked, hover and checked states, each scaled
    // to 15 by 15 design pixels.
    this.sslCheckBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(this.filesDir + "unchecked.png"), (int)(15.0F * this.scale),
                               (int)(15.0F * this.scale)));
    this.sslCheckBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(this.filesDir + "hoverchecked.png"), (int)(15.0F * this.scale),
                               (int)(15.0F * this.scale)));
    this.sslCheckBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(this.filesDir + "checked.png"), (int)(15.0F * this.scale),
                               (int)(15.0F * this.scale)));
    
    this.chinaCheckBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(this.filesDir + "unchecked.png"), (int)(15.0F * this.scale),
                               (int)(15.0F * this.scale)));
    this.chinaCheckBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(this.filesDir + "hoverchecked.png"), (int)(15.0F * this.scale),
                               (int)(15.0F * this.scale)));
    this.chinaCheckBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(this.filesDir + "checked.png"), (int)(15.0F * this.scale),
                               (int)(15.0F * this.scale)));
    
    
    proxyPortLabel.setBounds((int)(0.0F * this.scale), (int)(200.0F * this.scale), (int)(50.0F * this.scale), (int)(30.0F * this.scale));
    this.proxyPortField.setBounds((int)(0.0F * this.scale), (int)(225.0F * this.scale), (int)(50.0F * this.scale), (int)(30.0F * this.scale));
    this.sslCheckBox.setBounds((int)(0.0F * this.scale), (int)(260.0F * this.scale), (int)(100.0F * this.scale), (int)(30.0F * this.scale));
    this.chinaCheckBox.setBounds((int)(110.0F * this.scale), (int)(260.0F * this.scale), (int)(200.0F * this.scale), (int)(30.0F * this.scale));
    
    networkSettingsLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 16), this.scale));
    resetToolbarLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 10), this.scale));
    proxyAddressLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 15), this.scale));
    proxyPortLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 15), this.scale));
    this.sslCheckBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 15), this.scale));
    this.chinaCheckBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 15), this.scale));
    this.browserSettingsRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 12), this.scale));
    // Adding the two radios to one ButtonGroup makes their selection exclusive, so selecting one
    // clears the other.
    this.proxyGroup.add(this.browserSettingsRadio);
    this.directConnectionRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 12), this.scale));
    this.proxyGroup.add(this.directConnectionRadio);
    
    // The radios use their own images for the unselected, hover and selected states, also 15 by 15
    // design pixels.
    this.browserSettingsRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(this.filesDir + "radiounchecked.png"), (int)(15.0F * this.scale),
                               (int)(15.0F * this.scale)));
    this.browserSettingsRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(this.filesDir + "radiohovered.png"), (int)(15.0F * this.scale),
                               (int)(15.0F * this.scale)));
    this.browserSettingsRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(this.filesDir + "radiochecked.png"), (int)(15.0F * this.scale),
                               (int)(15.0F * this.scale)));
    this.directConnectionRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(this.filesDir + "radiounchecked.png"), (int)(15.0F * this.scale),
                               (int)(15.0F * this.scale)));
    this.directConnectionRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(this.filesDir + "radiohovered.png"), (int)(15.0F * this.scale),
                               (int)(15.0F * this.scale)));
    this.directConnectionRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(this.filesDir + "radiochecked.png"), (int)(15.0F * this.scale),
                               (int)(15.0F * this.scale)));
    
    // The Reset Toolbar link sits at the top right of the settings panel, and its clicks go to
    // LoginResetToolbarListener.
    resetToolbarLabel.addMouseListener(new LoginResetToolbarListener(this, resetToolbarLabel));
    resetToolbarLabel.setForeground(CColor.colorBG5.darker());
    resetToolbarLabel.setBounds((int)(210.0F * this.scale), (int)(20.0F * this.scale), (int)(100.0F * this.scale), (int)(20.0F * this.scale));
    panel.add(resetToolbarLabel);
    panel.add(this.browserSettingsRadio);
    panel.add(this.directConnectionRadio);
    panel.add(networkSettingsLabel);
    panel.add(proxyAddressLabel);
    panel.add(proxyPortLabel);
    panel.add(this.proxyAddressField);
    panel.add(this.proxyPortField);
    panel.add(this.sslCheckBox);
    panel.add(this.chinaCheckBox);

    String proxy = null;
    String[] proxySplit = null;
    try
    {
      // The proxy file holds an address and a port joined by a colon. Line breaks are removed,
      // then the text is split on every colon with limit -1, which keeps an empty port part.
      proxy = CommonMethods.readFile(WebServiceAPI.proxyFile);
      proxy = proxy.replace("\r", "").replace("\n", "");
      proxySplit = proxy.split("\\:", -1);
    }
    catch (Exception localException1) {}
    // Three parts means the address itself carries a scheme, e.g. "http://host:port"
    if (proxySplit.length == 3)
    {
      this.proxyAddressField.setText(proxySplit[0] + ":" + proxySplit[1]);
      this.proxyPortField.setText(proxySplit[(proxySplit.length - 1)]);
    }
    else if (proxySplit.length == 2)
    {
      // For example, "proxy.local:3128" gives the address "proxy.local" and the port "3128". Any
      // other number of parts leaves both fields empty.
      this.proxyAddressField.setText(proxySplit[0]);
      this.proxyPortField.setText(proxySplit[(proxySplit.length - 1)]);
    }
    // The connection mode defaults to "1". The default holds when the file cannot be read, and the
    // null check below also maps a null read to "1".
    proxy = "1";
    try
    {
      proxy = CommonMethods.readFile(WebServiceAPI.connectionFile);
      proxy = proxy.replace("\r", "").replace("\n", "");
    }
    catch (Exception localException2) {}
    if (proxy == null) {
      proxy = "1";
    }
    // "1" selects browser settings, and any other value selects direct connection.
    if (proxy.equals("1")) {
      this.browserSettingsRadio.setSelected(true);
    } else {
      this.directConnectionRadio.setSelected(true);
    }
    return panel;
  }
  
  /**
   * Tests reachability with a plain TCP connect that waits at most 2000 ms and closes the socket
   * at once. It returns true only when the connect succeeds. A timeout, an unresolved host or a
   * refused connection prints a line and returns false. A port outside 0 to 65535 makes the
   * InetSocketAddress constructor throw, and that exception is not caught.
   */
  public static boolean isSocketAliveUitlitybyCrunchify(String hostName, int port) {
    boolean isAlive = false;
    InetSocketAddress socketAddress = new InetSocketAddress(hostName, port);
    Socket soc = new Socket();
    int timeoutMs = 2000;   // 2 seconds

    try {
      soc.connect(socketAddress, timeoutMs);
      soc.close();
      isAlive = true;
  } catch (SocketTimeoutException exception) {
    System.out.println("SocketTimeoutException " + hostName + ":" + port + ". " + exception.getMessage());
  } catch (IOException exception) {
      System.out.println("IOException - Unable to connect to " + hostName + ":" + port + ". " + exception.getMessage());
  }
   return isAlive;
}

  /**
   * Runs the login for the given panel. It reads the proxy flag, China box, password, user ID and
   * language combo, then updates lblStatus, loginStatusLabel and Desktop's static fields. It
   * returns early on each failure, and it disposes the parent frame only when the login finishes
   * with no device conflict left.
   */
  static void performLogin(FrmLogin login) {
    // Without an enabled proxy, no request is made. One of three advice texts is appended, each
    // quoting AutoProxy.pac, and the method returns.
    if (!login.proxyEnabled) {
      if (AutoProxy.pac == null) {
        lblStatus.setText(lblStatus.getText() + " " + SQLiteAPI.getTranslate("Proxy used:", Jalbevik.lang) + " "
            + AutoProxy.pac + "\n"
            + SQLiteAPI.getTranslate("Please check internet connection and/or select \"Use Browser Settings\"", Jalbevik.lang));
        return;
      }
      // China users are given a shorter list of hosts to check than other users.
      if (login.chinaCheckBox.isSelected()) {
        lblStatus.setText(lblStatus.getText() + " " + SQLiteAPI.getTranslate("Proxy used:", Jalbevik.lang) + " "
            + AutoProxy.pac + "\n"
            + SQLiteAPI.getTranslate("Please check internet connection and that your web browser can reach these sites:", Jalbevik.lang)
            + "\n1) www.vendor.example\n2) 203.0.113.10\n"
            + SQLiteAPI.getTranslate("If you cannot, please request your IT administrator to whitelist these sites.", Jalbevik.lang));
        return;
      }
      lblStatus.setText(lblStatus.getText() + " " + SQLiteAPI.getTranslate("Proxy used:", Jalbevik.lang) + " "
          + AutoProxy.pac + "\n"
          + SQLiteAPI.getTranslate("Please check internet connection and that your web browser can reach these sites:", Jalbevik.lang)
          + "\n1) www.vendor.example\t3) sg.vendor.example\n2) uk.vendor.example\t4) usa.vendor.example\n"
          + SQLiteAPI.getTranslate("If you cannot, please request your IT administrator to whitelist these sites.", Jalbevik.lang));
      return;
    }
    // One token serves every later call in this attempt: opLogin, opGetOTP, opCheckOTP and
    // opFirstLogin.
    String token = WebServiceAPI.loginToken();
    String result;
    // An empty answer from the service counts as no status
    result = WebServiceAPI.opLogin(token);
    if (result == null || result.equals("")) {
      lblStatus.setText(lblStatus.getText() + " " + SQLiteAPI.getTranslate("No status", Jalbevik.lang) + " " + AutoProxy.pac);
      return;
    }
    // The literal text "null" from the service is treated the same way as a missing answer.
    if (result.equals("null")) {
      lblStatus.setText(lblStatus.getText() + " " + SQLiteAPI.getTranslate("No status", Jalbevik.lang) + " " + AutoProxy.pac);
      return;
    }
    // "Error" marks rejected credentials. Only the label's text and colour are set here.
    if (result.equals("Error")) {
      login.loginStatusLabel.setText(SQLiteAPI.getTranslate("Login Failed", Jalbevik.lang));
      login.loginStatusLabel.setForeground(Color.RED);
      return;
    }
    boolean proceed = true;
    passwordField.getText();
    // Short passwords must be changed before logging in
    if (passwordField.getText().length() <= 8) {
      // The dialog opens in front of the parent frame at the frame's location. It receives the
      // current user ID and password.
      new FrmPasswordChange(new JDialog(login.parentFrame), login.username, login.userIdField.getText(),
          passwordField.getText(), login.parentFrame.getLocation(), true);
    }
    CommonMethods.decode(CommonMethods.readFile(WebServiceAPI.logFile).replace("\r", "").replace("\n", ""));
    // The length is checked again after the dialog is created. Login goes on only if the field now
    // holds 9 or more characters; a password of exactly 8 characters still stops here.
    if (passwordField.getText().length() <= 8) {
      proceed = false;
      login.loginStatusLabel.setText(SQLiteAPI.getTranslate("Please change password first", Jalbevik.lang));
      login.loginStatusLabel.setForeground(Color.RED);
    }
    if (proceed) {
      // The blink timer may never have been started, so stopping it is wrapped in a try.
      try {
        login.blinkTimer.stop();
      } catch (Exception e) {}
      login.loginStatusLabel.setVisible(false);
      // The chosen language is saved to langPath and made current before the answer is parsed. The
      // screens that open next therefore use it.
      CommonMethods.writeFile(login.langPath, ((SortableItem) login.languageCombo.getSelectedItem()).getKey());
      Jalbevik.lang = ((SortableItem) login.languageCombo.getSelectedItem()).getKey();
      // The login answer is a list of user details separated by "!|%"
      String separator = new String("\\!\\|\\%");
      // The positions are fixed: 0 company id, 1 user name, 2 user type, 3 company, 4 company
      // type, 5 user id, 6 last MAC, 7 last time, 9 last disk path and 10 logout. Position 8 is
      // not read. The answer needs at least 11 parts, because only position 9 is read inside a
      // try.
      Desktop.companyid = result.split(separator, -1)[0];
      // The local database link is looked up from the company id as soon as that id is known.
      FrmUsersAndPermissions.local_db = WebServiceOps.getOpLocalLink(Desktop.companyid);
      Desktop.username = result.split(separator, -1)[1];
      Desktop.usertype = result.split(separator, -1)[2];
      Desktop.company = result.split(separator, -1)[3];
      Desktop.companytype = result.split(separator, -1)[4];
      Desktop.userid = result.split(separator, -1)[5];
      Desktop.lastmac = result.split(separator, -1)[6];
      try {
        // The user directory is removed from field 9, and CommonMethods.left keeps all but the
        // last 4 characters. For example, a 12-character remainder keeps 8. Any failure leaves
        // Desktop.lasthdd unchanged.
        Desktop.lasthdd = CommonMethods.left(result.split(separator, -1)[9].replace(WebServiceAPI.getUserDirectory(), ""),
            result.split(separator, -1)[9].replace(WebServiceAPI.getUserDirectory(), "").length() - 4);
      } catch (Exception e) {}
      // The pattern expects a literal ".0" after the seconds and reads the time as UTC. A value
      // that does not match prints a stack trace and leaves Desktop.lasttime as it was.
      DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.0");
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      String lastTime = result.split(separator, -1)[7];
      try {
        Desktop.lasttime = format.parse(lastTime);
      } catch (Exception e) {
        e.printStackTrace();
      }
      Desktop.logout = result.split(separator, -1)[10];
      // When multiple devices are reported, the OTP is fetched first and then the age of the last
      // login is measured. Math.abs makes a last time in the future count the same as one in the
      // past.
      boolean multipleDevices = WebServiceAPI.multipleDevices();
      if (multipleDevices) {
        String otp = WebServiceAPI.opGetOTP(token);
        Date now = new Date();
        long elapsed = Math.abs(now.getTime() - Desktop.lasttime.getTime());
        long minutes = elapsed / 60000L;
        // Integer division by 60000 floors the minutes. An elapsed 3,599,999 ms gives 59 and
        // blocks the login, while 3,600,000 ms gives 60 and leads to the OTP prompt.
        if (minutes < 60L) {
          Desktop.ready = false;
          new MsgBox(new JDialog(),
              new Point(login.parentFrame.getLocation().x + (int)(50.0F * login.scale),
                  login.parentFrame.getLocation().y + (int)(50.0F * login.scale)),
              SQLiteAPI.getTranslate("Multiple logins", Jalbevik.lang),
              SQLiteAPI.getTranslate("You are already logged in in another desktop device. You cannot log in with second device within 60 minutes.",
                  Jalbevik.lang), true, 350, 300);
        } else {
          lblStatus.setVisible(false);
          // The input box is placed 180 design pixels right of and below the parent frame's
          // corner.
          InputBox box = new InputBox(new JDialog(),
              new Point((int)(login.parentFrame.getLocation().getX() + 180.0F * login.scale),
                  (int)(login.parentFrame.getLocation().getY() + 180.0F * login.scale)),
              SQLiteAPI.getTranslate("OTP Required", Jalbevik.lang),
              "<html>" + SQLiteAPI.getTranslate("Please enter the OTP that is<br></br>sent to your email.", Jalbevik.lang) + "</html>",
              "");
          String enteredOtp = null;
          try {
            // A null reply makes the replace call throw. The catch leaves enteredOtp null, which
            // leads to the "No OTP is entered" branch.
            enteredOtp = box.getSelectionValue().replace("\n", "").replace("\r", "");
          } catch (Exception e) {}
          // Metal is set again after the input box so that later components keep using it.
          CommonMethods.setLookFeel("Metal");
          if (enteredOtp != null) {
            // Any reply other than "Error" accepts the code. Clearing multipleDevices then lets
            // the start-up block below run.
            if (!WebServiceAPI.opCheckOTP(token, enteredOtp, otp).equals("Error")) {
              Desktop.ready = true;
              WebServiceAPI.opFirstLogin(token);
              multipleDevices = false;
            } else {
              Desktop.ready = false;
              lblStatus.setText(SQLiteAPI.getTranslate("Incorrect OTP entered", Jalbevik.lang));
            }
          } else {
            Desktop.ready = false;
            lblStatus.setText(SQLiteAPI.getTranslate("No OTP is entered", Jalbevik.lang));
          }
          lblStatus.setVisible(true);
        }
      } else {
        // With a single device, no OTP is needed; the session is marked ready and the first login
        // is recorded at once.
        Desktop.ready = true;
        WebServiceAPI.opFirstLogin(token);
      }
      System.out.println("multipledevice=" + multipleDevices);
      // This block runs only when no device conflict remains. It clears the local SQLite data and
      // starts the server, MQ proxy and WebSocket threads. Exceptions during these steps are
      // swallowed, and the parent frame is disposed after them either way. After a blocked or
      // failed OTP, the frame stays open.
      if (!multipleDevices) {
        try {
          SQLiteAPI.deleteAllSQLiteForCS();
          RtdServerStartThread task = new RtdServerStartThread(login);
          task.start();
          MQProxy proxy = new MQProxy();
          proxy.start();
          Thread thread = new WebSocketStartThread(login);
          thread.start();
          thread.start();
        } catch (Exception e) {}
        login.parentFrame.dispose();
      }
    }
  }

  /**
   * Creates a Swing timer that fires LoginCursorBlinkListener every 500 ms on the event thread and
   * repeats until stopped. The new timer is stored in blinkTimer, which performLogin stops once a
   * login is accepted.
   */
  static void startBlinkTimer(FrmLogin login) {
    login.blinkTimer = new Timer(500, new LoginCursorBlinkListener(login));
    login.blinkTimer.start();
  }

  /**
   * Look of the language combos (this form and PanelLogin): the arrow button is drawn in the theme
   * colours, the arrow in the foreground colour on the panel background, instead of the look and feel's.
   */
  static class ColorArrowUI extends BasicComboBoxUI {

    /**
     * Each call returns a new delegate, because a combo UI delegate holds state for a single combo
     * box. createArrowUI builds the same kind of delegate.
     */
    static ComboBoxUI createUI() {
      return new ColorArrowUI();
    }

    static ComboBoxUI createArrowUI() {
      return new ColorArrowUI();
    }

    @Override
    protected JButton createArrowButton() {
      // SOUTH makes the arrow point down. The empty border removes the outline the button's border
      // would otherwise draw around the arrow.
      JButton button = new BasicArrowButton(BasicArrowButton.SOUTH, CColor.colorBG2, CColor.colorBG2, CColor.colorFG, CColor.colorBG2);
      button.setBorder(BorderFactory.createEmptyBorder());
      return button;
    }
  }
}
