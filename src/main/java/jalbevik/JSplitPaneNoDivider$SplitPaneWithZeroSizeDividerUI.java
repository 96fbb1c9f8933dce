package jalbevik;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

class JSplitPaneNoDivider$SplitPaneWithZeroSizeDividerUI extends BasicSplitPaneUI {

	private JSplitPaneNoDivider owner;
	
	private JSplitPaneNoDivider$SplitPaneWithZeroSizeDividerUI( JSplitPaneNoDivider owner )
	{
		this.owner = owner;
	}
	
    @Override public BasicSplitPaneDivider createDefaultDivider() {
        // Divider of zero size for the owning split pane
        return new NoBorderDivider(owner, this );
    }

	// Package-level access to the private constructor
	JSplitPaneNoDivider$SplitPaneWithZeroSizeDividerUI( JSplitPaneNoDivider owner, byte unused )
	{
		this(owner);
	}

}
