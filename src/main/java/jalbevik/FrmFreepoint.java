/*
 * Builds the body of a modal dialog where the user picks a data type (Curve, FX, Stocks or IEA), a
 * symbol from a tree or countries from a list, and an optional COB date, then writes a matching
 * freepoint(...) call into a text pane. The constructor lays out every component with absolute
 * bounds multiplied by a screen scale factor, fills three shared lookup maps from a web service,
 * and builds the symbol tree through createTreePane, which blocks until a loader thread finishes.
 * The buttons and combo boxes hand control to listener classes that receive this panel.
 * insertFreepointCall reads the combo, tree, list and COB field, checks the selection and inserts
 * the text at the caret.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.HashMap;
import java.util.StringJoiner;

import javax.swing.BoxLayout;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Uses null layouts throughout, so every size and position comes from the setBounds calls in the
 * constructor rather than from a layout manager.
 */
public class FrmFreepoint extends JPanel {

    JTree tree = new JTree();
    JList list = new JList();
    JComboBox curveCombo = new JComboBox(new SortedComboBoxModel());
    JComboBox sndCombo = new JComboBox(new SortedComboBoxModel());
    /**
     * Factor applied to every pixel value below; each product is cast to int, which truncates, so
     * with a factor of 0.8 a width of 850 becomes 680.
     */
    float scale = CommonMethods.getScale2(1650); 
    JTextField searchField = new JTextField();
    private JProgressBar progressBar;
    private JLabel searchingLabel;
    JTextField cobField = new JTextField();
    JComboBox dateTypeCombo = new JComboBox();
    private JButton saveButton = new JButton(SQLiteAPI.getTranslate("Save", Jalbevik.lang));
    private JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
    private JLabel statusLabel = new JLabel("");
    String selectedValue;
    String filterText = "";
    GradientPane gradientPane = new GradientPane();
    JPanel contentPanel;
    JDialog dialog;
    JTextPane textPane;
    JButton calendarButton = new JButton();
    /**
     * Folder of icon files, built from CommonMethods.getCurr() plus "/files/"; the calendar icon
     * is loaded from it.
     */
    private static String filesDir = CommonMethods.getCurr()+ "/" + "files" + "/";
    JPanel listHolder = new JPanel();
    JPanel countryPanel = new JPanel();
    /**
     * These maps are static and filled in the constructor, so every instance shares them and a
     * later load overwrites values for keys already present.
     */
    public static HashMap countryMap = new HashMap();
    public static HashMap productMap = new HashMap();
    public static HashMap sndMap = new HashMap();

