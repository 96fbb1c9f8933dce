/*
 * Repaints the freepoint form's gradient pane whenever the selection of a watched tree changes,
 * ignoring which paths changed.
 */
package jalbevik;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class FreepointTreeRepaintListener implements TreeSelectionListener
{

  private FrmFreepoint owner;

  FreepointTreeRepaintListener(FrmFreepoint freepoint)
  {
    owner = freepoint;
  }

  @Override
  public final void valueChanged(TreeSelectionEvent treeselectionevent)
  {
    owner.gradientPane.repaint();
  }
}
