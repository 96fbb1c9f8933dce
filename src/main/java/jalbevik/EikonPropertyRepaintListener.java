/*
 * Repaints the Eikon form's results panel whenever any bound property it is registered on changes,
 * whatever the property's name.
 */
package jalbevik;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class EikonPropertyRepaintListener implements PropertyChangeListener
{

  private FrmEikon owner;

  EikonPropertyRepaintListener(FrmEikon eikon)
  {
    owner = eikon;
  }

  @Override
  public final void propertyChange(PropertyChangeEvent propertychangeevent)
  {
    owner.resultsPanel.repaint();
  }
}
