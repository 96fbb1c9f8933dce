/*
 * Repaints the FrmSPGlobal gradient pane whenever the watched table model reports any change,
 * whatever rows or columns it names.
 */
package jalbevik;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class RepaintTableListener
implements  TableModelListener {
	
	private FrmSPGlobal spp;
	
	RepaintTableListener(FrmSPGlobal spp){
    	this.spp = spp;
    }
    
	@Override
	public final void tableChanged(TableModelEvent event) {
    	
		this.spp.gradientPane.repaint();
    }
    
}
