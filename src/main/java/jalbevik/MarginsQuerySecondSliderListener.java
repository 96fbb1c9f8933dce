/*
 * Recomputes the owner's total on every value change of this slider, intermediate drag values
 * included.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

  final class MarginsQuerySecondSliderListener implements ChangeListener
  {
    MarginsQuerySecondSliderListener( FrmMarginsQuery owner )
    {

      this.owner = owner;
    }

    public final void stateChanged( ChangeEvent event )
    {
      this.owner.updateTotal();
    }

    private FrmMarginsQuery owner;
  }
