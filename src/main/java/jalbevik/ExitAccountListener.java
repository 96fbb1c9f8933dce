/*
 * Exit action for the account panel. It stops the Excel event handler from reacting, re-enables
 * selection in Excel, restores Excel's calculation mode from the saved value, and then ends the
 * JVM.
 */
package jalbevik;

import excel.XlCalculation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitAccountListener implements ActionListener {
   private PanelAccountMain panel;
   ExitAccountListener(PanelAccountMain owner) {
      this.panel = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      this.panel.excelEvents.listen = false;
      this.panel.excelEvents.enableSelection(true);
      boolean calculationRestored = false;
      int attempts = 0;

      // Retry until Excel accepts the calculation mode ("-4105" is automatic).
      while(!calculationRestored && attempts++ < 100) {
         try {
            // Any saved value other than "-4105" restores manual calculation.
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

      System.exit(0);
   }
}
