/*
 * Text field for the Quandl form whose tooltips get a dark grey line border and a font scaled by
 * the form's scale.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.JToolTip;

final class QuandlFilterField extends JTextField
{

    private FrmQuandl quandl;

    QuandlFilterField(FrmQuandl quandl)
    {
        this.quandl = quandl;
    }

    @Override
    public final JToolTip createToolTip()
    {
        // The tooltip is built while the Metal look and feel is active, and Nimbus is restored
        // before the tooltip is returned.
        CommonMethods.setLookFeel("Metal");
        JToolTip tip = super.createToolTip();
        tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
        tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14),
                quandl.scale));
        CommonMethods.setLookFeel("Nimbus");
        return tip;
    }

}
