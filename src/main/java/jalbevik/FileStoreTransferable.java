/*
 * Carries a Vector of items through drag and drop or the clipboard under one custom DataFlavor
 * built for the FileStore class. The static block creates that flavor once; if creation throws,
 * fileStoreFlavor stays null and the flavors array holds a null entry.
 */
package jalbevik;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Vector;

class FileStoreTransferable implements ClipboardOwner, Transferable
{
  private Vector items;
  private static DataFlavor[] flavors = new DataFlavor[1];

  public static DataFlavor fileStoreFlavor = null;

  static
  {
    try
    {
      fileStoreFlavor = new DataFlavor(FileStore.class,"FileStore");
      flavors[0] = fileStoreFlavor;
    }
    catch (Exception ignore)
    {

    }
  }

  public FileStoreTransferable(Vector url)
  {
    this.items = url;
  }

  @Override
  public DataFlavor[] getTransferDataFlavors()
  {
    return flavors;
  }

  @Override
  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    // Flavors are compared by reference, so only the exact instance built in the static block
    // matches; an equal flavor created elsewhere returns false.
    for (int i = 0; i <= flavors.length - 1; i++)
    {
      if (flavor == FileStoreTransferable.flavors[i])
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
  {
    // The stored Vector itself is returned, so changes made by the receiver affect this
    // transferable's items.
    if (FileStoreTransferable.fileStoreFlavor == flavor)
    {
      return items;
    }
    else
    {
      throw new UnsupportedFlavorException(flavor);
    }
  }

  @Override
  public String toString()
  {
    return "FileStoreTransferable";
  }

  @Override
  public void lostOwnership(Clipboard clipboard, Transferable contents)
  {
    // Losing clipboard ownership only logs the clipboard name and contents to standard output.
    System.out.printf("FileStoreTransferable lost ownership of %s data: %s%n", clipboard.getName(), contents);
  }
}
