/*
 * Rebuilds the owner frame's table for one ticker as a Thread: it swaps out the old scroll pane,
 * refills the combo and table through WebServiceOps, hides the progress indicators, then re-adds
 * the pane.
 */
package jalbevik;

  final class  MorningStarReloadThread extends Thread
  {
    MorningStarReloadThread( FrmMorningStar owner, String ticker )
    {

      this.owner = owner;
      this.ticker = ticker;
    }

    @Override
    public final void run()
    {
      // Removed before the field is reassigned, since afterwards the old pane could no longer be
      // referenced for removal.
      this.owner.gradientPane.remove( this.owner.tableScrollPane );

      this.owner.tableScrollPane = this.owner.createTableScrollPane();

      this.owner.fieldCombo.removeAllItems();

      WebServiceOps.getOpMorningStarField( this.ticker, this.owner.fieldCombo );

      WebServiceOps.getOpMorningStarTicker( this.ticker, this.owner.table, this.owner.modal );

      this.owner.searchLabel.setVisible( false );

      this.owner.progressBar.setVisible( false );

      this.owner.progressBar.setValue( 0 );

      this.owner.gradientPane.add( this.owner.tableScrollPane );

      // Revalidate lays out the newly added pane, then repaint draws it.
      this.owner.gradientPane.revalidate();

      this.owner.gradientPane.repaint();
    }

    private FrmMorningStar owner;
    private final String ticker;
  }
