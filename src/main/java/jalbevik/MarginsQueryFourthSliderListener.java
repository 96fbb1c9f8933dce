/*
 * Recomputes the owner's total each time the slider value changes, including every intermediate
 * value while the knob is dragged.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

  final class  MarginsQueryFourthSliderListener implements ChangeListener
  {
    MarginsQueryFourthSliderListener( FrmMarginsQuery owner )
    {

      this.owner = owner;
    }

    public final void stateChanged( ChangeEvent event )
    {
      this.owner.updateTotal();
    }

    private FrmMarginsQuery owner;
  }
