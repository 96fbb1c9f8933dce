/*
 * Swing combo box UI based on the Metal look that replaces the default popup with a
 * TableComboPopup and exposes the popup's list to callers. The package-visible constructor passes
 * the owning DetailedComboBox to the private one.
 */
package jalbevik;

import javax.swing.JList;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

class DetailedComboBox$TableComboBoxUI extends MetalComboBoxUI {
	private DetailedComboBox owner;

	private DetailedComboBox$TableComboBoxUI(DetailedComboBox parentInstance)
	{
		super();
		this.owner = parentInstance;
	}

	@Override
	protected ComboPopup createPopup() {
		// The popup receives the owner, the combo box and this UI.
		TableComboPopup p = new TableComboPopup(owner, comboBox, this);
		return p;
	}

	/**
	 * listBox is the inherited field that Basic installUI fills from the popup's list, so this
	 * returns null before installUI runs.
	 */
	public final JList getListBox() {
		return listBox;
	}

	DetailedComboBox$TableComboBoxUI(DetailedComboBox parentInstance, byte unusedMarker)
	{
		this(parentInstance);
	}
}
