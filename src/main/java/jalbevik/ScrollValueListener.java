/*
 * Receives scrollbar adjustment events for a table box and returns early while the value is still
 * adjusting, such as during a thumb drag.
 */
package jalbevik;

import java.awt.Adjustable;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class ScrollValueListener implements AdjustmentListener {

	ScrollValueListener(TableBox tablebox) {
	}

	public final void adjustmentValueChanged(AdjustmentEvent arg0) {
		Adjustable adjustable = arg0.getAdjustable();
		
		if (arg0.getValueIsAdjusting()) {
			return;
		}
		
		adjustable.getOrientation();
		arg0.getAdjustmentType();
		arg0.getValue();
	}
}
