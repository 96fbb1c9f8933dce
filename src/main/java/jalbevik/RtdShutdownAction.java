/*
 * Runs the same shutdown as RtdExitAction but without pushing data to Excel first. It stops the
 * Excel event listener, re-enables selection and sets the calculation mode. It then switches the
 * mode file to "excel=0", hides the dialog, waits briefly for five CommonMethods fields and exits
 * the JVM.
 */
package jalbevik;

import excel.XlCalculation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RtdShutdownAction implements ActionListener
{

    private FrmRTD rtd;

    RtdShutdownAction(FrmRTD rtd)
    {
        this.rtd = rtd;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        rtd.eevt.listen = false;
        rtd.eevt.enableSelection(true);
        boolean error = true;
        int attempts = 0;
        // Up to 100 tries, 100 ms apart; a calculation change that keeps failing does not stop the
        // exit.
        while(error && attempts++ < 100)
        {
            try
            {
                // "-4105" gives automatic calculation; any other extraArg gives manual.
                if(FrmRTD.extraArg.equals("-4105"))
                    Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationAutomatic);
                else
                    Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationManual);
                error = false;
            }
            catch(Exception rtdEx)
            {
                error = true;
                try { Thread.sleep(100); } catch (InterruptedException ignore) { }
            }
        }
        String content = CommonMethods.readFile(FrmRTD.modePath);
        content = content.replace("excel=1", "excel=0");
        CommonMethods.writeFile(FrmRTD.modePath, content);
        FrmRTD.dialog.setVisible(false);
        int count = 0;
        // Bounded to about 10 seconds (100 sleeps of 100 ms); System.exit runs even if some fields
        // are still null.
        while((CommonMethods.tmc == null || CommonMethods.tms == null || CommonMethods.tml == null || CommonMethods.tmt == null || CommonMethods.tmp == null) && count < 100)
        {
            try
            {
                Thread.sleep(100);
                System.out.println("haha");
                count++;
            }
            catch (InterruptedException exTimeout)
            {

            }
        }
        System.exit(0);
    }
}
