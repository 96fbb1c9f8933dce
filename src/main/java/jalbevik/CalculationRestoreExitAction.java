/*
 * Restores Excel's calculation mode from the saved ExcelUpload.calculationMode and then ends the
 * program, reusing the shared ExcelUpload.uploadDone flag as the success marker.
 */
package jalbevik;

import excel.XlCalculation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CalculationRestoreExitAction implements ActionListener
{
  @Override
  final public void actionPerformed(ActionEvent event) 
  {
    ExcelUpload.uploadDone = false;
    int attempts = 0;
    
    // Tries at most 100 times, since attempts++ passes for values 0 to 99, sleeping 100 ms after
    // each failure, so about ten seconds in all.
    while (!ExcelUpload.uploadDone && attempts++ < 100)
    {
      try
      {
        // Only "-4105" restores automatic calculation, and any other stored value sets manual.
        if (ExcelUpload.calculationMode.equals("-4105"))
        {
          Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationAutomatic);
        }
        else
        {
          Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationManual);
        }
        
        ExcelUpload.uploadDone = true;
      }
      catch (Exception ignore)
      {
        try { Thread.sleep(100); } catch (InterruptedException e) { }
      }
    }
    // Exits even when every attempt failed.
    System.exit(0);
  }
  
}
