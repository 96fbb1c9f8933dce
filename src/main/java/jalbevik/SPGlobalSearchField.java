/*
 * Text field whose tooltip is built between a switch to the Metal look and feel and a switch back
 * to Nimbus, then given a line border and a plain 14-point Arial Unicode MS font scaled by the
 * form's scale.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.JToolTip;

// Referenced classes of package jalbevik:
//            CommonMethods, FrmSPGlobal

final class SPGlobalSearchField extends JTextField {

    SPGlobalSearchField(FrmSPGlobal frmspglobal) {
        global = frmspglobal;
    }

    public final JToolTip createToolTip() {
        CommonMethods.setLookFeel("Metal");
        JToolTip jtooltip = super.createToolTip();
        jtooltip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
        jtooltip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), global.scale));
        CommonMethods.setLookFeel("Nimbus");
        return jtooltip;
    }

    private FrmSPGlobal global;
}
