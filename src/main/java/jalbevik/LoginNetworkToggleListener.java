/*
 * Switches the login frame between a narrow and a wide size each time the network label is
 * clicked, and sets the label's arrow to match. Hovering brightens the label, and leaving darkens
 * it.
 */
package jalbevik;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

  final class LoginNetworkToggleListener extends MouseAdapter
  {
    LoginNetworkToggleListener( FrmLogin owner )
    {
      this.owner = owner;
    }

    public final void mouseClicked( MouseEvent event )
    {
      // Sizes are base sizes times the owner's scale, truncated to int: at scale 1.5 the narrow
      // size is 825 by 675 and the wide one 1320 by 675. Any size other than exactly the narrow
      // one switches back to narrow.
      if( this.owner.parentFrame.getSize().equals( new Dimension( (int) ( 550*this.owner.scale ), (int) ( 450*this.owner.scale ) ) ) )
      {
        this.owner.parentFrame.setSize( (int) ( 880*this.owner.scale ), (int) ( 450*this.owner.scale ) );

        this.owner.networkLabel.setText( SQLiteAPI.getTranslate( "Network", Jalbevik.lang ) + " <<" );
      }
      else
      {
        this.owner.parentFrame.setSize( (int) ( 550*this.owner.scale ), (int) ( 450*this.owner.scale ) );

        this.owner.networkLabel.setText( SQLiteAPI.getTranslate( "Network", Jalbevik.lang ) + " >>" );
      }
    }

    public final void mouseEntered( MouseEvent event )
    {
      // Color.brighter and Color.darker each scale the channels and round, so one call after the
      // other need not restore the starting color.
      this.owner.networkLabel.setForeground( this.owner.networkLabel.getForeground().brighter() );
    }

    public final void mouseExited( MouseEvent event )
    {
      this.owner.networkLabel.setForeground( this.owner.networkLabel.getForeground().darker() );
    }

    private FrmLogin owner;
  }
