/*
 * JTree whose tooltips are created under the Metal look and feel, with a dark grey line border and
 * an Arial Unicode MS font scaled by the chart's scale.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JToolTip;
import javax.swing.JTree;

final class LookAndFeelToolTipTree
extends JTree {
	private FrmSeriesChart fse;
	
    LookAndFeelToolTipTree(FrmSeriesChart chart) {
        this.fse = chart;
    }

    @Override
    public final JToolTip createToolTip() {
        
    	CommonMethods.setLookFeel("Metal");
        
    	JToolTip tip = super.createToolTip();
        tip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
        tip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), this.fse.scale));
        
        // Switches back to Nimbus, so Metal is in force only while the tooltip is being built.
        CommonMethods.setLookFeel("Nimbus");
       
        return tip;
    }
}
