/*
 * Maps keyboard shortcuts on the download symbol table to actions of the owning FrmDownload:
 * Delete removes rows, Ctrl+C copies, Ctrl+Down and Ctrl+Up move rows, and F9 previews the
 * selected row's first-column value.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class DownloadKeyAdapter extends KeyAdapter
{

  private FrmDownload owner;

  DownloadKeyAdapter(FrmDownload download)
  {
    this.owner = download;
  }

  @Override
  public final void keyPressed(KeyEvent paramKeyEvent)
  {
    // Delete and F9 act only when a row is selected, since getSelectedRow returns -1 when none is,
    // while the Ctrl shortcuts (modifier bit 0x2) are passed on regardless.
    if ((paramKeyEvent.getKeyCode() == KeyEvent.VK_DELETE) && (FrmDownload.symbolTable.getSelectedRow() != -1))
    {
      owner.removeSelectedRows();
    }
    else if ((paramKeyEvent.getKeyCode() == KeyEvent.VK_C) && ((paramKeyEvent.getModifiers() & 0x2) != 0))
    {
      owner.copySelectedRows();
    }
    else if ((paramKeyEvent.getKeyCode() == KeyEvent.VK_DOWN) && ((paramKeyEvent.getModifiers() & 0x2) != 0))
    {
      owner.moveRowsDown();
    }
    else if ((paramKeyEvent.getKeyCode() == KeyEvent.VK_UP) && ((paramKeyEvent.getModifiers() & 0x2) != 0))
    {
      owner.moveRowsUp();
    }
    else if ((paramKeyEvent.getKeyCode() == KeyEvent.VK_F9) && (FrmDownload.symbolTable.getSelectedRow() != -1))
    {
      // Reads column 0 through the table view, so row and column follow the current display order.
      String str = FrmDownload.symbolTable.getValueAt(FrmDownload.symbolTable.getSelectedRow(), 0).toString();
      FrmDownload.symbolTable.getModel().getValueAt(FrmDownload.symbolTable.getSelectedRow(), 2);
      owner.previewData(str);
    }
  }
}
