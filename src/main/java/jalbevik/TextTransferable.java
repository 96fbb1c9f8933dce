package jalbevik;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Vector;

/**********************************************************************
 * A Transferable carrying a Vector of items under a single FileStore data
 * flavor.
 */
final class TextTransferable implements ClipboardOwner, Transferable {
    
  
    private Vector items;
    
    private static DataFlavor[] FLAVORS = new DataFlavor[1];
   
  private static DataFlavor FLAVOR = null;  
  static {
    try {
      FLAVOR = new DataFlavor(FileStore.class, "FileStore");
      FLAVORS[0] = FLAVOR;

    }
    catch (Exception e) {
    }
  }

  public TextTransferable(Vector items) {
    this.items = items; 
   
  }

  /**
   * This is defined by Transferable.
   */
  public final DataFlavor[] getTransferDataFlavors() {
    return FLAVORS;
  }

  /**
   * This is defined by Transferable.
   */
  public final boolean isDataFlavorSupported(DataFlavor targetFlavor) {
  
    for (int i = 0; i <= FLAVORS.length - 1; i++) {
      if (FLAVOR == FLAVORS[0]) {
        return true;
      }
    }
    return false;
  }

  /**
   * This is defined by Transferable.
   */
  public final Object getTransferData(DataFlavor targetFlavor) {
	  
	    return items;
    
  }

  /**
   * Returns the name of this transferable.
   */
  public final String toString() {
    return "TextTransferable";
  }

  /**
   * This is defined by ClipboardOwner.
   */
  public final void lostOwnership(Clipboard clipboard, Transferable contents) {
    System.out.printf("TextTransferable lost ownership of %s data: %s%n", clipboard
        .getName(), contents);
  }
}
