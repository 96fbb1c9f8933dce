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
    System.out.println("tabbedPane.getSelectedComponent().toString()" + owner.tabbedPane.getSelectedComponent().toString());
    if (owner.tabbedPane.getSelectedIndex() == 0)
    {
      owner.fieldPanel.setVisible(true);
      owner.fieldLabel.setVisible(true);
      owner.valuePanel.setVisible(false);
      owner.valueLabel.setVisible(false);
      owner.formulaPanel.setVisible(false);
      owner.formulaLabel.setVisible(false);
    }
    else if (owner.tabbedPane.getSelectedIndex() == 1)
    {
      owner.fieldPanel.setVisible(false);
      owner.fieldLabel.setVisible(false);
      owner.valuePanel.setVisible(true);
      owner.valueLabel.setVisible(true);
      owner.formulaPanel.setVisible(false);
      owner.formulaLabel.setVisible(false);
    }
    else
    {
      owner.fieldPanel.setVisible(false);
      owner.fieldLabel.setVisible(false);
      owner.valuePanel.setVisible(false);
      owner.valueLabel.setVisible(false);
      owner.formulaPanel.setVisible(true);
      owner.formulaLabel.setVisible(true);
    }
  }
}
