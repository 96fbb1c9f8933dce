/*
 * Checks on each action event whether the workbook named in FrmCreateChart.workbookname can be
 * reached as an active COM object, and exits the application when it cannot.
 */
package jalbevik;

import excel.ClassFactory;
import excel._Workbook;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActiveWorkbookCheckListener implements ActionListener {
   ActiveWorkbookCheckListener(FrmCreateChart chart) {
   }

   @Override
   public final void actionPerformed(ActionEvent event) {
      try {
         // Only whether this lookup succeeds matters; its result is discarded.
         ClassFactory.getActiveObject(FrmCreateChart.workbookname);
      } catch (Exception e) {
         // A name containing "http" does not exit; it falls back to the active workbook of the
         // application behind the add-in object.
         if (FrmCreateChart.workbookname.contains("http")) {
            ClassFactory.getActiveObject(FrmCreateChart.addinname).getApplication().getActiveWorkbook().queryInterface(_Workbook.class);
         } else {
            System.exit(0);
         }
      }
   }
}
