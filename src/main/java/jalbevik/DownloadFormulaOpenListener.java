/*
 * Opens the equation builder frame over the download dialog when the action fires, working only
 * through FrmDownload's static fields.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadFormulaOpenListener implements ActionListener
{

  DownloadFormulaOpenListener(FrmDownload download)
  {
  }

  @Override
  public final void actionPerformed(ActionEvent paramActionEvent)
  {
    FrmDownload.dialog.toBack();
    // The frame opens at the download dialog's location and receives its curve flag.
    FrmDownload.formulaBuilderFrame = new FrmFormulaBuilderFrame(-1, "", "", FrmDownload.dialog.getLocation(), FrmDownload.curve, true, false);
    FrmDownload.formulaBuilderFrame.setLocation(FrmDownload.dialog.getLocation());
    FrmDownload.formulaBuilderFrame.setModal(true);
  }
}
