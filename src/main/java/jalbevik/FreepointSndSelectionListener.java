/*
 * Item listener that passes both combo boxes, the result list, "IEA" and the value of cb1's
 * selected SortableItem to WebServiceOps.getOpFreepointListSND.
 */
package jalbevik;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JList;

final class FreepointSndSelectionListener implements ItemListener {

	private final JComboBox cb1, cb2;
	private final JList resultList;

	FreepointSndSelectionListener(
			JComboBox copFPPri,
			JComboBox copFPSec,
			JList resultList) {
		
		this.cb1 = copFPPri;
		this.cb2 = copFPSec;
		this.resultList = resultList;
	}

	@Override
	public final void itemStateChanged(ItemEvent itemEvent) {

		try {

			// Only SELECTED events reach the call; a null or non-SortableItem selection in cb1
			// throws before the call, and the empty catch swallows it.
			if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
			
				WebServiceOps.getOpFreepointListSND(
						this.cb1,
						this.cb2,
						resultList,
						"IEA",
						((SortableItem) cb1.getSelectedItem()).getValue().toString());
			}

		} catch (Exception e) { }
	}
}
