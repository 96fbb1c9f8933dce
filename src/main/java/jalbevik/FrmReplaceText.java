/*
 * Builds and shows an undecorated modal dialog for replacing text in one dashboard. Because
 * setVisible(true) on a modal dialog blocks, the constructor returns only after the dialog closes.
 * replaceString reads the find and replace fields and the three check boxes and passes them, with
 * the dashboard index, to Desktop. A custom title panel with an X label takes the place of the
 * window frame, and drag adapters that use selectionStart and selectionEnd let the user move the
 * dialog.
 */
package jalbevik;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * "Replace Text" of a dashboard tab: replaces a text in the chart titles, the series
 * labels and the series names of the charts of one dashboard (Desktop.replaceTexts).
 */
public class FrmReplaceText
{
    /**
     * Child of the passed parent dialog; it is modal and always on top.
     */
    JDialog dialog;
    // mouse position inside the dialog when a drag starts (x, y)
    int selectionStart;
    int selectionEnd;
    /**
     * Identifies the dashboard for both Desktop calls in replaceString.
     */
    private int dashboardIndex;
    private float scale = CommonMethods.getScale();
    /**
     * Folder the check box icon images are loaded from.
     */
    private String filesDir = CommonMethods.getCurr() + "/files/";
    private JTextField findField = new JTextField();
    private JTextField replaceField = new JTextField();
    private JCheckBox titlesBox = new JCheckBox(SQLiteAPI.getTranslate("Chart Titles", Jalbevik.lang));
    private JCheckBox labelsBox = new JCheckBox(SQLiteAPI.getTranslate("Series Labels", Jalbevik.lang));
    private JCheckBox namesBox = new JCheckBox(SQLiteAPI.getTranslate("Series Names", Jalbevik.lang));

