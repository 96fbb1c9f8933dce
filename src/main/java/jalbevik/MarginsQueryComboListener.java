/*
 * Refills the owner's period combo box each time the chart type selection changes, passing the
 * selected chart type's text.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  final class MarginsQueryComboListener implements ActionListener
  {
    MarginsQueryComboListener( FrmMarginsQuery owner )
    {

      this.owner = owner;
    }

    public final void actionPerformed( ActionEvent event )
    {
      FrmMarginsQuery.populatePeriodBox( this.owner, this.owner.periodBox, this.owner.chartTypeBox.getSelectedItem().toString() );
    }

    private FrmMarginsQuery owner;
  }
