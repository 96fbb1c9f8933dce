/*
 * Keeps the download form's search controls in step with its tabs: each tab has its own search
 * field and operator combo, and switching tabs shows that pair and hides the other two.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class DownloadTabChangeListener implements ChangeListener
{

  private FrmDownload owner;

  DownloadTabChangeListener(FrmDownload download)
  {
    this.owner = download;
  }

  @Override
  public final void stateChanged(ChangeEvent paramChangeEvent)
  {
    // Logs the selected tab's component to standard output on every change.
    System.out.println("tabbedPane.getSelectedComponent().toString()" + owner.tabbedPane.getSelectedComponent().toString());
    // Index 0 shows the series pair, index 1 the internal pair, and any other index shows the
    // formula pair.
    if (owner.tabbedPane.getSelectedIndex() == 0)
    {
      owner.seriesSearchField.setVisible(true);
      owner.seriesOperatorCombo.setVisible(true);
      owner.internalSearchField.setVisible(false);
      owner.internalOperatorCombo.setVisible(false);
      owner.formulaSearchField.setVisible(false);
      owner.formulaOperatorCombo.setVisible(false);
    }
    else if (owner.tabbedPane.getSelectedIndex() == 1)
    {
      owner.seriesSearchField.setVisible(false);
      owner.seriesOperatorCombo.setVisible(false);
      owner.internalSearchField.setVisible(true);
      owner.internalOperatorCombo.setVisible(true);
      owner.formulaSearchField.setVisible(false);
      owner.formulaOperatorCombo.setVisible(false);
    }
    else
    {
      owner.seriesSearchField.setVisible(false);
      owner.seriesOperatorCombo.setVisible(false);
      owner.internalSearchField.setVisible(false);
      owner.internalOperatorCombo.setVisible(false);
      owner.formulaSearchField.setVisible(true);
      owner.formulaOperatorCombo.setVisible(true);
    }
  }
}
