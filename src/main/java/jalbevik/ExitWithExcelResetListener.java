/*
 * Exit action for the user main panel. It stops the Excel event handler from reacting, re-enables
 * selection in Excel, and restores the saved calculation mode. It then resets the excel flag in
 * the settings file and hides the panel's shared dialog before ending the JVM.
 */
package jalbevik;

import excel.XlCalculation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitWithExcelResetListener implements ActionListener {
   private PanelUserMain panel;
   ExitWithExcelResetListener(PanelUserMain owner) {
      this.panel = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      this.panel.eevt.listen = false;
      this.panel.eevt.enableSelection(true);
      boolean calculationRestored = false;
      int attempts = 0;

      // Retry until Excel accepts the calculation mode ("-4105" is automatic).
      while(!calculationRestored && attempts++ < 100) {
         try {
            if (FrmUsersAndPermissions.cal.equals("-4105")) {
               Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationAutomatic);
            } else {
               Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationManual);
            }

            calculationRestored = true;
         } catch (Exception e) {
            try { Thread.sleep(100); } catch (InterruptedException ie) { }
         }
      }

      // Every occurrence of "excel=1" becomes "excel=0" before the file is written back.
      String settings = CommonMethods.readFile(FrmUsersAndPermissions.settingsFile);
      CommonMethods.writeFile(FrmUsersAndPermissions.settingsFile, settings.replace("excel=1", "excel=0"));
      // The dialog is static on PanelUserMain, so this hides the one shared instance.
      PanelUserMain.dialog.setVisible(false);
      System.exit(0);
   }
}
