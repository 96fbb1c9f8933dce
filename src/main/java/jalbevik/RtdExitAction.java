/*
 * Closes the application from an action event. It first pushes data through rtd.spreadToExcel,
 * then stops the Excel event listener and re-enables selection. Next it sets Excel's calculation
 * mode, rewrites the mode file to "excel=0" and hides the dialog. Finally it waits for five shared
 * CommonMethods fields and exits the JVM.
 */
package jalbevik;

import excel.XlCalculation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RtdExitAction implements ActionListener
{

    private FrmRTD rtd;

    RtdExitAction(FrmRTD rtd)
    {
        this.rtd = rtd;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        rtd.spreadToExcel();
        rtd.eevt.listen = false;
        rtd.eevt.enableSelection(true);
        boolean error = true;
        int tries = 0;
        // Retries up to 100 times, 100 ms apart (about 10 seconds), because the call can throw; if
        // every try fails, shutdown continues anyway.
        while(error && tries++ < 100)
        {
            try
            {
                // An extraArg of "-4105" selects automatic calculation; any other value selects
                // manual.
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
        // Only the literal "excel=1" is replaced; a file without it is written back unchanged.
        content = content.replace("excel=1", "excel=0");
        CommonMethods.writeFile(FrmRTD.modePath, content);
        FrmRTD.dialog.setVisible(false);
        int count = 0;
        // Waits at most 100 × 100 ms for all five fields to become non-null; the exit follows
        // whether or not they are set.
        while((CommonMethods.tmc == null || CommonMethods.tms == null || CommonMethods.tml == null || CommonMethods.tmt == null || CommonMethods.tmp == null) && count < 100)
        {
            try
            {
                Thread.sleep(100);
                System.out.println("haha");
                count++;
            }
            catch (InterruptedException ignore)
            {

            }
        }
        System.exit(0);
    }
}
