/*
 * Creates a modal dialog, stores it in the static currentDialog, and leaves building its contents
 * to a FormulaBuilderOpener that later runs on the Swing event thread.
 */
package jalbevik;

import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class FrmFormulaBuilderFrame extends JDialog {

    float scale = CommonMethods.getScale2(1650);
    static JDialog currentDialog;

    public FrmFormulaBuilderFrame(int palNumIn, String iniFlNm, String txtIn, Point datasourcePopupMenuBounds, boolean isChartFormula, boolean isModify, boolean iniBol) {
        currentDialog = this;
        setModal(true);

        SwingUtilities.invokeLater(new FormulaBuilderOpener(this, palNumIn, iniFlNm, txtIn, datasourcePopupMenuBounds, isChartFormula, isModify, iniBol));
    }

}
