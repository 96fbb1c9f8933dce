/*
 * Reshapes the Freepoint form whenever its data type combo fires an action, choosing which inputs
 * are shown from the selected item's text. Curve and FX show the type label, date field, calendar
 * button and searchable list. Stocks shows the list and search field without the date controls.
 * IEA hides the list and shows product and country controls instead. For the first two layouts a
 * tree refill is started on a new thread and the gradient pane is repainted, while IEA loads
 * product lists through a web service call. Any other selection leaves the form unchanged.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

final class FreepointTypeListener
  implements ActionListener
{
  private FrmFreepoint freepoint;
  private final JLabel typeLabel;
  private final JLabel productLabel;
  private final JLabel searchLabel;
  
  FreepointTypeListener(FrmFreepoint freepoint, JLabel typeLabel, JLabel productLabel, JLabel searchLabel)
  {
    this.freepoint = freepoint;
    this.typeLabel = typeLabel;
    this.productLabel = productLabel;
    this.searchLabel = searchLabel;
  }
  
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    // Curve and FX share one layout, and the selected item is reread as text in every test.
    if ((this.freepoint.dateTypeCombo.getSelectedItem().toString().equals("Curve")) || (this.freepoint.dateTypeCombo.getSelectedItem().toString().equals("FX")))
    {
      this.typeLabel.setVisible(true);
      this.freepoint.cobField.setVisible(true);
      this.freepoint.calendarButton.setVisible(true);
      this.productLabel.setVisible(false);
      this.freepoint.sndCombo.setVisible(false);
      this.freepoint.listHolder.setVisible(true);
      this.searchLabel.setText(SQLiteAPI.getTranslate("Search", Jalbevik.lang));
      this.freepoint.searchField.setVisible(true);
      this.freepoint.countryPanel.setVisible(false);
      this.freepoint.curveCombo.setVisible(false);
      
      // The listener starts the thread and returns without waiting, so the tree may still be
      // filling when the repaint below runs.
      FreepointTreeThread thread = new FreepointTreeThread(this.freepoint.dateTypeCombo.getSelectedItem().toString(), this.freepoint.tree);
      thread.start();
      this.freepoint.gradientPane.repaint();
    }
    else if (this.freepoint.dateTypeCombo.getSelectedItem().toString().equals("Stocks"))
    {
      this.typeLabel.setVisible(false);
      this.freepoint.cobField.setVisible(false);
      this.freepoint.calendarButton.setVisible(false);
      this.productLabel.setVisible(false);
      this.freepoint.sndCombo.setVisible(false);
      this.freepoint.listHolder.setVisible(true);
      this.freepoint.searchField.setVisible(true);
      this.searchLabel.setText(SQLiteAPI.getTranslate("Search", Jalbevik.lang));
      this.freepoint.countryPanel.setVisible(false);
      this.freepoint.curveCombo.setVisible(false);
      
      FreepointTreeThread thread = new FreepointTreeThread(this.freepoint.dateTypeCombo.getSelectedItem().toString(), this.freepoint.tree);
      thread.start();
      this.freepoint.gradientPane.repaint();
    }
    else if (this.freepoint.dateTypeCombo.getSelectedItem().toString().equals("IEA"))
    {
      this.typeLabel.setVisible(false);
      this.freepoint.cobField.setVisible(false);
      this.freepoint.calendarButton.setVisible(false);
      this.productLabel.setVisible(true);
      this.freepoint.sndCombo.setVisible(true);
      this.freepoint.listHolder.setVisible(false);
      this.freepoint.searchField.setVisible(false);
      // In this layout the search label names the product combo rather than the search field.
      this.searchLabel.setText(SQLiteAPI.getTranslate("Product", Jalbevik.lang));
      this.freepoint.countryPanel.setVisible(true);
      this.freepoint.curveCombo.setVisible(true);
      
      // Drop the most recently added item listeners before the lists are reloaded
      try
      {
        // When the combo has no listeners, indexing element 0 throws, and the empty catch lets the
        // IEA load continue.
        this.freepoint.curveCombo.removeItemListener(this.freepoint.curveCombo.getItemListeners()[0]);
      }
      catch (Exception ex) {}
      try
      {
        this.freepoint.sndCombo.removeItemListener(this.freepoint.sndCombo.getItemListeners()[0]);
      }
      catch (Exception ex) {}
      WebServiceOps.getOpFreepointListProduct(this.freepoint.curveCombo, this.freepoint.sndCombo, this.freepoint.list, "IEA");
    }
  }
}
