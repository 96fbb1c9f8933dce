/*
 * Text field for the Freepoint form whose tooltips get a dark grey line border and an Arial
 * Unicode font scaled by the form's scale.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.JToolTip;

final class FreepointTextField
        extends JTextField {

    FreepointTextField(final FrmFreepoint freepoint) {

        this.freepoint = freepoint;

    }

    private FrmFreepoint freepoint;

    @Override
    public final JToolTip createToolTip() {

        // The tooltip is created between this call with "Metal" and the later call with "Nimbus".
        CommonMethods.setLookFeel("Metal");

        final JToolTip tooltip = super.createToolTip();
        tooltip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
        tooltip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", Font.PLAIN, 14), freepoint.scale));

        CommonMethods.setLookFeel("Nimbus");

        return (tooltip);

    }

}
