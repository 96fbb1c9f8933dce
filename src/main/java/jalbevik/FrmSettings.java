/*
 * Builds and shows a modal, borderless settings dialog for chart and interface preferences, then
 * saves the user's choices when Ok is called. The constructor creates the widgets, scales their
 * fonts, icons and positions by one factor, and loads each control's state from a small text file
 * under the files directory. Ok reads the same widgets back and writes one token per setting into
 * those same files, so the tokens each side reads and writes have to match. Ok also updates
 * Desktop.menuHeight and shows a message that a restart is needed.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.MouseInfo;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

public class FrmSettings
{
    JDialog dialog;
    int savedWidth;
    int savedHeight;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Multiplier applied to every font, icon and pixel bound in the dialog. For example, at scale
     * 1.0 the option fonts stay at 14 points and icons are 15 px, while at 2.0 they become 28
     * points and 30 px.
     */
    private float scale = CommonMethods.getScale2(1650);
    private JCheckBox legendCommentsBox = new JCheckBox(SQLiteAPI.getTranslate("Show comments for legend seasonal charts", Jalbevik.lang));
    private JCheckBox averageLineBox = new JCheckBox(SQLiteAPI.getTranslate("Show average line in seasonal charts", Jalbevik.lang));
    private JRadioButton crosshairSeriesRadio = new JRadioButton(SQLiteAPI.getTranslate("Show crosshair on series", Jalbevik.lang));
    private JRadioButton crosshairMouseRadio = new JRadioButton(SQLiteAPI.getTranslate("Show crosshair on mouse", Jalbevik.lang));
    private JRadioButton crosshairNoneRadio = new JRadioButton(SQLiteAPI.getTranslate("Do not show crosshair", Jalbevik.lang));
    /**
     * Fallback thickness that is kept when the thickness file cannot be parsed in the constructor.
     * It also becomes the starting value of the thickness spinner model.
     */
    private float lineThickness = 1.5f;
    private JLabel languageLabel = new JLabel(SQLiteAPI.getTranslate("Language", Jalbevik.lang));
    private JComboBox languageCombo = new JComboBox();
    private JLabel thicknessLabel = new JLabel(SQLiteAPI.getTranslate("Default Line Thickness", Jalbevik.lang));
    private JLabel menuFontLabel = new JLabel(SQLiteAPI.getTranslate("Menu Bar Font Size", Jalbevik.lang));
    /**
     * Range 0.5 to 5.0 in steps of 0.5. SpinnerNumberModel throws IllegalArgumentException if the
     * initial value lies outside its minimum and maximum, so any value loaded into lineThickness
     * must fall within this range.
     */
    private SpinnerModel thicknessModel = new SpinnerNumberModel(lineThickness, 0.5, 5.0, 0.5);
    private JSpinner thicknessSpinner = new JSpinner();
    /**
     * The menu font spinner allows 7 to 17 in steps of 1. The same range rule applies to
     * Desktop.menuHeight when this model is built.
     */
    private SpinnerModel fontSizeModel = new SpinnerNumberModel(Desktop.menuHeight, 7, 17, 1);
    private JSpinner fontSizeSpinner = new JSpinner();
    private JRadioButton darkThemeRadio = new JRadioButton(SQLiteAPI.getTranslate("Apply dark theme", Jalbevik.lang));
    private JRadioButton brightThemeRadio = new JRadioButton(SQLiteAPI.getTranslate("Apply bright theme", Jalbevik.lang));
    /**
     * Holds both the one-token setting files named below and the checkbox and radio images loaded
     * in the constructor.
     */
    private String filesDir = CommonMethods.getCurr() + "/files/";
    private String legendFile = filesDir + "legend";
    private String styleFile = filesDir + "style";
    private String crosshairFile = filesDir + "crosshair";
    private String averageFile = filesDir + "average";
    private String thicknessFile = filesDir + "thickness";
    private String langFile = filesDir + "/lang";
    /**
     * Each group allows only one selected radio at a time: one group for theme, one for crosshair
     * mode.
     */
    private ButtonGroup themeGroup = new ButtonGroup();
    private ButtonGroup crosshairGroup = new ButtonGroup();
    
    /**
     * Builds, loads and shows the dialog in a single call. Because the dialog is modal,
     * setVisible(true) at the end blocks, so this constructor does not return until the dialog is
     * hidden or disposed.
     */
    public FrmSettings(JDialog parent)
    {
        dialog = new JDialog(parent);
        dialog.setModal(true);
        JPanel settingsPanel = new JPanel();
        
        // If parsing fails for any reason, the exception is ignored and lineThickness stays at
        // 1.5. For example, the file text "2.5" gives 2.5, and "abc" leaves 1.5.
        try {
            lineThickness = Float.parseFloat(CommonMethods.readFile(thicknessFile));
        } catch (Exception ex) {
        }
        
        // These widgets are assigned again further down. Only the last instance assigned to each
        // field is added to the panel and read by Ok, so any styling must be applied after that
        // final assignment to be visible.
        legendCommentsBox = new JCheckBox(SQLiteAPI.getTranslate("Show comments for legend seasonal charts", Jalbevik.lang));
        averageLineBox = new JCheckBox(SQLiteAPI.getTranslate("Show average line in seasonal charts", Jalbevik.lang));
        crosshairSeriesRadio = new JRadioButton(SQLiteAPI.getTranslate("Show crosshair on series", Jalbevik.lang));
        crosshairMouseRadio = new JRadioButton(SQLiteAPI.getTranslate("Show crosshair on mouse", Jalbevik.lang));
        crosshairNoneRadio = new JRadioButton(SQLiteAPI.getTranslate("Do not show crosshair", Jalbevik.lang));
        
        thicknessLabel = new JLabel(SQLiteAPI.getTranslate("Default Line Thickness", Jalbevik.lang));
        languageLabel = new JLabel(SQLiteAPI.getTranslate("Language", Jalbevik.lang));
        thicknessModel = new SpinnerNumberModel(lineThickness, 0.5, 5.0, 0.5);
        thicknessSpinner = new JSpinner();
        menuFontLabel = new JLabel(SQLiteAPI.getTranslate("Menu Bar Font Size", Jalbevik.lang));
        fontSizeModel = new SpinnerNumberModel(Desktop.menuHeight, 7, 17, 1);
        fontSizeSpinner = new JSpinner();
        darkThemeRadio = new JRadioButton(SQLiteAPI.getTranslate("Apply dark theme", Jalbevik.lang));
        brightThemeRadio = new JRadioButton(SQLiteAPI.getTranslate("Apply bright theme", Jalbevik.lang));
        
        JPanel buttonPanel = new JPanel();
        legendCommentsBox.setForeground(CColor.colorFG);
        averageLineBox.setForeground(CColor.colorFG);
        crosshairSeriesRadio.setForeground(CColor.colorFG);
        crosshairMouseRadio.setForeground(CColor.colorFG);
        crosshairNoneRadio.setForeground(CColor.colorFG);
        thicknessLabel.setOpaque(true);
        thicknessLabel.setBackground(CColor.colorBG2);
        thicknessLabel.setForeground(CColor.colorFG);
        menuFontLabel.setOpaque(true);
        menuFontLabel.setBackground(CColor.colorBG2);
        menuFontLabel.setForeground(CColor.colorFG);
        languageLabel.setOpaque(true);
        languageLabel.setBackground(CColor.colorBG2);
        languageLabel.setForeground(CColor.colorFG);
        darkThemeRadio.setForeground(CColor.colorFG);
        brightThemeRadio.setForeground(CColor.colorFG);
        settingsPanel.setBackground(CColor.colorBG2);
        buttonPanel.setBackground(CColor.colorBG2);
        buttonPanel.setForeground(CColor.colorFG);
        JPanel contentpane = new JPanel();
        contentpane.setLayout(new BorderLayout());
        // A 3 px matte border in colorBG4 outlines the window, because the undecorated dialog has
        // no native frame.
        contentpane.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));
        JLabel xlabel = new JLabel(" X ");
        JLabel titlelabel = new JLabel(SQLiteAPI.getTranslate("Settings", Jalbevik.lang));
        xlabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        xlabel.setForeground(CColor.colorFG);
        titlelabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        titlelabel.setForeground(CColor.colorFG);
        JPanel titlePanel = new JPanel();
        titlePanel.setLayout(new BorderLayout());
        titlePanel.add(xlabel, BorderLayout.EAST);
        titlePanel.add(titlelabel, BorderLayout.WEST);
        titlePanel.setBackground(CColor.colorBG2);
        // The dialog has no native title bar, so the " X " label in the custom title panel acts as
        // the close control through this adapter.
        xlabel.addMouseListener(new SettingsCloseMouseAdapter(this));
        // Removing the decorations means moving the window depends on the mouse adapters added to
        // the dialog further down.
        dialog.setUndecorated(true);
        // A JDialog content pane uses BorderLayout by default, and the whole custom layout sits in
        // its NORTH slot.
        dialog.getContentPane().add(contentpane, BorderLayout.NORTH);
        okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
        this.cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
        okButton.setForeground(CColor.colorFG);
        this.cancelButton.setForeground(CColor.colorFG);
        okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        this.cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        // Both listeners receive this instance, which gives them access to the dialog and to Ok.
        okButton.addActionListener(new SettingsOkActionListener(this));
        this.cancelButton.addActionListener(new SettingsCancelActionListener(this));
        buttonPanel.add(okButton);
        buttonPanel.add(this.cancelButton);
        dialog.setTitle(SQLiteAPI.getTranslate("Apply Current Chart Settings", Jalbevik.lang));
        // With a null layout, each child appears only where its setBounds call places it. pack
        // cannot work out a size from a null layout, so the explicit preferred size on the next
        // line sets the area. For example, scale 1.2 gives 540 by 480.
        settingsPanel.setLayout(null);
        settingsPanel.setPreferredSize(new Dimension((int)(450.0F * scale), (int)(400.0F * scale)));
        // These are the final instances of the checkboxes, labels, spinners and theme radios, and
        // they are the ones styled, added and read from here on.
        legendCommentsBox = new JCheckBox(SQLiteAPI.getTranslate("Show comments for legend seasonal charts", Jalbevik.lang));
        averageLineBox = new JCheckBox(SQLiteAPI.getTranslate("Show average line in seasonal charts", Jalbevik.lang));
        crosshairSeriesRadio = new JRadioButton(SQLiteAPI.getTranslate("Show crosshair on series", Jalbevik.lang));
        crosshairMouseRadio = new JRadioButton(SQLiteAPI.getTranslate("Show crosshair on mouse", Jalbevik.lang));
        crosshairNoneRadio = new JRadioButton(SQLiteAPI.getTranslate("Do not show crosshair", Jalbevik.lang));
        thicknessLabel = new JLabel(SQLiteAPI.getTranslate("Default Line Thickness", Jalbevik.lang));
        menuFontLabel = new JLabel(SQLiteAPI.getTranslate("Menu Bar Font Size", Jalbevik.lang));
        languageLabel = new JLabel(SQLiteAPI.getTranslate("Language", Jalbevik.lang));
        // Rebuilt using lineThickness, which may have been loaded from the file above. A loaded
        // value outside 0.5 to 5.0 makes this constructor throw.
        thicknessModel = new SpinnerNumberModel(lineThickness, 0.5, 5.0, 0.5);
        thicknessSpinner = new JSpinner();
        thicknessSpinner.setModel(thicknessModel);
        fontSizeModel = new SpinnerNumberModel(Desktop.menuHeight, 7, 17, 1);
        fontSizeSpinner = new JSpinner();
        fontSizeSpinner.setModel(this.fontSizeModel);
        darkThemeRadio = new JRadioButton(SQLiteAPI.getTranslate("Apply dark theme", Jalbevik.lang));
        brightThemeRadio = new JRadioButton(SQLiteAPI.getTranslate("Apply bright theme", Jalbevik.lang));
        // Each checkbox gets three images for its unchecked, hovered and checked states, resized
        // to a square 15 times scale on each side.
        legendCommentsBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "unchecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        legendCommentsBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "hoverchecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        legendCommentsBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "checked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        averageLineBox.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "unchecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        averageLineBox.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "hoverchecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        averageLineBox.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "checked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        // These are the final crosshair radio instances. Icons and fonts are set on them from here
        // on, and they are the ones grouped and read by Ok.
        crosshairSeriesRadio = new JRadioButton(SQLiteAPI.getTranslate("Show crosshair on series", Jalbevik.lang));
        crosshairMouseRadio = new JRadioButton(SQLiteAPI.getTranslate("Show crosshair on mouse", Jalbevik.lang));
        crosshairNoneRadio = new JRadioButton(SQLiteAPI.getTranslate("Do not show crosshair", Jalbevik.lang));
        crosshairSeriesRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "radiounchecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        crosshairSeriesRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "radiohovered.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        crosshairSeriesRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "radiochecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        crosshairMouseRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "radiounchecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        crosshairMouseRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "radiohovered.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        crosshairMouseRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "radiochecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        crosshairNoneRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "radiounchecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        crosshairNoneRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "radiohovered.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        crosshairNoneRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "radiochecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        legendCommentsBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        averageLineBox.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        crosshairSeriesRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        crosshairMouseRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        crosshairNoneRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        thicknessLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        thicknessSpinner.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        menuFontLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        fontSizeSpinner.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        darkThemeRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "radiounchecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        darkThemeRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "radiohovered.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        darkThemeRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "radiochecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        brightThemeRadio.setIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "radiounchecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        brightThemeRadio.setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "radiohovered.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        brightThemeRadio.setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "radiochecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
        darkThemeRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        brightThemeRadio.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        languageLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        languageCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        // The bounds form a grid with a left column at x=20 and a right column at x=220, and rows
        // 40 units apart starting at y=20, all multiplied by scale. For example, at scale 1.5 the
        // language row sits at y=390 and the combo starts at x=330.
        legendCommentsBox.setBounds((int)(20.0F * scale), (int)(20.0F * scale), (int)(400.0F * scale), (int)(30.0F * scale));
        averageLineBox.setBounds((int)(20.0F * scale), (int)(60.0F * scale), (int)(300.0F * scale), (int)(30.0F * scale));
        crosshairSeriesRadio.setBounds((int)(20.0F * scale), (int)(100.0F * scale), (int)(200.0F * scale), (int)(30.0F * scale));
        crosshairMouseRadio.setBounds((int)(220.0F * scale), (int)(100.0F * scale), (int)(200.0F * scale), (int)(30.0F * scale));
        crosshairNoneRadio.setBounds((int)(20.0F * scale), (int)(140.0F * scale), (int)(200.0F * scale), (int)(30.0F * scale));
        thicknessLabel.setBounds((int)(20.0F * scale), (int)(180.0F * scale), (int)(200.0F * scale), (int)(30.0F * scale));
        menuFontLabel.setBounds((int)(20.0F * scale), (int)(220.0F * scale), (int)(200.0F * scale), (int)(30.0F * scale));
        languageLabel.setBounds((int)(20.0F * scale), (int)(260.0F * scale), (int)(200.0F * scale), (int)(30.0F * scale));
        languageCombo.setBounds((int)(220.0F * scale), (int)(260.0F * scale), (int)(200.0F * scale), (int)(30.0F * scale));
        thicknessSpinner.setBounds((int)(220.0F * scale), (int)(180.0F * scale), (int)(100.0F * scale), (int)(30.0F * scale));
        fontSizeSpinner.setBounds((int)(220.0F * scale), (int)(220.0F * scale), (int)(100.0F * scale), (int)(30.0F * scale));
        darkThemeRadio.setBounds((int)(20.0F * scale), (int)(300.0F * scale), (int)(200.0F * scale), (int)(30.0F * scale));
        brightThemeRadio.setBounds((int)(220.0F * scale), (int)(300.0F * scale), (int)(200.0F * scale), (int)(30.0F * scale));
        legendCommentsBox.setBackground(CColor.colorBG2);
        averageLineBox.setBackground(CColor.colorBG2);
        crosshairSeriesRadio.setBackground(CColor.colorBG2);
        crosshairMouseRadio.setBackground(CColor.colorBG2);
        crosshairNoneRadio.setBackground(CColor.colorBG2);
        thicknessLabel.setBackground(CColor.colorBG2);
        menuFontLabel.setBackground(CColor.colorBG2);
        languageLabel.setBackground(CColor.colorBG2);
        darkThemeRadio.setBackground(CColor.colorBG2);
        brightThemeRadio.setBackground(CColor.colorBG2);
        legendCommentsBox.setForeground(CColor.colorFG);
        averageLineBox.setForeground(CColor.colorFG);
        crosshairSeriesRadio.setForeground(CColor.colorFG);
        crosshairMouseRadio.setForeground(CColor.colorFG);
        crosshairNoneRadio.setForeground(CColor.colorFG);
        thicknessLabel.setForeground(CColor.colorFG);
        menuFontLabel.setForeground(CColor.colorFG);
        languageLabel.setForeground(CColor.colorFG);
        darkThemeRadio.setForeground(CColor.colorFG);
        brightThemeRadio.setForeground(CColor.colorFG);

        // A legend file containing exactly "0" means the box is checked; any other content leaves
        // it unchecked. Ok writes "0" or "1" using the same rule.
        String legend = CommonMethods.readFile(legendFile);

        if (legend.equals("0")) {
            legendCommentsBox.setSelected(true);
        } else {
            legendCommentsBox.setSelected(false);
        }

        String average = CommonMethods.readFile(averageFile);

        if (average.equals("0")) {
            averageLineBox.setSelected(true);
        } else {
            averageLineBox.setSelected(false);
        }

        // Crosshair tokens: "0" selects series, "2" selects mouse, and anything else selects none.
        // Ok writes "1" for the none choice.
        String crosshair = CommonMethods.readFile(crosshairFile);

        if (crosshair.equals("0")) {
            crosshairSeriesRadio.setSelected(true);
            crosshairMouseRadio.setSelected(false);
            crosshairNoneRadio.setSelected(false);
        } else if (crosshair.equals("2")) {
            crosshairSeriesRadio.setSelected(false);
            crosshairMouseRadio.setSelected(true);
            crosshairNoneRadio.setSelected(false);
        } else {
            crosshairSeriesRadio.setSelected(false);
            crosshairMouseRadio.setSelected(false);
            crosshairNoneRadio.setSelected(true);
        }

        // Initial theme choice taken from CColor.style. The style file read further down replaces
        // it.
        if (CColor.style.equals("Bright")) {
            brightThemeRadio.setSelected(true);
            darkThemeRadio.setSelected(false);
        } else {
            darkThemeRadio.setSelected(true);
            brightThemeRadio.setSelected(false);
        }

        settingsPanel.add(legendCommentsBox);
        settingsPanel.add(averageLineBox);
        settingsPanel.add(crosshairSeriesRadio);
        settingsPanel.add(crosshairMouseRadio);
        settingsPanel.add(crosshairNoneRadio);
        settingsPanel.add(thicknessLabel);
        settingsPanel.add(menuFontLabel);
        settingsPanel.add(languageLabel);
        settingsPanel.add(languageCombo);
        settingsPanel.add(thicknessSpinner);
        settingsPanel.add(fontSizeSpinner);
        settingsPanel.add(darkThemeRadio);
        settingsPanel.add(brightThemeRadio);
        // When a grouped radio is selected, the group deselects the others. Here the group is
        // forced to dark, and later the crosshair group is forced to series.
        themeGroup.add(darkThemeRadio);
        themeGroup.add(brightThemeRadio);
        themeGroup.setSelected(darkThemeRadio.getModel(), true);
        crosshairGroup.add(crosshairSeriesRadio);
        crosshairGroup.add(crosshairMouseRadio);
        crosshairGroup.add(crosshairNoneRadio);
        // This forced series choice is temporary. The file-based pass below sets the crosshair
        // state the dialog actually shows.
        crosshairGroup.setSelected(crosshairSeriesRadio.getModel(), true);
        contentpane.add(titlePanel, BorderLayout.NORTH);
        contentpane.add(settingsPanel, BorderLayout.CENTER);
        contentpane.add(buttonPanel, BorderLayout.SOUTH);
        // The press and motion adapters on the dialog itself support dragging the borderless
        // window.
        dialog.addMouseListener(new SettingsDragMouseAdapter(this));
        dialog.addMouseMotionListener(new SettingsDragMotionAdapter(this));
        
        // The flag files are read a second time after grouping, so the state shown when the dialog
        // opens comes from the files and not from the forced group selections above.
        String legend_FlagFile = CommonMethods.readFile(this.legendFile);

        if (legend_FlagFile.equals("0")) {
            this.legendCommentsBox.setSelected(true);
        } else {
            this.legendCommentsBox.setSelected(false);
        }

        String average_FlagFile = CommonMethods.readFile(this.averageFile);

        if (average_FlagFile.equals("0")) {
            this.averageLineBox.setSelected(true);
        } else {
            this.averageLineBox.setSelected(false);
        }

        String crosshair_FlagFile = CommonMethods.readFile(this.crosshairFile);

        if (crosshair_FlagFile.equals("0")) {
            this.crosshairSeriesRadio.setSelected(true);
            this.crosshairMouseRadio.setSelected(false);
            this.crosshairNoneRadio.setSelected(false);
        } else if (CommonMethods.readFile(this.crosshairFile).equals("2")) {
            this.crosshairSeriesRadio.setSelected(false);
            this.crosshairMouseRadio.setSelected(true);
            this.crosshairNoneRadio.setSelected(false);
        } else {
            this.crosshairSeriesRadio.setSelected(false);
            this.crosshairMouseRadio.setSelected(false);
            this.crosshairNoneRadio.setSelected(true);
        }

        // Only the exact text "Dark" selects the dark theme. Any other content, including
        // "Bright", selects bright. Ok writes only these two words.
        String style = CommonMethods.readFile(this.styleFile);

        if (style.equals("Dark")) {
            this.darkThemeRadio.setSelected(true);
            this.brightThemeRadio.setSelected(false);
        } else {
            this.darkThemeRadio.setSelected(false);
            this.brightThemeRadio.setSelected(true);
        }

        // Unlike the earlier read, this parse has no catch. Text that is not a number throws
        // NumberFormatException, and the constructor stops before the dialog is shown.
        this.thicknessSpinner.setValue(Double.parseDouble(CommonMethods.readFile(this.thicknessFile)));
        // Items are added in a fixed order that the index chain below depends on. Adding the first
        // item to an empty JComboBox selects it, so English is the default selection.
        this.languageCombo.addItem(new SortableItem("en", "English"));
        // Each language name is translated using that entry's own code rather than Jalbevik.lang,
        // so every name appears in its own language.
        this.languageCombo.addItem(new SortableItem("cn", SQLiteAPI.getTranslate("Chinese (Simplified)", "cn")));
        this.languageCombo.addItem(new SortableItem("tw", SQLiteAPI.getTranslate("Chinese (Traditional)", "tw")));
        this.languageCombo.addItem(new SortableItem("jp", SQLiteAPI.getTranslate("Japanese Language", "jp")));
        this.languageCombo.addItem(new SortableItem("kr", SQLiteAPI.getTranslate("Korean Language", "kr")));
        this.languageCombo.addItem(new SortableItem("th", SQLiteAPI.getTranslate("Thai", "th")));
        this.languageCombo.addItem(new SortableItem("vn", SQLiteAPI.getTranslate("Vietnamese", "vn")));
        this.languageCombo.addItem(new SortableItem("dk", SQLiteAPI.getTranslate("Danish", "dk")));
        this.languageCombo.addItem(new SortableItem("de", SQLiteAPI.getTranslate("German", "de")));
        this.languageCombo.addItem(new SortableItem("es", SQLiteAPI.getTranslate("Spanish", "es")));
        this.languageCombo.addItem(new SortableItem("fr", SQLiteAPI.getTranslate("French", "fr")));
        this.languageCombo.addItem(new SortableItem("nl", SQLiteAPI.getTranslate("Netherlands", "nl")));
        this.languageCombo.addItem(new SortableItem("no", SQLiteAPI.getTranslate("Norwegian", "no")));
        this.languageCombo.addItem(new SortableItem("ar", SQLiteAPI.getTranslate("Arabic", "ar")));
        // Each index matches the position the code was added above. For "en" or any code not
        // listed, index 0, English, stays selected. Adding a language means updating both the item
        // list and this chain.
        if (Jalbevik.lang.equals("cn")) {
            this.languageCombo.setSelectedIndex(1);
        } else if (Jalbevik.lang.equals("tw")) {
            this.languageCombo.setSelectedIndex(2);
        } else if (Jalbevik.lang.equals("jp")) {
            this.languageCombo.setSelectedIndex(3);
        } else if (Jalbevik.lang.equals("kr")) {
            this.languageCombo.setSelectedIndex(4);
        } else if (Jalbevik.lang.equals("th")) {
            this.languageCombo.setSelectedIndex(5);
        } else if (Jalbevik.lang.equals("vn")) {
            this.languageCombo.setSelectedIndex(6);
        } else if (Jalbevik.lang.equals("dk")) {
            this.languageCombo.setSelectedIndex(7);
        } else if (Jalbevik.lang.equals("de")) {
            this.languageCombo.setSelectedIndex(8);
        } else if (Jalbevik.lang.equals("es")) {
            this.languageCombo.setSelectedIndex(9);
        } else if (Jalbevik.lang.equals("fr")) {
            this.languageCombo.setSelectedIndex(10);
        } else if (Jalbevik.lang.equals("nl")) {
            this.languageCombo.setSelectedIndex(11);
        } else if (Jalbevik.lang.equals("no")) {
            this.languageCombo.setSelectedIndex(12);
        } else if (Jalbevik.lang.equals("ar")) {
            this.languageCombo.setSelectedIndex(13);
        }

        // The dialog's top-left corner is placed at the mouse pointer. pack then sizes the window
        // from the preferred sizes, and the modal setVisible call blocks.
        dialog.setLocation(MouseInfo.getPointerInfo().getLocation());
        dialog.pack();
        dialog.setVisible(true);
    }
    
    /**
     * Writes each widget's current state to its file using the same tokens the constructor reads.
     * Values are not checked, and this method neither hides nor disposes the dialog.
     */
    public void Ok()
    {
        // The legend and average flags are stored with "0" when checked and "1" when unchecked,
        // matching the constructor's test for exactly "0".
        if (this.legendCommentsBox.isSelected()) {
            CommonMethods.writeFile(this.legendFile, "0");
        } else {
            CommonMethods.writeFile(this.legendFile, "1");
        }
        if (this.averageLineBox.isSelected()) {
            CommonMethods.writeFile(this.averageFile, "0");
        } else {
            CommonMethods.writeFile(this.averageFile, "1");
        }
        
        // Series is stored as "0", mouse as "2", and none as "1". Any token other than "0" or "2"
        // loads as none.
        if (this.crosshairSeriesRadio.isSelected()) {
            CommonMethods.writeFile(this.crosshairFile, "0");
        } else if (this.crosshairMouseRadio.isSelected()) {
            CommonMethods.writeFile(this.crosshairFile, "2");            
        } else {
            CommonMethods.writeFile(this.crosshairFile, "1");
        }
        if (this.darkThemeRadio.isSelected()) {
            CommonMethods.writeFile(this.styleFile, "Dark");
        } else {
            CommonMethods.writeFile(this.styleFile, "Bright");
        }
        
        // Every combo item must be a SortableItem, or this cast fails. The text returned by
        // getValue for the chosen entry is what gets stored.
        CommonMethods.writeFile(this.langFile, ((SortableItem)this.languageCombo.getSelectedItem()).getValue());
        // The spinner value is stored in its string form, for example "2.0", which both
        // Float.parseFloat and Double.parseDouble in the constructor can read back.
        CommonMethods.writeFile(this.thicknessFile, this.thicknessSpinner.getValue().toString());
        // The spinner value is turned into an int through its string form and assigned directly to
        // Desktop.menuHeight before saveMenuLocation is called.
        Desktop.menuHeight = Integer.parseInt(this.fontSizeSpinner.getValue().toString());
        Desktop.saveMenuLocation();
        // A message box opens at the pointer with translated text telling the user to restart for
        // the changes to take effect.
        new MsgBox (
        new JDialog(), 
        MouseInfo.getPointerInfo().getLocation(),
        SQLiteAPI.getTranslate("Settings Change", Jalbevik.lang),
        SQLiteAPI.getTranslate("Please restart JALBEVIK Desktop for changes to take effect.", Jalbevik.lang),
        true,
        250,
        250
        );
    }
}