    /**
     * pos is the screen point for the dialog's top-left corner.
     */
    public FrmReplaceText(JDialog parent, Point pos, int dashboardIndex)
    {
        this.dashboardIndex = dashboardIndex;
        dialog = new JDialog(parent);
        dialog.setModal(true);
        dialog.setAlwaysOnTop(true);

        JPanel contentpane = new JPanel();
        contentpane.setLayout(new BorderLayout());
        // A 3-pixel border in colorBG4 outlines the dialog, since it has no window frame.
        contentpane.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, CColor.colorBG4));

        JLabel xlabel = new JLabel(" X ");
        JLabel titlelabel = new JLabel(SQLiteAPI.getTranslate("Replace Text", Jalbevik.lang));
        xlabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        xlabel.setForeground(CColor.colorFG);
        titlelabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 16), scale));
        titlelabel.setForeground(CColor.colorFG);
        JPanel titlePanel = new JPanel();
        titlePanel.setLayout(new BorderLayout());
        titlePanel.add(xlabel, BorderLayout.EAST);
        titlePanel.add(titlelabel, BorderLayout.WEST);
        titlePanel.setBackground(CColor.colorBG2);
        // The X label acts as the close control of the custom title bar.
        xlabel.addMouseListener(new ReplaceDialogCloseAdapter(this));

        JPanel replacePanel = new JPanel();
        replacePanel.setLayout(null);
        // A fixed preferred size, such as 600 by 300 at scale 1.5, because the null layout gives
        // pack no other size for this panel.
        replacePanel.setPreferredSize(new Dimension((int)(400.0F * scale), (int)(200.0F * scale)));
        replacePanel.setBackground(CColor.colorBG2);

        JLabel findLabel = new JLabel(SQLiteAPI.getTranslate("Find", Jalbevik.lang));
        JLabel replaceLabel = new JLabel(SQLiteAPI.getTranslate("Replace with", Jalbevik.lang));
        findLabel.setForeground(CColor.colorFG);
        replaceLabel.setForeground(CColor.colorFG);
        findLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        replaceLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        findField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
        replaceField.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));

        JCheckBox[] boxes = { titlesBox, labelsBox, namesBox };
        // Each box gets three images resized to 15 scaled pixels square: one for normal, one for
        // hover and one for selected.
        for (int i = 0; i <= boxes.length - 1; i++) {
            boxes[i].setIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "unchecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
            boxes[i].setRolloverIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "hoverchecked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
            boxes[i].setSelectedIcon(CommonMethods.resizeIcon(new ImageIcon(filesDir + "checked.png"), (int)(15.0F * scale), (int)(15.0F * scale)));
            boxes[i].setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), scale));
            boxes[i].setBackground(CColor.colorBG2);
            boxes[i].setForeground(CColor.colorFG);
            boxes[i].setFocusPainted(false);
            replacePanel.add(boxes[i]);
        }
        // Titles are on by default, so pressing OK without touching the boxes replaces text in
        // chart titles only.
        titlesBox.setSelected(true);

        // Labels start at x 20 and fields at x 140, with rows 40 scaled pixels apart; at scale 1.5
        // the find field spans x 210 to 570.
        findLabel.setBounds((int)(20.0F * scale), (int)(20.0F * scale), (int)(120.0F * scale), (int)(30.0F * scale));
        findField.setBounds((int)(140.0F * scale), (int)(20.0F * scale), (int)(240.0F * scale), (int)(30.0F * scale));
        replaceLabel.setBounds((int)(20.0F * scale), (int)(60.0F * scale), (int)(120.0F * scale), (int)(30.0F * scale));
        replaceField.setBounds((int)(140.0F * scale), (int)(60.0F * scale), (int)(240.0F * scale), (int)(30.0F * scale));
        titlesBox.setBounds((int)(20.0F * scale), (int)(110.0F * scale), (int)(180.0F * scale), (int)(30.0F * scale));
        labelsBox.setBounds((int)(200.0F * scale), (int)(110.0F * scale), (int)(180.0F * scale), (int)(30.0F * scale));
        namesBox.setBounds((int)(20.0F * scale), (int)(150.0F * scale), (int)(180.0F * scale), (int)(30.0F * scale));
        replacePanel.add(findLabel);
        replacePanel.add(findField);
        replacePanel.add(replaceLabel);
        replacePanel.add(replaceField);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(CColor.colorBG2);
        JButton okButton = new JButton(SQLiteAPI.getTranslate("OK", Jalbevik.lang));
        JButton cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel", Jalbevik.lang));
        okButton.setForeground(CColor.colorFG);
        cancelButton.setForeground(CColor.colorFG);
        okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.BOLD, 14), scale));
        okButton.addActionListener(new ReplaceConfirmAction(this));
        cancelButton.addActionListener(new ReplaceCancelAction(this));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        contentpane.add(titlePanel, BorderLayout.NORTH);
        contentpane.add(replacePanel, BorderLayout.CENTER);
        contentpane.add(buttonPanel, BorderLayout.SOUTH);

        // Undecorated must be set before the dialog first becomes displayable, which pack below
        // makes it.
        dialog.setUndecorated(true);
        dialog.setTitle(SQLiteAPI.getTranslate("Replace Text", Jalbevik.lang));
        dialog.getContentPane().add(contentpane, BorderLayout.NORTH);
        // With no native title bar, these adapters are what let the user move the dialog by
        // dragging.
        dialog.addMouseListener(new DragMouseAdapter(this));
        dialog.addMouseMotionListener(new DragMotionAdapter(this));
        dialog.setLocation((int) pos.getX(), (int) pos.getY());
        // pack sizes the dialog from the panels' preferred sizes; setVisible then blocks here
        // while the modal dialog is open.
        dialog.pack();
        dialog.setVisible(true);
    }

    // replaces the find text in the selected parts of the dashboard's charts
    void replaceString()
    {
        String find = findField.getText();
        // An empty find text ends the method here, and no change is made.
        if (find.equals("")) {
            return;
        }
        // The replace text may be empty, in which case an empty replacement is passed to Desktop.
        Desktop.replaceTexts(dashboardIndex, titlesBox.isSelected(), labelsBox.isSelected(), namesBox.isSelected(), find, replaceField.getText());

        // the series labels and names only show once the charts are reloaded
        if (labelsBox.isSelected() || namesBox.isSelected()) {
            Desktop.refreshDashBoard(dashboardIndex);
        }
    }
}
