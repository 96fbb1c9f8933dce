/*
 * Handles keys for the metadata table: Ctrl+C copies the selected rows, and each typed key edits a
 * filter string that is shown in the status label and reapplied to the table. The poll timer is
 * stopped while the filter changes and started again afterwards.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class MetaDataKeyListener
  extends KeyAdapter
{
  private FrmMetaData metaData;
  
  MetaDataKeyListener(FrmMetaData metaData)
  {
    this.metaData = metaData;
  }
  
  @Override
  public final void keyPressed(KeyEvent event)
  {
    int keyCode = event.getKeyCode();
    // Ctrl+C
    if (keyCode == KeyEvent.VK_C)
    {
      int mod = event.getModifiers();
      // 0x2 is the Ctrl bit of the older InputEvent modifier mask.
      if ((mod & 0x2) != 0) {
        FrmMetaData.copySelectedRows(this.metaData);
      }
    }
  }
  
  @Override
  public final void keyTyped(KeyEvent event)
  {
    this.metaData.pollTimer.stop();
    if (event.getKeyChar() == '\u007f')
    {
      this.metaData.filterText = "";
    }
    else if (event.getKeyChar() == '\b')
    {
      // Backspace on an empty filter leaves it empty, and on "ab" it gives "a".
      if (this.metaData.filterText.length() - 1 >= 0) {
        this.metaData.filterText = this.metaData.filterText.substring(0, this.metaData.filterText.length() - 1);
      }
    }
    else if (!Character.isISOControl(event.getKeyChar()))
    {
      FrmMetaData target = this.metaData;
      String currentText = target.filterText;
      target.filterText = (currentText + event.getKeyChar());
    }
    this.metaData.statusLabel.setText("Filter: " + this.metaData.filterText);
    FrmMetaData.filterTable(this.metaData, this.metaData.filterText);
    this.metaData.pollTimer.start();
  }
}
