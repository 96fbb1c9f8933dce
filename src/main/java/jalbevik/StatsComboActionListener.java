package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * A class to listen to the first combo box.  Every time the user changes the combo box,
 * the table is refilled from the cached rows.
 *
 ***********************************************************************
 ***********************************************************************/
final class StatsComboActionListener implements ActionListener {

  // The StatsBox instance for which this listener
  // handles changes.
  private StatsBox box;

  // The cached table rows.
  private final String[][] rows;

  // The box selecting the statistic mode.
  private final JComboBox modeBox;

  // The box selecting the value passed to the fill method.
  private final JComboBox valueBox;

  /**
   * Creates the event listener to a combo box.
   *
   * @param statsBox
   *            The StatsBox instance for which this listener
   *            handles changes.
   * @param inThMeanModeBox
   *            The mode combo box.
   * @param inRowsArray
   *            The data being processed here.
   * @param inThMeanValBox
   *            The value combo box.
   */
  StatsComboActionListener(StatsBox statsBox, JComboBox inThMeanModeBox,
      String[][] inRowsArray, JComboBox inThMeanValBox) {
    box = statsBox;
    modeBox = inThMeanModeBox;
    rows = inRowsArray;
    valueBox = inThMeanValBox;
  }

  public final void actionPerformed(ActionEvent ae) {

    if (modeBox.getSelectedItem().toString().equals(
        SQLiteAPI.getTranslate(
            "Value Move", Jalbevik.lang))) {
      
      box.fillStats(rows, valueBox.getSelectedItem().toString());
    } else {
      
      StatsBox.fillAverageStats(box, rows, valueBox.getSelectedItem().toString());
    }
  }
}
