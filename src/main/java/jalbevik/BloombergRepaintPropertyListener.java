/*
 * Repaints the owning form's gradientPane whenever any bound property of the watched component
 * changes, whatever the property name is.
 */
package jalbevik;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class BloombergRepaintPropertyListener implements PropertyChangeListener
{
  private FrmBloomberg bloomberg;

  BloombergRepaintPropertyListener(FrmBloomberg bloomberg)
  {
    this.bloomberg = bloomberg;
  }
  
  @Override
  public final void propertyChange(PropertyChangeEvent event)
  {
    this.bloomberg.gradientPane.repaint();
  }
}
