/*
 * Previews the symbol in column 0 of the selected table row, but only when the model's column 2 in
 * that row holds a value.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadRowActionListener implements ActionListener
{

  private FrmDownload owner;

  DownloadRowActionListener(FrmDownload download)
  {
    this.owner = download;
  }

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    // A row must be selected; column 0 is read through the view, column 2 through the model.
    String str = FrmDownload.symbolTable.getValueAt(FrmDownload.symbolTable.getSelectedRow(), 0).toString();
    if (FrmDownload.symbolTable.getModel().getValueAt(FrmDownload.symbolTable.getSelectedRow(), 2) != null)
    {
      FrmDownload.symbolTable.getModel().getValueAt(FrmDownload.symbolTable.getSelectedRow(), 2);
      owner.previewData(str);
    }
  }
}
