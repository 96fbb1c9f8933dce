/*
 * Item listener that refreshes the result list through WebServiceOps with the fixed "IEA" argument
 * and the values of both combo boxes' selected SortableItems.
 */
package jalbevik;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JList;

final class FreepointCountrySelectionListener implements ItemListener {

	private final JList resultList;
	private final JComboBox firstBox, secondBox;

	FreepointCountrySelectionListener(
			JList resultList,
			JComboBox copFPPri,
			JComboBox copFPSnd) {
		
		this.resultList = resultList;
		this.firstBox = copFPPri;
		this.secondBox = copFPSnd;

	}

	@Override
	public final void itemStateChanged(ItemEvent itemEvent) {

		try {

			// Deselect events are skipped, so a change of selection, which fires a deselect and
			// then a select, triggers one lookup.
			if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
			
				// Both selections must be SortableItems; a null or other item throws before the
				// call, and the empty catch drops it.
				WebServiceOps.getOpFreepointListCountry(			
					resultList,
					"IEA",
					((SortableItem) firstBox.getSelectedItem()).getValue().toString(),
					((SortableItem) secondBox.getSelectedItem()).getValue().toString());
			}
			
		} catch (Exception e) { }
	}
}
