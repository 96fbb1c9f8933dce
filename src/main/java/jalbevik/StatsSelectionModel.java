package jalbevik;

import javax.swing.DefaultListSelectionModel;

/**
 * A simple selection model in which selecting a row toggles it on and off.
 *
 ***********************************************************************
 ***********************************************************************/
final class StatsSelectionModel extends DefaultListSelectionModel {

  /**
   * Creates the StatsSelectionModel.  The "inStats" parameter is unused.
   *
   * @param inStats
   *            The StatsBox instance that will feature this StatsSelectionModel.
   */
  StatsSelectionModel(StatsBox inStats) {
  }
  
  public final void setSelectionInterval(int index0, int index1) {
    
    if(super.isSelectedIndex(index0)) {
       super.removeSelectionInterval(index0, index1);
    }else {
       super.addSelectionInterval(index0, index1);
    }
  }
}