    /**
     * The dialog is the window that gets disposed after a successful insert; textPane is the
     * target whose caret position receives the generated call.
     */
    public FrmFreepoint(JDialog dialog, JTextPane textPane) {
        this.textPane = textPane;
        this.dialog = dialog;
        this.contentPanel = new JPanel();
        contentPanel.setBackground(CColor.colorBG2);
        add(contentPanel);
        // With a null layout on this panel, the bounds given to contentPanel below are used as set
        // instead of being recomputed.
        this.setLayout(null);
        CommonMethods.setLookFeel("Nimbus");
        // Written into the look-and-feel defaults after Nimbus is requested, so components created
        // afterwards pick up the transparent table background and the theme colours.
        UIManager.getLookAndFeelDefaults().put("Table.background", new Color(0, 0, 0, 0));
        UIManager.getLookAndFeelDefaults().put("Panel.background", CColor.colorBG2);
        UIManager.getLookAndFeelDefaults().put("CheckBox.background", CColor.colorBG2);
        UIManager.getLookAndFeelDefaults().put("Button.background", CColor.colorBG2);
         dialog.setTitle(SQLiteAPI.getTranslate("Freepoint API", Jalbevik.lang));
        
         contentPanel.setBounds(0, 0,(int)( 850* scale), (int)(850 * scale));
         contentPanel.setLayout(null);

        // Create and add the components to the panel
        JPanel headerPanel = new JPanel();
         headerPanel.setLocation((int)(20 * scale), (int)(20 * scale));
         headerPanel.setSize((int)(850 * scale), (int)(70 * scale));
        
	gradientPane.setBounds((int)(0 * scale),(int)(0 * scale), (int)(800 * scale), (int)(650 * scale));
        // countryPanel and listHolder get the same rectangle, so they lie on top of each other in
        // contentPanel.
        countryPanel.setBounds((int)(20 * scale),(int)(90 * scale), (int)(800 * scale), (int)(650 * scale));

        JPanel footerPanel = new JPanel();
	footerPanel.setBounds((int)(300 * scale), (int)(750 * scale), (int)(280 * scale), (int)(50 * scale));
        
        // Add panels to the main panel
        contentPanel.add(headerPanel);
        contentPanel.add(listHolder);
        contentPanel.add(countryPanel);
        contentPanel.add(footerPanel);

        gradientPane.setLayout(new BorderLayout());

        // Create the JTree inside a scroll pane
         gradientPane.add(createTreePane());
        
        JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.setBounds(0,0, (int)(200 * scale), (int)(50 * scale));

         listHolder.setLayout(new BoxLayout(listHolder,BoxLayout.X_AXIS));
        listHolder.setBounds((int)(20 * scale),(int)(90 * scale), (int)(800 * scale), (int)(650 * scale));
        listHolder.add(gradientPane);
        countryPanel.setLayout(null);
        
        JPanel listPanel = new JPanel();
        listPanel.setBounds(0,0, (int)(800 * scale), (int)(650 * scale));
        listPanel.setLayout(null);
        JLabel listLabel = new JLabel(SQLiteAPI.getTranslate("Countries", Jalbevik.lang));
        listPanel.setBackground(CColor.colorBG2);
        listPanel.setForeground(CColor.colorFG);
        listLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14), scale));
        listLabel.setForeground(CColor.colorFG);
        
        listPanel.setPreferredSize(new Dimension((int)(400 * scale), (int)(400 * scale)));
        listLabel.setBounds((int)(0 * scale),(int)(0 * scale), (int)(100 * scale), (int)(30 * scale));
        
        JScrollPane listScrollPane = new JScrollPane(list);
        listScrollPane.setBounds((int)(0 * scale),(int)(30 * scale), (int)(800 * scale), (int)(600 * scale));
        listPanel.add(listLabel);
        listPanel.add(listScrollPane);
        if(CColor.style.equals("Dark")){
            list.setBackground(CColor.colorBG2);
            list.setForeground(Color.WHITE);
        }
                
        list.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14), scale));
        list.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        list.addMouseListener(new FreepointRobotHoverAdapter(this));
        list.setCellRenderer(new RegionCellRenderer(this));
        // VERTICAL_WRAP with a visible row count of -1 makes the list fill as many rows as fit in
        // its visible height and then continue in further columns, which suits a long list of
        // short country names.
        list.setLayoutOrientation(JList.VERTICAL_WRAP);
        list.setVisibleRowCount(-1);
        countryPanel.add(listPanel);
              
        headerPanel.setLayout(null);
        
        JPanel searchPanel = new JPanel();
        searchPanel.setBackground(CColor.colorBG2);
	searchPanel.setBounds(0,0, (int)(800 * scale), (int)(100 * scale));
        searchPanel.setLayout(null);
        // This local is reused at the "Search" label further down, so the label later handed to
        // FreepointTypeListener is the Search label, not this Date Type one.
        JLabel searchLabel = new JLabel(SQLiteAPI.getTranslate("Date Type", Jalbevik.lang));
        calendarButton.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "calendar.png"), (int)( 20 * scale), (int)(20 * scale)));
        searchLabel.setForeground(CColor.colorFG);
        searchLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 16),scale));
        searchLabel.setBounds((int)(0 * scale),(int)(0 * scale), (int)(100 * scale), (int)(30 * scale));
        
        // Replaces the combo created by the field initializer; listeners are only attached further
        // down, to this new instance.
        dateTypeCombo = new JComboBox();
        dateTypeCombo.setBackground(Color.WHITE);
        dateTypeCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
        dateTypeCombo.setBounds((int)(100 * scale),(int)(0 * scale), (int)(160 * scale), (int)(30 * scale));
        searchPanel.add(searchLabel);
        searchPanel.add(dateTypeCombo);
        
        // The first item added becomes the initial selection, so the dialog opens in Curve mode;
        // insertFreepointCall compares against these exact strings.
        dateTypeCombo.addItem("Curve");
        dateTypeCombo.addItem("FX");
        dateTypeCombo.addItem("Stocks");
        dateTypeCombo.addItem("IEA");
        
        searchLabel = new JLabel(SQLiteAPI.getTranslate("Search", Jalbevik.lang));
        searchLabel.setBounds((int)(275 * scale),(int)(0 * scale), (int)(80 * scale), (int)(30 * scale));
        
        searchPanel.add(searchLabel);
        searchLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 16),scale));
        searchLabel.setForeground(CColor.colorFG);
        
        // Replaces the plain field from the initializer with the project's own text field, which
        // receives this panel.
        searchField = new FreepointTextField(this);
        searchField.setBounds((int)(335 * scale),(int)(0 * scale), (int)(200 * scale), (int)(30 * scale));
        searchPanel.add(searchField);
        searchField.setToolTipText("Hit 'Enter' to search"); 
	searchField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
        
        // Placed over most of the search field's area; both start visible here.
        curveCombo.setBounds((int)(355 * scale),(int)(0 * scale), (int)(180 * scale), (int)(30 * scale));
        searchPanel.add(curveCombo);
        curveCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
        
        JLabel sndLabel = new JLabel("SND");
        sndLabel.setBounds((int)(550 * scale),(int)(0 * scale), (int)(50 * scale), (int)(30 * scale));
        searchPanel.add(sndLabel);
        sndLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 16),scale));
        sndLabel.setForeground(CColor.colorFG);
        // The SND label and combo share the COB label and field positions, so only one pair is
        // shown at a time; COB starts visible.
        sndLabel.setVisible(false);
        
        sndCombo.setBounds((int)(600 * scale),(int)(0 * scale), (int)(180 * scale), (int)(30 * scale));
        searchPanel.add(sndCombo);
        sndCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
        sndCombo.setVisible(false);
        

        JLabel cobLabel = new JLabel("COB");
        cobLabel.setBounds((int)(550 * scale),(int)(0 * scale), (int)(50 * scale), (int)(30 * scale));
        searchPanel.add(cobLabel);
        cobLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 16),scale));
        cobLabel.setForeground(CColor.colorFG);
        cobLabel.setVisible(true);
        
        cobField = new JTextField();
        cobField.setBounds((int)(600 * scale),(int)(0 * scale), (int)(100 * scale), (int)(30 * scale));        
        calendarButton.setBounds((int)(700 * scale),(int)(0 * scale), (int)(30 * scale), (int)(30 * scale));
        // The calendar button gets a mouse listener that is given the search panel as well as this
        // panel.
        calendarButton.addMouseListener(new FreepointClickListener(this, searchPanel));
        searchPanel.add(cobField);
        searchPanel.add(calendarButton);
	cobField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));
	cobField.setBackground(Color.WHITE);
        statusLabel.setForeground(CColor.colorBG5);
        statusLabel.setBounds((int)(0 * scale),(int)(30 * scale), (int)(630 * scale), (int)(30 * scale));
	statusLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14),scale));    
        searchPanel.add(statusLabel);
        
        // One popup listener shared by both combo boxes
        final BoundsPopupMenuListener popupListener = new BoundsPopupMenuListener(true, false);
        curveCombo.addPopupMenuListener(popupListener);
        // The prototype value fixes each combo's preferred width from that text instead of
        // measuring every item.
        curveCombo.setPrototypeDisplayValue("ItemWWW");
        sndCombo.addPopupMenuListener(popupListener);
        sndCombo.setPrototypeDisplayValue("ItemWWW");
        
        // Changing the data type is handled by FreepointTypeListener, which receives the COB, SND
        // and Search labels.
        dateTypeCombo.addActionListener(new FreepointTypeListener(this, cobLabel, sndLabel, searchLabel));
        headerPanel.add(searchPanel);
        footerPanel.setLayout(null);
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(CColor.colorBG2);
	buttonPanel.setBounds(0,0, (int)(250 * scale), (int)(50 * scale));
        buttonPanel.setLayout(null);
        
        saveButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 16),scale));
