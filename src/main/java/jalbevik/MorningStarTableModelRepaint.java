/*
 * Repaints the gradient pane after each change to the table model it listens to, whether rows are
 * inserted, updated or deleted.
 */
package jalbevik;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

  final class MorningStarTableModelRepaint implements TableModelListener
  {
    MorningStarTableModelRepaint( FrmMorningStar owner )
    {

      this.owner = owner;
    }

    public final void tableChanged( TableModelEvent event )
    {
      this.owner.gradientPane.repaint();
    }

    private FrmMorningStar owner;
  }
