/*
 * Builds the credential form that sits inside a popup menu for one data source: a header with the
 * source's display name, one or two input fields, and Save and Cancel buttons. The constructor
 * picks the fields by mode, then pre-fills them from a file at menu.filesPath plus the lowercased
 * source name, passed through CommonMethods.decode. On Save, SaveListener reads userField,
 * passwordField, sourceNames and menu from this panel and writes that same file back. The
 * separator and encoding each mode expects on load must therefore match what SaveListener writes
 * for that mode. CancelListener and SaveListener both close the popup.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

final class CredentialPanel
  extends JPanel
{
  /**
   * Created in modes 0–3. Package-visible because SaveListener reads its text on Save.
   */
  JTextField userField;
  /**
   * Set only in modes 1–3. In mode 0 it stays null, and SaveListener's mode-0 branch never reads
   * it.
   */
  JPasswordField passwordField;
  private JButton saveButton;
  private JButton cancelButton;
  /**
   * Maps sourceIndex 0–3 to a source name. The lowercased name is the file name under
   * menu.filesPath. A sourceIndex outside 0–3 makes the lookup return null.
   */
  Map sourceNames = new HashMap();
  /**
   * Supplies scale, which multiplies every pixel size and font here, and filesPath, the prefix of
   * the credential file path.
   */
  DashBoardMenu menu;
  
  /**
   * sourceIndex chooses the name and the file. mode chooses the fields and the stored format: 0 is
   * a single field, 1 is comma-separated with a separately encoded password, and 2 and 3 are
   * colon-separated. labels[0] names the user field and labels[1] the password field, so modes 1–3
   * need at least two labels.
   */
  private CredentialPanel(DashBoardMenu menu, JPopupMenu popup, int sourceIndex, int mode, String[] labels)
  {
    this.menu = menu;
    this.sourceNames.put(Integer.valueOf(0), "Nasdaq");
    this.sourceNames.put(Integer.valueOf(1), "iFinD");
    this.sourceNames.put(Integer.valueOf(2), "SPGlobal");
    this.sourceNames.put(Integer.valueOf(3), "Morningstar");
    
    //Label
    JPanel headerPanel = new JPanel();
    JPanel centerPanel = new JPanel();
    JPanel footerPanel = new JPanel();
    // Every pixel value is multiplied by menu.scale and truncated by the int cast. For example, at
    // scale 1.25 the 10-pixel border becomes 12.
    headerPanel.setBorder(BorderFactory.createEmptyBorder((int)(10.0F * menu.scale), (int)(10.0F * menu.scale), (int)(10.0F * menu.scale), (int)(10.0F * menu.scale)));
    headerPanel.setLayout(new BorderLayout());
    // The display text swaps each stored name for a longer one through replace calls. The
    // unchanged name in sourceNames stays the file key. The html wrapper with two line breaks adds
    // space below the title.
    JLabel labelHeader = new JLabel("<html>" + ((String)sourceNames.get(Integer.valueOf(sourceIndex))).replace("Morningstar", "Zema Marketplace").replace("SPGlobal", "S&P Global Energy").replace("iFinD", "Royalflush iFinD") + "<br><br></html>");
    headerPanel.add(labelHeader);
    
    // Style 1 is Font.BOLD. resizeFont gets menu.scale so the header scales the same way as the
    // fields.
    labelHeader.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 12), menu.scale));
   
    this.setLayout(new BorderLayout());    
    this.add(headerPanel, BorderLayout.NORTH);
    this.add(centerPanel, BorderLayout.CENTER);
    JPanel centerNorth = new JPanel();
    centerNorth.setLayout(new BorderLayout());
    centerPanel.setLayout(new BorderLayout());    
    // centerNorth takes the NORTH slot, so the field rows keep their preferred height instead of
    // stretching to fill the center.
    centerPanel.add(centerNorth, BorderLayout.NORTH);    
    this.add(footerPanel, BorderLayout.SOUTH);
    
    
    // Mode 0 has its own if, separate from the else-if chain for modes 1–3. Any other mode builds
    // only the header and the buttons.
    if (mode==0) { //Username only
      JLabel desLabel4 = new JLabel(labels[0]);
      userField = new JTextField("");
      desLabel4.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), menu.scale));
      userField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), menu.scale));
      JPanel auPanel = new JPanel();
      auPanel.setBorder(BorderFactory.createEmptyBorder(0, (int)(10.0F * menu.scale), (int)(10.0F * menu.scale), (int)(10.0F * menu.scale)));
      // With a null layout, children are placed only by setBounds, so the panel needs an explicit
      // preferred size. At scale 1 that is 350 by 80, and the row at y 40 with height 30 ends at
      // 70, inside it.
      auPanel.setLayout(null);
      auPanel.setPreferredSize(new Dimension((int)(350.0F * menu.scale), (int)(80.0F * menu.scale)));        
      auPanel.add(desLabel4);
      auPanel.add(userField);
      desLabel4.setBounds((int)(20.0F * menu.scale), (int)(40.0F * menu.scale), (int)(100.0F * menu.scale), (int)(30.0F * menu.scale));
      userField.setBounds((int)(120.0F * menu.scale), (int)(40.0F * menu.scale), (int)(200.0F * menu.scale), (int)(30.0F * menu.scale));    
      centerNorth.add(auPanel, BorderLayout.NORTH);    

      // The path is filesPath followed directly by the lowercased source name. No separator is
      // added here, so filesPath must already end with one.
      String path = new StringBuilder(String.valueOf(menu.filesPath)).append(((String)sourceNames.get(Integer.valueOf(sourceIndex))).toLowerCase()).toString();
      // Line breaks are stripped before decoding so a trailing newline in the file does not end up
      // in the name. This read has no try, so an exception from reading or decoding leaves the
      // constructor.
      String userName = CommonMethods.decode(CommonMethods.readFile(path).replace("\r", "").replace("\n", ""));
      if (userName.equals("")) {
        userField.setText("");
      } else {
        userField.setText(userName);
      }
    }

    if (mode==1) { //Username and password
      JLabel desLabel1 = new JLabel(labels[0]);
      // The initial texts "user" and "password" are replaced below, either by stored values or by
      // empty strings.
      userField = new JTextField("user");
      
      JLabel desLabel2 = new JLabel(labels[1]);
      passwordField = new JPasswordField("password");


      desLabel1.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), menu.scale));
      userField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), menu.scale));
      desLabel2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), menu.scale));
      passwordField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), menu.scale));


      JPanel auPanel = new JPanel();
      auPanel.setBorder(BorderFactory.createEmptyBorder(0, (int)(10.0F * menu.scale), (int)(10.0F * menu.scale), (int)(10.0F * menu.scale)));
      auPanel.setLayout(null);
      auPanel.setPreferredSize(new Dimension((int)(350.0F * menu.scale), (int)(80.0F * menu.scale)));        
      auPanel.add(desLabel1);
      auPanel.add(userField);
      desLabel1.setBounds((int)(20.0F * menu.scale), (int)(40.0F * menu.scale), (int)(100.0F * menu.scale), (int)(30.0F * menu.scale));
      userField.setBounds((int)(120.0F * menu.scale), (int)(40.0F * menu.scale), (int)(200.0F * menu.scale), (int)(30.0F * menu.scale));          

      JPanel pwPanel = new JPanel();
      pwPanel.setBorder(BorderFactory.createEmptyBorder(0, (int)(10.0F * menu.scale), (int)(10.0F * menu.scale), (int)(10.0F * menu.scale)));
      pwPanel.setLayout(null);
      // The password row is 50 high with its components at y 0, so it sits directly under the
      // 80-high user row.
      pwPanel.setPreferredSize(new Dimension((int)(350.0F * menu.scale), (int)(50.0F * menu.scale)));        
      pwPanel.add(desLabel2);
      pwPanel.add(passwordField);        
      desLabel2.setBounds((int)(20.0F * menu.scale), 0, (int)(100.0F * menu.scale), (int)(30.0F * menu.scale));
      passwordField.setBounds((int)(120.0F * menu.scale), 0, (int)(200.0F * menu.scale), (int)(30.0F * menu.scale));    
      centerNorth.add(auPanel, BorderLayout.NORTH);    
      centerNorth.add(pwPanel, BorderLayout.SOUTH);
      String path = new StringBuilder(String.valueOf(menu.filesPath)).append(((String)sourceNames.get(Integer.valueOf(sourceIndex))).toLowerCase()).toString();
      String userPass = "";
      // If the read or decode throws, userPass stays empty, and both fields are cleared instead of
      // the constructor failing.
      try {
        userPass = CommonMethods.decode(CommonMethods.readFile(path).replace("\r", "").replace("\n", ""));
      }
      catch (Exception localException) {}
      if (userPass.equals(""))
      {
        userField.setText("");
        passwordField.setText("");
      } else {
        // The -1 limit keeps trailing empty strings, so a saved "name," yields a second element ""
        // and an empty password. The text must contain a comma, as SaveListener's mode 1 writes
        // it.
        String[] userPassSplit = userPass.split(",", -1);
        userField.setText(userPassSplit[0]);
        // The password part is decoded a second time because SaveListener encodes it once on its
        // own and again as part of the whole string.
        passwordField.setText(CommonMethods.decode(userPassSplit[1]));
      }
    }
    else if (mode==2) { //SPGlobal: Username and password
      JLabel desLabel1 = new JLabel(labels[0]);
      userField = new JTextField("user");
      
      JLabel desLabel2 = new JLabel(labels[1]);
      passwordField = new JPasswordField("password");


      desLabel1.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), menu.scale));
      userField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), menu.scale));
      desLabel2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), menu.scale));
      passwordField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), menu.scale));


      JPanel auPanel = new JPanel();
      auPanel.setBorder(BorderFactory.createEmptyBorder(0, (int)(10.0F * menu.scale), (int)(10.0F * menu.scale), (int)(10.0F * menu.scale)));
      auPanel.setLayout(null);
      auPanel.setPreferredSize(new Dimension((int)(350.0F * menu.scale), (int)(80.0F * menu.scale)));        
      auPanel.add(desLabel1);
      auPanel.add(userField);
      desLabel1.setBounds((int)(20.0F * menu.scale), (int)(40.0F * menu.scale), (int)(100.0F * menu.scale), (int)(30.0F * menu.scale));
      userField.setBounds((int)(120.0F * menu.scale), (int)(40.0F * menu.scale), (int)(200.0F * menu.scale), (int)(30.0F * menu.scale));          

      JPanel pwPanel = new JPanel();
      pwPanel.setBorder(BorderFactory.createEmptyBorder(0, (int)(10.0F * menu.scale), (int)(10.0F * menu.scale), (int)(10.0F * menu.scale)));
      pwPanel.setLayout(null);
      pwPanel.setPreferredSize(new Dimension((int)(350.0F * menu.scale), (int)(50.0F * menu.scale)));        
      pwPanel.add(desLabel2);
      pwPanel.add(passwordField);        
      desLabel2.setBounds((int)(20.0F * menu.scale), 0, (int)(100.0F * menu.scale), (int)(30.0F * menu.scale));
      passwordField.setBounds((int)(120.0F * menu.scale), 0, (int)(200.0F * menu.scale), (int)(30.0F * menu.scale));    
      centerNorth.add(auPanel, BorderLayout.NORTH);    
      centerNorth.add(pwPanel, BorderLayout.SOUTH);
      String path = new StringBuilder(String.valueOf(menu.filesPath)).append(((String)sourceNames.get(Integer.valueOf(sourceIndex))).toLowerCase()).toString();
      String userPass = "";
      try {
        userPass = CommonMethods.decode(CommonMethods.readFile(path).replace("\r", "").replace("\n", ""));
      }
      catch (Exception localException) {}
      
      if (userPass.equals(""))
      {
        userField.setText("");
        passwordField.setText("");
      } else {
        // Mode 2 splits on a colon, escaped for the regex. The password is not decoded separately,
        // because SaveListener encodes the joined text only once, with encodeNoURL.
        String[] userPassSplit = userPass.split("\\:", -1);
        userField.setText(userPassSplit[0]);
        passwordField.setText(userPassSplit[1]);
      }
    }
    else if (mode==3) { //Morningstar: Username and password
      // Mode 3 builds the same form and reads the same colon-separated format as mode 2. Only
      // SaveListener differs, in which thread it starts after saving.
      JLabel desLabel1 = new JLabel(labels[0]);
      userField = new JTextField("user");
      
      JLabel desLabel2 = new JLabel(labels[1]);
      passwordField = new JPasswordField("password");


      desLabel1.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), menu.scale));
      userField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), menu.scale));
      desLabel2.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), menu.scale));
      passwordField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 12), menu.scale));


      JPanel auPanel = new JPanel();
      auPanel.setBorder(BorderFactory.createEmptyBorder(0, (int)(10.0F * menu.scale), (int)(10.0F * menu.scale), (int)(10.0F * menu.scale)));
      auPanel.setLayout(null);
      auPanel.setPreferredSize(new Dimension((int)(350.0F * menu.scale), (int)(80.0F * menu.scale)));        
      auPanel.add(desLabel1);
      auPanel.add(userField);
      desLabel1.setBounds((int)(20.0F * menu.scale), (int)(40.0F * menu.scale), (int)(100.0F * menu.scale), (int)(30.0F * menu.scale));
      userField.setBounds((int)(120.0F * menu.scale), (int)(40.0F * menu.scale), (int)(200.0F * menu.scale), (int)(30.0F * menu.scale));          

      JPanel pwPanel = new JPanel();
      pwPanel.setBorder(BorderFactory.createEmptyBorder(0, (int)(10.0F * menu.scale), (int)(10.0F * menu.scale), (int)(10.0F * menu.scale)));
      pwPanel.setLayout(null);
      pwPanel.setPreferredSize(new Dimension((int)(350.0F * menu.scale), (int)(50.0F * menu.scale)));        
      pwPanel.add(desLabel2);
      pwPanel.add(passwordField);        
      desLabel2.setBounds((int)(20.0F * menu.scale), 0, (int)(100.0F * menu.scale), (int)(30.0F * menu.scale));
      passwordField.setBounds((int)(120.0F * menu.scale), 0, (int)(200.0F * menu.scale), (int)(30.0F * menu.scale));    
      centerNorth.add(auPanel, BorderLayout.NORTH);    
      centerNorth.add(pwPanel, BorderLayout.SOUTH);
      String path = new StringBuilder(String.valueOf(menu.filesPath)).append(((String)sourceNames.get(Integer.valueOf(sourceIndex))).toLowerCase()).toString();
      System.out.println(path);
      String userPass = "";
      try {
        userPass = CommonMethods.decode(CommonMethods.readFile(path).replace("\r", "").replace("\n", ""));
      }
      catch (Exception localException) {}
      
      if (userPass.equals(""))
      {
        userField.setText("");
        passwordField.setText("");
      } else {
        // Same split as mode 2. With the -1 limit, "name:" gives an empty password.
        String[] userPassSplit = userPass.split("\\:", -1);
        userField.setText(userPassSplit[0]);
        passwordField.setText(userPassSplit[1]);
      }
    }

    // Button captions come from SQLiteAPI.getTranslate for the current Jalbevik.lang.
    saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
    // SaveListener gets this panel rather than the field values, so it reads whatever is typed at
    // the moment Save is clicked.
    saveButton.addActionListener(new SaveListener(this, mode, sourceIndex, popup));
    footerPanel.add(saveButton);
    saveButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), menu.scale));
    cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
    cancelButton.addActionListener(new CancelListener(this, popup));    
    footerPanel.add(cancelButton);
    cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), menu.scale));
  }

  /**
   * The byte argument is never read. This package-visible constructor only forwards to the private
   * one.
   */
  CredentialPanel(DashBoardMenu menu, JPopupMenu popup, int sourceIndex, int mode, String[] labels, byte ignored)
  {
    this(menu, popup, sourceIndex, mode, labels);
  }
}
