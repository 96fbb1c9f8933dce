/*
 * Closes the download dialog without saving and ends the program. It stops the spreadsheet event
 * listener and restores the calculation mode kept in FrmDownload.extraParam. It then sets the mode
 * file's excel flag to 0, hides the dialog and stores the trees. Finally it waits for
 * CommonMethods.tmc and tms before calling System.exit.
 */
package jalbevik;

import excel.XlCalculation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadExitAction implements ActionListener {
  private FrmDownload downloadForm;

  DownloadExitAction (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void actionPerformed (ActionEvent event) {
    downloadForm.eevt.listen = false;
    downloadForm.eevt.enableSelection(true);

    // Restore the saved calculation mode (-4105 is automatic), retrying a limited number of times
    int calcAttempts = 0;
    // The post-increment test allows at most 100 tries with 100 ms pauses after failures, about
    // ten seconds, and then the loop gives up quietly.
    while (calcAttempts++ < 100) {
      try {
        // Any value other than "-4105" selects manual calculation.
        if (FrmDownload.extraParam.equals("-4105")) {
          Jalbevik.Exlapp.setCalculation(0,
             XlCalculation.xlCalculationAutomatic);
        } else {
          Jalbevik.Exlapp.setCalculation(0,
             XlCalculation.xlCalculationManual);
        }
        break;
      } catch (Exception e) {
        try { Thread.sleep(100L); } catch (InterruptedException ie) { }
      }
    }

    String content = CommonMethods.readFile(FrmDownload.modeFile);
    // replace changes every occurrence of excel=1 and keeps the rest of the file as read.
    CommonMethods.writeFile(FrmDownload.modeFile,
       content.replace("excel=1", "excel=0"));
    FrmDownload.dialog.setVisible(false);
    int attempts = 0;
    CommonMethods.storeTreeExcel();
    CommonMethods.storeTree(1);

    // The loop ends early only when both fields are non-null; otherwise it stops after 100 counted
    // sleeps of 100 ms. An interrupted sleep is not counted.
    while ((CommonMethods.tmc == null ||
       CommonMethods.tms == null) && attempts < 100) {
      try {
        Thread.sleep(100L);
        ++attempts;
      } catch (InterruptedException e) {
        ;
      }
    }

    // The program exits whether or not the wait above succeeded.
    System.exit(0);
  }
}
