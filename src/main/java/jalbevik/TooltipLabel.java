/*
 * Label whose tooltips get a one-pixel line border and a plain 14-point Arial Unicode MS font
 * resized by the menu's scale factor.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JToolTip;

final class TooltipLabel extends JLabel {
    private DashBoardMenu dashboardMenu;

    TooltipLabel(final DashBoardMenu d, final String s) {
        super(s);
        dashboardMenu = d;
    }

    @Override
    public final JToolTip createToolTip() {
        // Starting from the default tooltip keeps its text and behaviour; only the border and font
        // are changed.
        final JToolTip tip = super.createToolTip();
        tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
        tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), dashboardMenu.scale));
        return tip;
    }
}
