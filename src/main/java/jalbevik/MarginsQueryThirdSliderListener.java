/*
 * Updates the owner's total whenever this slider's value changes, including each step while it is
 * dragged.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

  final class MarginsQueryThirdSliderListener implements ChangeListener
  {
    MarginsQueryThirdSliderListener( FrmMarginsQuery owner )
    {

      this.owner = owner;
    }

    public final void stateChanged( ChangeEvent event )
    {
      this.owner.updateTotal();
    }

    private FrmMarginsQuery owner;
  }
