/*
 * Fills the product spinners with a fixed preset for the chosen region, selects a matching crude
 * oil item, then recomputes the total. The combo text is reverse-translated to its base name
 * first, so the match works in any display language. A region that matches none of the three
 * leaves the spinners unchanged but still updates the total.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  final class  MarginsQueryRegionPresetListener implements ActionListener
  {
    MarginsQueryRegionPresetListener( FrmMarginsQuery owner )
    {

      this.owner = owner;
    }

    public final void actionPerformed( ActionEvent event )
    {
      // Each preset's spinner values sum to 100. Asia is 3+12+20+20+30+15+0, Europe is
      // 3+7+25+10+35+20+0, and USA is 3+0+55+12+20+10+0.
      if( SQLiteAPI.reverseTranslate( this.owner.regionBox.getSelectedItem().toString(), Jalbevik.lang ).equals( "Asia" ) )
      {
        this.owner.propaneSpinner.setValue( 3 );

        this.owner.naphthaSpinner.setValue( 12 );

        this.owner.gasolineSpinner.setValue( 20 );

        this.owner.keroseneSpinner.setValue( 20 );

        this.owner.gasoilSpinner.setValue( 30 );

        this.owner.hsfoSpinner.setValue( 15 );

        this.owner.lsfoSpinner.setValue( 0 );

        // The item is selected by its untranslated text. On a non-editable combo box, a value not
        // in the list leaves the selection as it was.
        this.owner.crudeOilBox.setSelectedItem( "Dubai" );
      }

      else if( SQLiteAPI.reverseTranslate( this.owner.regionBox.getSelectedItem().toString(), Jalbevik.lang ).equals( "Europe" ) )
      {
        this.owner.propaneSpinner.setValue( 3 );

        this.owner.naphthaSpinner.setValue( 7 );

        this.owner.gasolineSpinner.setValue( 25 );

        this.owner.keroseneSpinner.setValue( 10 );

        this.owner.gasoilSpinner.setValue( 35 );

        this.owner.hsfoSpinner.setValue( 20 );

        this.owner.lsfoSpinner.setValue( 0 );

        this.owner.crudeOilBox.setSelectedItem( "Brent" );
      }

      else if( SQLiteAPI.reverseTranslate( this.owner.regionBox.getSelectedItem().toString(), Jalbevik.lang ).equals( "USA" ) )
      {
        this.owner.propaneSpinner.setValue( 3 );

        this.owner.naphthaSpinner.setValue( 0 );

        this.owner.gasolineSpinner.setValue( 55 );

        this.owner.keroseneSpinner.setValue( 12 );

        this.owner.gasoilSpinner.setValue( 20 );

        this.owner.hsfoSpinner.setValue( 10 );

        this.owner.lsfoSpinner.setValue( 0 );

        this.owner.crudeOilBox.setSelectedItem( "WTI" );
      }

      // Runs after any branch and after none, so the total always reflects the current spinner
      // values.
      this.owner.updateTotal();
    }

    private FrmMarginsQuery owner;
  }
