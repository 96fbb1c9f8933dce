/*
 * Shuts the application down from an action event. It stops Excel event listening and re-enables
 * selection, restores the workbook calculation mode, rewrites excel=1 as excel=0 in the ini file,
 * hides the dialog and then ends the JVM.
 */
package jalbevik;

import excel.XlCalculation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitApplicationListener implements ActionListener {

    private PanelPermissionGroupMain p;

    ExitApplicationListener(final PanelPermissionGroupMain p) {
        super();
        this.p = p;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        p.excelEvent.listen = false;
        p.excelEvent.enableSelection(true);

        // Keep retrying until Excel accepts the calculation mode.
        boolean i = false;
        int tries = 0;
        // At most 100 attempts are made, and each failure waits 100 ms, so the loop stops after
        // roughly 10 seconds and the exit continues either way.
        while (!i && tries++ < 100) {
            try {
                if (FrmUsersAndPermissions.cal.equals("-4105")) {
                    Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationAutomatic);
                } else {
                    Jalbevik.Exlapp.setCalculation(0, XlCalculation.xlCalculationManual);
                }
                i = true;

            } catch (Exception exception) {

                i = false;
                try { Thread.sleep(100); } catch (InterruptedException ie) { }
            }
        }

        String tempo1 = CommonMethods.readFile(FrmUsersAndPermissions.ini);

        // Every occurrence of excel=1 becomes excel=0; text without it is written back unchanged.
        tempo1 = tempo1.replace("excel=1", "excel=0");
        CommonMethods.writeFile(FrmUsersAndPermissions.ini, tempo1);

        p.dialog.setVisible(false);

        // Status 0 ends the JVM, so nothing after this runs.
        System.exit(0);
    }
}
