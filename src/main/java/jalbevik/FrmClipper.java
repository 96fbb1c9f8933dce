/*
 * Builds a Swing panel for a modal dialog where the user picks a trend type, product, frequency
 * and one or more "from" and "to" regions, then writes a clipper(...) formula into a
 * caller-supplied text pane. The constructor lays every component out by absolute pixel bounds
 * multiplied by a shared scale factor. It fills the combos and lists through WebServiceOps and
 * hands this panel to the listener and action classes. The static insertClipperFormula reads the
 * same package-private fields back to assemble the formula string, so it depends on the
 * constructor having filled them.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.StringJoiner;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.text.StyledDocument;

public class FrmClipper extends javax.swing.JPanel {

    /**
     * The owning dialog: the constructor sets its title and modality, and the listener and action
     * objects can reach it through this panel.
     */
    JDialog dialog;
    private javax.swing.JPanel contentPanel;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Target editor supplied by the caller; insertClipperFormula inserts into its styled document
     * at the caret.
     */
    JTextPane textPane;
    /**
     * Multiplier applied to every hard-coded size and position below; for example, with a scale of
     * 0.8 the 750-pixel width becomes (int)(600.0) = 600.
     */
    private float scale = CommonMethods.getScale2(1650);
    /**
     * Combo, list and frequency fields are package-private so that insertClipperFormula and the
     * listener classes given this panel can read the current selections.
     */
    JComboBox typeCombo = new JComboBox();
    JComboBox productCombo = new JComboBox();
    JList fromList  = new JList();
    JList toList = new JList();
    JComboBox frequencyCombo = new JComboBox();
    
    
    public FrmClipper(JDialog parent ,JTextPane tp) {
        dialog = parent;
        textPane = tp;


        contentPanel = new javax.swing.JPanel();        
        contentPanel.setBackground(CColor.colorBG2);
        add(contentPanel);
        
        // A null layout means each child's setBounds call is its final position; any other layout
        // manager would override those bounds.
        this.setLayout(null);

        CommonMethods.setLookFeel("Nimbus");
        // This changes the global Nimbus defaults, so it affects buttons created after this point,
        // including those in the footer.
        UIManager.getLookAndFeelDefaults().put("Button.background", CColor.colorBG2);

        parent.setTitle(SQLiteAPI.getTranslate("ClipperData Trend",Jalbevik.lang));
        // The content panel is 850 scaled units tall, while the body (730) and footer (70)
        // together fill only the top 800.
        contentPanel.setBounds(0, 0, (int) (750 * scale), (int) (850 * scale));
        contentPanel.setLayout(null);

        JPanel frmBody = new JPanel();
        frmBody.setBounds((int) (0 * scale), (int) (0 * scale), 
                (int) (750 * scale), (int) (730 * scale));

        JPanel frmFoot = new JPanel();
        frmFoot.setBounds((int) (0 * scale), (int) (730 * scale),
                (int) (750 * scale), (int) (70 * scale));

        contentPanel.add(frmBody);
        contentPanel.add(frmFoot);

        /**
         * frmBody
         */
        frmBody.setLayout(null);
        // path1 is only another reference to this panel, used to reach scale and to pass the panel
        // to listeners.
        FrmClipper path1 = this;
        JPanel paraPanel = new JPanel();
        
        paraPanel.setBounds(0, 0, 
            (int) (750 * path1.scale), (int) (850 * path1.scale));
        paraPanel.setLayout(null);
        
        JLabel typeLabel = new JLabel(SQLiteAPI.getTranslate("Trend Type",Jalbevik.lang));
        JLabel productLabel = new JLabel(SQLiteAPI.getTranslate("Product",Jalbevik.lang));
        JLabel frequencyLabel = new JLabel(SQLiteAPI.getTranslate("Frequency",Jalbevik.lang));
        JLabel ctrlLabel = new JLabel(SQLiteAPI.getTranslate("Region From",Jalbevik.lang));
        JLabel aggLabel = new JLabel(SQLiteAPI.getTranslate("Region To",Jalbevik.lang));
        JLabel noteLabel = new JLabel(SQLiteAPI.getTranslate("Please contact reports@clipperdata.com for subscription.",Jalbevik.lang));
        
        paraPanel.setBackground(CColor.colorBG2);
        paraPanel.setForeground(CColor.colorFG);

        typeLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), path1.scale));
        productLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), path1.scale));
        frequencyLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), path1.scale));
        ctrlLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), path1.scale));
        aggLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), path1.scale));
        noteLabel.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), path1.scale));
        
        typeLabel.setForeground(CColor.colorFG);
        productLabel.setForeground(CColor.colorFG);
        frequencyLabel.setForeground(CColor.colorFG);
        ctrlLabel.setForeground(CColor.colorFG);
        aggLabel.setForeground(CColor.colorFG);
        // The note is drawn in a different colour from the field labels so that it stands apart
        // from them.
        noteLabel.setForeground(CColor.colorBG5);
        
        paraPanel.setPreferredSize(new Dimension((int)(400 *scale),(int)(400 *scale)));

        // Labels sit in a column at x=20 with rows 40 units apart; each matching control starts at
        // x=120 on the same y.
        typeLabel.setBounds(
                (int) (20 * path1.scale), (int) (40 * path1.scale),
                (int) (100 * path1.scale), (int) (30 * path1.scale));

        productLabel.setBounds(
                (int) (20 * path1.scale), (int) (80 * path1.scale),
                (int) (100 * path1.scale), (int) (30 * path1.scale));

        frequencyLabel.setBounds(
                (int) (20 * path1.scale), (int) (120 * path1.scale),
                (int) (100 * path1.scale), (int) (30 * path1.scale));
        
        ctrlLabel.setBounds(
                (int) (20 * path1.scale), (int) (160 * path1.scale),
                (int) (100 * path1.scale), (int) (30 * path1.scale));
        
        // Placed at y=450 to line up with the "to" list's scroll pane rather than the 40-unit row
        // spacing above.
        aggLabel.setBounds(
                (int) (20 * path1.scale), (int) (450 * path1.scale),
                (int) (100 * path1.scale), (int) (30 * path1.scale));
        
        noteLabel.setBounds(
                (int) (150 * path1.scale), (int) (0 * path1.scale),
                (int) (400 * path1.scale), (int) (30 * path1.scale));

        // scroll bar
        JScrollPane fromScrollPane = new JScrollPane(fromList);
        // Wrapping each list in a scroll pane lets region entries beyond the visible 600x280 area
        // still be reached.
        JScrollPane toScrollPane = new JScrollPane(toList);
        
        typeCombo.setBounds(
                (int) (120 * path1.scale), (int) (40 * path1.scale),
                (int) (400 * path1.scale), (int) (30 * path1.scale));
        
        productCombo.setBounds(
                (int) (120 * path1.scale), (int) (80 * path1.scale),
                (int) (400 * path1.scale), (int) (30 * path1.scale));
        
        frequencyCombo.setBounds(
                (int) (120 * path1.scale), (int) (120 * path1.scale),
                (int) (400 * path1.scale), (int) (30 * path1.scale));
        
        fromScrollPane.setBounds(
                (int) (120 * path1.scale), (int) (160 * path1.scale),
                (int) (600 * path1.scale), (int) (280 * path1.scale));
        toScrollPane.setBounds(
                (int) (120 * path1.scale), (int) (450 * path1.scale),
                (int) (600 * path1.scale), (int) (280 * path1.scale));
               
        paraPanel.add(noteLabel);
        paraPanel.add(typeLabel);
        paraPanel.add(typeCombo);
        paraPanel.add(productLabel);
        paraPanel.add(productCombo);
        paraPanel.add(ctrlLabel);
        paraPanel.add(fromScrollPane);
        paraPanel.add(aggLabel);
        paraPanel.add(toScrollPane);
        paraPanel.add(frequencyLabel);
        paraPanel.add(frequencyCombo);

        // In the dark style the lists get the panel background and white text; otherwise they keep
        // the look-and-feel colours.
        if(CColor.style.equals("Dark")){
            fromList.setBackground(CColor.colorBG2);
            toList.setBackground(CColor.colorBG2);
            fromList.setForeground(Color.WHITE);
            toList.setForeground(Color.WHITE);
        }
                
        typeCombo.setBackground(Color.WHITE);
        productCombo.setBackground(Color.WHITE);
        frequencyCombo.setBackground(Color.WHITE);
        // Both region lists are filled from the same "region" source, so "from" and "to" offer the
        // same choices.
        WebServiceOps.getOpClipperCombo(typeCombo, "type");
        WebServiceOps.getOpClipperCombo(productCombo, "product");        
        WebServiceOps.getOpClipperList(fromList, "region");
        WebServiceOps.getOpClipperList(toList, "region");
        
        // Frequency items are translated display strings, which is why insertClipperFormula
        // reverse-translates the selection rather than casting it to SortableItem.
        frequencyCombo.addItem(SQLiteAPI.getTranslate("Weekly",Jalbevik.lang));
        frequencyCombo.addItem(SQLiteAPI.getTranslate("Monthly",Jalbevik.lang));
        
        // The listener is attached before the preselection calls below, so a selection change
        // those calls make reaches it during construction; it also receives the "to" label, the
        // "to" scroll pane and the "from" label.
        typeCombo.addActionListener(new ClipperRegionListener(path1,aggLabel,toScrollPane, ctrlLabel));
        
        typeCombo.setSelectedItem("Flow");
        productCombo.setSelectedItem("Crude");
        
        typeCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), path1.scale));
        productCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), path1.scale));
        frequencyCombo.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), path1.scale));
        fromList.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), path1.scale));
        toList.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), path1.scale));
        
        // Multiple-interval selection lets the user pick several regions; insertClipperFormula
        // joins every selected value with commas.
        fromList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        fromList.addMouseListener(new ClipperCtrlHoverListener(path1));
        toList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        toList.addMouseListener(new ClipperHoverListener(path1));
        
        // Both lists use the same renderer class, but each gets its own instance built with this
        // panel.
        fromList.setCellRenderer(new RegionCellRenderer(path1));
        toList.setCellRenderer(new RegionCellRenderer(path1));
        
        // With VERTICAL_WRAP and a visible row count of -1, each list fills as many rows as fit in
        // its visible height and then wraps into a new column.
        fromList.setLayoutOrientation(JList.VERTICAL_WRAP);
        fromList.setVisibleRowCount(-1);
        toList.setLayoutOrientation(JList.VERTICAL_WRAP);
        toList.setVisibleRowCount(-1);      
        
        frmBody.add(paraPanel);
        
        frmFoot.setLayout(null);        
        FrmClipper frmParameters = this;
        
        JPanel footpanel = new JPanel();
        footpanel.setBounds(0, 0, (int) (750 * frmParameters.scale), (int) (70 * frmParameters.scale));
        footpanel.setLayout(null);
        footpanel.setBackground(CColor.colorBG2);
        footpanel.setForeground(CColor.colorFG);
        
        // Swing installs a component's look-and-feel delegate when the component is created, so
        // the buttons take Metal unless the Excel flag is set; Nimbus is restored right afterwards
        // for anything created later.
        if (!FrmChartFormulaBuilder.fromExcel) {
            CommonMethods.setLookFeel("Metal");
        }
        frmParameters.okButton = new JButton(SQLiteAPI.getTranslate("OK",Jalbevik.lang));
                frmParameters.cancelButton = new JButton(SQLiteAPI.getTranslate("Cancel",Jalbevik.lang));
        
        CommonMethods.setLookFeel("Nimbus");
        
        frmParameters.okButton.setForeground(CColor.colorFG);
        frmParameters.cancelButton.setForeground(CColor.colorFG);
        
        frmParameters.okButton.setBounds(
                (int) (200 * frmParameters.scale), (int) (10 * frmParameters.scale),
                (int) (100 * frmParameters.scale), (int) (30 * frmParameters.scale));
        
        frmParameters.cancelButton.setBounds(
                (int) (320 * frmParameters.scale), (int) (10 * frmParameters.scale),
                (int) (100 * frmParameters.scale), (int) (30 * frmParameters.scale));
                
        frmParameters.okButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 14), frmParameters.scale));
        frmParameters.cancelButton.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 1, 14), frmParameters.scale));

        // Both footer actions receive this panel, which gives them the selection fields and the
        // dialog.
        frmParameters.okButton.addActionListener(new ClipperConfirmAction(frmParameters));
        frmParameters.cancelButton.addActionListener(new ClipperCancelAction(frmParameters));

        footpanel.add(frmParameters.okButton);
        footpanel.add(frmParameters.cancelButton);
        
        frmFoot.add(footpanel);
        
        // Modality has to be set before the dialog is shown, so the caller must make it visible
        // only after this constructor returns.
        dialog.setModal(true);
    }

    // Builds a clipper(...) formula from the current selections and inserts it at the caret.
    static void insertClipperFormula(FrmClipper clipper) {
        // Type and product are read as SortableItem values, so both combos must hold SortableItem
        // entries or these casts fail before the try block.
        StyledDocument styledDocument = clipper.textPane.getStyledDocument();
        String type = ((SortableItem) clipper.typeCombo.getSelectedItem()).getValue();
        String product = ((SortableItem) clipper.productCombo.getSelectedItem()).getValue();
        String frequency = SQLiteAPI.reverseTranslate(clipper.frequencyCombo.getSelectedItem().toString(), Jalbevik.lang);
        // getSelectedIndices returns indices in ascending order, so regions appear in list order,
        // not click order.
        int[] fromIndices = clipper.fromList.getSelectedIndices();
        int[] toIndices = clipper.toList.getSelectedIndices();
        // With nothing selected, a StringJoiner yields an empty string, giving "" in that argument
        // slot.
        StringJoiner fromJoiner = new StringJoiner(",");
        StringJoiner toJoiner = new StringJoiner(",");
        for (int i = 0; i < fromIndices.length; i++) {
            fromJoiner.add(((SortableItem) clipper.fromList.getModel().getElementAt(fromIndices[i])).getValue());
        }
        for (int i = 0; i < toIndices.length; i++) {
            toJoiner.add(((SortableItem) clipper.toList.getModel().getElementAt(toIndices[i])).getValue());
        }
        try {
            // only flow trends take a destination region list
            if (type.equals("flow")) {
                styledDocument.insertString(clipper.textPane.getCaretPosition(),
                        new StringBuilder("clipper(\"").append(type).append("\",\"").append(product).append("\",\"").append(frequency)
                        .append("\",\"").append(fromJoiner.toString()).append("\",\"").append(toJoiner.toString())
                        .append("\")").toString(), null);
                // Returning here keeps the four-argument insert below from also running.
                return;
            }
            // The text goes in at the current caret position with no style attributes, pushing any
            // existing text at that point to the right.
            styledDocument.insertString(clipper.textPane.getCaretPosition(),
                    new StringBuilder("clipper(\"").append(type).append("\",\"").append(product).append("\",\"").append(frequency)
                    .append("\",\"").append(fromJoiner.toString()).append("\")").toString(), null);
        } catch (Exception e) {
            // insertString can throw BadLocationException for an invalid caret offset; it is only
            // printed, and the document is left unchanged.
            e.printStackTrace();
        }
    }
}
