/*
 * Repaints the Eikon form's results panel after any change to a table model it listens to,
 * ignoring the event's details.
 */
package jalbevik;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class EikonTableRepaintListener implements TableModelListener
{

  private FrmEikon owner;

  EikonTableRepaintListener(FrmEikon eikon)
  {
    owner = eikon;
  }

  @Override
  public final void tableChanged(TableModelEvent tablemodelevent)
  {
    owner.resultsPanel.repaint();
  }
}
