/*
 * Opens a new formula builder: builds an FrmFormulaBuilderFrame from the chart form's static frame
 * location and curve, stores it in FrmCreateChart.formulaFrame, moves it to that location and
 * makes it modal.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChartNewFormulaAction implements ActionListener {
  ChartNewFormulaAction (FrmCreateChart chart) {}

  @Override
  public final void actionPerformed (ActionEvent event) {
    FrmCreateChart.formulaFrame = new FrmFormulaBuilderFrame(-1, "",
       "", FrmCreateChart.frame.getLocation(), FrmCreateChart.curve,
       false, false);
    FrmCreateChart.formulaFrame.setLocation(FrmCreateChart.frame.getLocation());
    FrmCreateChart.formulaFrame.setModal(true);
  }
}
