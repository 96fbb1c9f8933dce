package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * A private class to listen to when the user actuates the "close panel" button.
 *
 ***********************************************************************
 ***********************************************************************/
final class StatsBoxCloseListener implements ActionListener {

  // The StatsBox instance for this interface.
  private StatsBox box;

  // The dialog from which the StatsBox was opened.
  private final JDialog dialog;

  /**
   * Creates the StatsBoxCloseListener.
   *
   * @param statsBox
   *            The StatsBox instance for this interface.
   * @param streamlineWaitDialog
   *            The dialog from which the StatsBox was opened.
   */
  StatsBoxCloseListener(StatsBox statsBox, JDialog streamlineWaitDialog) {
    box = statsBox;
    dialog = streamlineWaitDialog;
  }

  public final void actionPerformed(ActionEvent e) {
 
    System.out.println(dialog.getName());
    
    // Restore the look and feel that the owning dialog uses.
    if(dialog.getName().equals("formulabuilder") ||
        dialog.getName().equals("serieschart") ||
        dialog.getName().equals("download") ||
        dialog.getName().equals("createchart")
        
        ) {
      CommonMethods.setLookFeel("Nimbus");
    }else{
      CommonMethods.setLookFeel("Metal");
    }
    
    box.dialog.dispose();
    
  }
}
