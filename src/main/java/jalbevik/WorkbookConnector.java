/*
 * Checks that the workbook named by FrmRTD.workbookname can be reached through
 * ClassFactory.getActiveObject when the action fires.
 */
package jalbevik;

import excel.ClassFactory;
import excel._Workbook;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class WorkbookConnector
implements ActionListener {
    WorkbookConnector(FrmRTD rtd) {
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        try {
            ClassFactory.getActiveObject(FrmRTD.workbookname);
        }
        catch (Exception e) {
            // If the lookup throws, a name without "http" ends the whole program; a name
            // containing it is looked up through the object named by FrmRTD.addinname instead.
            if (!FrmRTD.workbookname.contains("http")) {
                System.exit(0);
            } else {
                // web-hosted workbooks are reached through the add-in's active workbook
                ClassFactory.getActiveObject(FrmRTD.addinname).getApplication().getActiveWorkbook().queryInterface(_Workbook.class);
            }
        }
    }
}
