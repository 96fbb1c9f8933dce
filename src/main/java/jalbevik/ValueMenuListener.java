/*
 * Menu listener that passes its fixed thickness value to the board, then clears the board's busy
 * flag.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValueMenuListener
  implements ActionListener
{
  private ChartMouseHandler handler;
  /**
   * Value parsed from the item's text, such as 2.0.
   */
  private final float value;
  
  ValueMenuListener(ChartMouseHandler handler, float value)
  {
    this.handler = handler;
    this.value = value;
  }
  
  @Override
  public final void actionPerformed(ActionEvent event)
  {
    DashBoard.access$2100(this.handler.board, this.value);
    this.handler.board.busy = false;
  }
}
