/*
 * Repaints the gradient pane whenever the attached scroll bar's value changes, including each step
 * while the knob is dragged.
 */
package jalbevik;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

  final class  MorningStarScrollRepainter implements AdjustmentListener
  {
    MorningStarScrollRepainter( FrmMorningStar owner )
    {

      this.owner = owner;
    }

    public final void adjustmentValueChanged( AdjustmentEvent event )
    {
      this.owner.gradientPane.repaint();
    }

    private FrmMorningStar owner;
  }