// Add action listeners to handle the button clicks
        saveButton.addActionListener(new FreepointInvokeListener(this));
        buttonPanel.add(saveButton);

        cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 16),scale));
        cancelButton.addActionListener(new FreepointDisposeListener(this));
        buttonPanel.add(cancelButton);
        
        saveButton.setFocusPainted(false);
        cancelButton.setFocusPainted(false);
        saveButton.setForeground(CColor.colorFG);
        cancelButton.setForeground(CColor.colorFG);
        saveButton.setBounds((int)(0 * scale),(int)(0 * scale), (int)(100 * scale), (int)(30 * scale));
        cancelButton.setBounds((int)(120 * scale),(int)(0 * scale), (int)(100 * scale), (int)(30 * scale));
        // Fonts are set again after the bounds; the values are the same as the earlier calls.
        saveButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 16),scale));
        cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 16),scale));
        // The searching label and progress bar are created while the "Metal" setting is in effect;
        // "Nimbus" is requested again right after, before the rest of the dialog is built.
        CommonMethods.setLookFeel("Metal");
        
        searchingLabel = new JLabel(SQLiteAPI.getTranslate("Searching", Jalbevik.lang));
        searchingLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.BOLD, 16),scale));
        searchingLabel.setForeground(CColor.colorFG);
        searchingLabel.setBackground(CColor.colorBG2);
        searchingLabel.setOpaque(true);
        // Create progress bar
        progressBar = new JProgressBar(0, 500);
        
        CommonMethods.setLookFeel("Nimbus");
        progressBar.setStringPainted(false);
        contentPanel.add(searchingLabel);
        contentPanel.add(progressBar);
        searchingLabel.setBounds((int)(580 * scale),(int)(750 * scale), (int)(80 * scale), (int)(30 * scale));
        progressBar.setBounds((int)(660 * scale),(int)(750 * scale), (int)(100 * scale), (int)(30 * scale));
        searchingLabel.setVisible(false);
        progressBar.setVisible(false);
        // Add components to the footer
        footerPanel.add(buttonPanel);
        
        headerPanel.setBackground(CColor.colorBG2);
        footerPanel.setBackground(CColor.colorBG2);

        // Blocks the constructor on three web service requests before the dialog becomes modal.
        loadSelectionMaps();
        // Modality applies the next time the dialog is shown, so the caller waits until the dialog
        // is closed.
        dialog.setModal(true);
        Timer timer = new Timer(2000, new FreepointClearListener(this));
    }
    
    /**
     * Fetches the country, product and SND selection lists with one login token and stores them as
     * key/value pairs in the static maps. Each response is decoded, split into entries, and each
     * entry split again; the first field becomes the key and the second the value. The limit of -1
     * keeps trailing empty strings, so an entry with an empty value still has a second field.
     */
    private static void loadSelectionMaps() {
        // These strings are regex patterns with escaped characters, because String.split treats
        // its argument as a regular expression.
        String recordSeparator = new String("\\!\\|\\%");
        String entrySeparator = new String("\\%\\|\\!");
        // Not a regex here: it is appended to the selection name that is sent in the request.
        String fieldSeparator = new String("@|+");
        
        String loginToken = WebServiceAPI.loginToken();
        String countryResp = WebServiceAPI.opJsp1("country" + fieldSeparator, "freepointselection", loginToken, 5000);
        countryResp = CommonMethods.decode(countryResp);
        // Each entry is expected to hold at least two fields after the inner split, or
        // fieldArray[1] has no value to read.
        String[] entryArray = countryResp.split(entrySeparator, -1);
        for (int i=0;i<=entryArray.length-1;i++)
        {
                String[] fieldArray = entryArray[i].split(recordSeparator, -1);
                // Duplicate keys overwrite earlier values, so the last entry for a key wins.
                countryMap.put(fieldArray[0], fieldArray[1]);
        }
        
        String productResp = WebServiceAPI.opJsp1("product" + fieldSeparator, "freepointselection", loginToken, 5000);
        productResp = CommonMethods.decode(productResp);
        entryArray = productResp.split(entrySeparator, -1);
        for (int i=0;i<=entryArray.length-1;i++)
        {
                String[] fieldArray = entryArray[i].split(recordSeparator, -1);
                productMap.put(fieldArray[0], fieldArray[1]);
        }
        
        String sndResp = WebServiceAPI.opJsp1("snd" + fieldSeparator, "freepointselection", loginToken, 5000);
        sndResp = CommonMethods.decode(sndResp);
        entryArray = sndResp.split(entrySeparator, -1);
        for (int i=0;i<=entryArray.length-1;i++)
        {
                String[] fieldArray = entryArray[i].split(recordSeparator, -1);
                sndMap.put(fieldArray[0], fieldArray[1]);
        }
    }
    
    /**
     * Builds the symbol tree, fills it with "Curve" data through a loader thread, adds filtering,
     * a renderer and drag support, and returns it wrapped in a custom scroll pane.
     */
    private JScrollPane createTreePane(){
        // Replaces the tree from the field initializer; the listeners below and
        // insertFreepointCall all use this instance.
        tree = new FreepointTree(this);
        tree.addMouseListener(new FreepointMouseRepaintListener(this));
        tree.addKeyListener(new FreepointRepaintKeyListener(this));
        FreepointTreeThread testThread = new FreepointTreeThread("Curve", tree);
        // The thread is joined right away, so this method and the constructor wait until the tree
        // is filled before the filter and renderer are installed.
        testThread.start();
        try {
            testThread.join();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
                
        // The filter matches a FileStore node on its info.name and any other node on its toString
        // text; only the node side is lowercased, so text has to arrive in lower case for a
        // case-insensitive match.
        TreeFilterDecorator.decorate(tree, (Object obj, String text)
                -> {
            if(obj instanceof FileStore) {
                FileStore file = (FileStore) obj;
                return file.info.name.toLowerCase().contains(text);
            }
            return obj.toString().toLowerCase().contains(text) ;
        }
        );
	tree.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS",Font.PLAIN, 14), scale));
        // Hides the root, so the top level shown is the root's children.
        tree.setRootVisible(false);
        
        TreeCellRenderer renderer = new TreeCellRenderer(false, scale);
        Font uiFont = UIManager.getFont("Tree.font");
        Font font = tree.getFont();
        float treeHeight = font.getSize2D();
        float defaultHeight = uiFont.getSize2D();
        tree.setCellRenderer(renderer);
        if(CColor.style.equals("Dark")){
            // In the Dark style the tree is fully transparent, so the gradient pane behind the
            // scroll pane shows through.
            tree.setBackground(new Color(0,0,0,0));
        }
        
        tree.setDragEnabled(true);
				 
     	tree.setTransferHandler(new TreeTransferHandler(""));
        // insertFreepointCall reads only one selection path, so the tree allows a single
        // selection.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        
        JScrollPane treeView = new FreepointScrollPane(this, tree);
        // The scroll bar, viewport and tree each get a listener built on this panel, for clicks,
        // viewport changes, motion, focus, scroll adjustments, selection and drags.
        treeView.getHorizontalScrollBar().addMouseListener(new FreepointRepaintMouseListener(this));
        treeView.getViewport().addChangeListener(new FreepointChangeRepaintListener(this));
        treeView.getViewport().addMouseMotionListener(new FreepointMotionRepaintListener(this));
        treeView.getViewport().addFocusListener(new FreepointFocusRepaintListener(this));
        treeView.getHorizontalScrollBar().addAdjustmentListener(new FreepointScrollRepaintListener(this));
        treeView.getHorizontalScrollBar().addAdjustmentListener(new FreepointAdjustRepaintListener(this));
        tree.addTreeSelectionListener(new FreepointTreeRepaintListener(this));
        tree.addMouseMotionListener(new FreepointDragRepaintListener(this));
        return treeView;
    }

    // Inserts a freepoint(...) call for the current selection at the caret of the text pane
    void insertFreepointCall() {
        StyledDocument doc = textPane.getStyledDocument();
        try {
            // Types other than Curve, FX and Stocks are handled here. Only IEA produces text; any
            // other value returns without inserting.
            if (!dateTypeCombo.getSelectedItem().toString().equals("Curve")
                    && !dateTypeCombo.getSelectedItem().toString().equals("FX")
                    && !dateTypeCombo.getSelectedItem().toString().equals("Stocks")) {
                if (dateTypeCombo.getSelectedItem().toString().equals("IEA")) {
                    int[] selectedIndices = list.getSelectedIndices();
                    // Joins the selected list values with "+", so selecting items with values US
                    // and DE gives "us+de" after lowercasing below.
                    StringJoiner joiner = new StringJoiner("+");
                    for (int i = 0; i < selectedIndices.length; i++) {
                        joiner.add(((SortableItem) list.getModel().getElementAt(selectedIndices[i])).getValue());
                    }
                    // An empty joiner means no country is selected, so a message is shown instead
                    // of inserting.
                    if (joiner.toString().equals("")) {
                        JDialog topLevelAncestor = (JDialog) contentPanel.getTopLevelAncestor();
                        new MsgBox(topLevelAncestor, CommonMethods.getMonitorPoint(200, 100), "No Country",
                                "Please select at least one country.", true, 250, 250);
                        CommonMethods.setLookFeel("Nimbus");
                        return;
                    }
                    // Produces freepoint("iea","<curve>","<snd>","<countries>") with every part
                    // lowercased, using the values behind the selected curve and SND combo items.
                    doc.insertString(textPane.getCaretPosition(),
                            "freepoint(\"" + dateTypeCombo.getSelectedItem().toString().toLowerCase() + "\",\""
                            + ((SortableItem) curveCombo.getSelectedItem()).getValue().toLowerCase() + "\",\""
                            + ((SortableItem) sndCombo.getSelectedItem()).getValue().toLowerCase() + "\",\""
                            + joiner.toString().toLowerCase() + "\")", null);
                    dialog.dispose();
                    return;
                }
                return;
            }
            TreePath selectionPath = tree.getSelectionPath();
            DefaultMutableTreeNode node = null;
            // With no tree selection, getSelectionPath returns null and the call throws; the catch
            // leaves node null, which is then reported to the user.
            try {
                node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
            } catch (Exception e) {
                // no selection: node stays null
            }
            // Stays the literal text "null" when the leaf label has no " - " separator, and that
            // text is then inserted as the symbol.
            String symbol = "null";
            if (node == null) {
                JDialog topLevelAncestor = (JDialog) contentPanel.getTopLevelAncestor();
                new MsgBox(topLevelAncestor, CommonMethods.getMonitorPoint(200, 100),
                        SQLiteAPI.getTranslate("Missing Info", Jalbevik.lang),
                        SQLiteAPI.getTranslate("Please select a symbol.", Jalbevik.lang), true, 150, 150);
                CommonMethods.setLookFeel("Nimbus");
                return;
            }
            if (node.isLeaf()) {
                // leaf text is "<name> - <description>::<symbol>"
                if (node.toString().indexOf(" - ") != -1) {
                    // Cuts off everything up to and including the first " - " (name length plus
                    // 3), then splits the rest on "::"; for "Brent - Front month::BRN" this gives
                    // ["Front month", "BRN"], and the symbol is "BRN".
                    String[] parts = node.toString()
                            .substring(node.toString().split(" - ", -1)[0].length() + 3).split("\\:\\:", -1);
                    if (parts[1] != null) {
                        symbol = parts[1];
                    }
                }
                if (!dateTypeCombo.getSelectedItem().toString().equals("Curve")
                        && !dateTypeCombo.getSelectedItem().toString().equals("FX")) {
                    // Stocks calls take only the type and symbol, for example
                    // freepoint("stocks","BRN"), with no COB date.
                    if (dateTypeCombo.getSelectedItem().toString().equals("Stocks")) {
                        doc.insertString(textPane.getCaretPosition(),
                                "freepoint(\"" + dateTypeCombo.getSelectedItem().toString().toLowerCase() + "\",\""
                                + symbol + "\")", null);
                        dialog.dispose();
                        return;
                    }
                    return;
                }
                String answer = "Yes";
                // A blank COB field prompts the user; any answer other than "Yes" returns without
                // inserting.
                if (cobField.getText().toString().equals("")) {
                    JDialog topLevelAncestor = (JDialog) contentPanel.getTopLevelAncestor();
                    answer = new QuestionBox(topLevelAncestor, CommonMethods.getMonitorPoint(200, 100),
                            SQLiteAPI.getTranslate("No COB Date", Jalbevik.lang), "Use 'T-1' for blank COB?", true)
                            .getSelectionValue();
                    CommonMethods.setLookFeel("Nimbus");
                }
                if (answer.equals("Yes")) {
                    // Curve and FX calls add the COB date converted from dd-MMM-yyyy input to
                    // yyyy-MM-dd, giving freepoint("curve","BRN","<date>").
                    doc.insertString(textPane.getCaretPosition(),
                            "freepoint(\"" + dateTypeCombo.getSelectedItem().toString().toLowerCase() + "\",\""
                            + symbol + "\",\""
                            + CommonMethods.convertDate(cobField.getText().toString(), "dd-MMM-yyyy", "yyyy-MM-dd")
                            + "\")", null);
                    dialog.dispose();
                    return;
                }
                return;
            }
            // Reached when the selected node has children, so a folder node cannot be inserted as
            // a symbol.
            JDialog topLevelAncestor = (JDialog) contentPanel.getTopLevelAncestor();
            new MsgBox(topLevelAncestor, CommonMethods.getMonitorPoint(200, 100), "No Symbol",
                    "Please select a symbol.", true, 250, 150);
            CommonMethods.setLookFeel("Nimbus");
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }
    
}
