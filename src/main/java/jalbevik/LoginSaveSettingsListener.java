/*
 * Saves the network settings from the login form and then logs in. Each checkbox and radio choice
 * goes to its own file as a flag, and the proxy goes in as address:port. Then proxy detection
 * reruns, the base URL is reset and the host lists and fastest URLs are chosen. Connectivity is
 * tested, the encoded credentials are written, and finally the blink timer starts and login runs.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

  final class  LoginSaveSettingsListener implements ActionListener
  {
    LoginSaveSettingsListener( FrmLogin owner )
    {
      this.owner = owner;
    }

    public final void actionPerformed( ActionEvent event )
    {
      CommonMethods.setLookFeel( "Metal" );

      if( this.owner.sslCheckBox.isSelected() )
      {
        CommonMethods.writeFile( WebServiceAPI.sslFile, "1" );
      }
      else
      {
        CommonMethods.writeFile( WebServiceAPI.sslFile, "0" );
      }

      if( this.owner.chinaCheckBox.isSelected() )
      {
        CommonMethods.writeFile( WebServiceAPI.cnFile, "1" );
      }
      else
      {
        CommonMethods.writeFile( WebServiceAPI.cnFile, "0" );
      }

      // The proxy is saved only when both fields are non-empty. If either is empty the file is
      // written empty; host "proxyhost" with port "8080" is saved as "proxyhost:8080".
      if( this.owner.proxyAddressField.getText().equals( "" ) ||
          this.owner.proxyPortField.getText().equals( "" ) )
      {
        CommonMethods.writeFile( WebServiceAPI.proxyFile, "" );
      }
      else
      {
        CommonMethods.writeFile( WebServiceAPI.proxyFile, this.owner.proxyAddressField.getText() + ":" + this.owner.proxyPortField.getText() );
      }

      // Writes "1" when the browser settings radio is selected and "2" for any other choice.
      if( this.owner.browserSettingsRadio.isSelected() )
      {
        CommonMethods.writeFile( WebServiceAPI.connectionFile, "1" );
      }
      else
      {
        CommonMethods.writeFile( WebServiceAPI.connectionFile, "2" );
      }

      // Runs only after all four settings files above have been written.
      AutoProxy.getAutoProxy( true );

      if( WebServiceAPI.baseUrl.equals( "http:///datalink/" ) ||
          ! WebServiceAPI.baseUrl.equals( "https:///datalink/" ) )
      {
        WebServiceAPI.setbaseURLMain();

        // After the reset, host lists and fastest URLs are chosen only when the base URL is
        // neither of the two empty-host forms.
        if( ! WebServiceAPI.baseUrl.equals( "http:///datalink/" ) &&
            ! WebServiceAPI.baseUrl.equals( "https:///datalink/" ) )
        {
          if( this.owner.chinaCheckBox.isSelected() )
          {
            // With chinaCheckBox selected, both host lists come from chinaServiceUrl. Otherwise
            // hosts comes from heavyLiftingUrl and hosts2 from normalServiceUrl.
            WebServiceAPI.hosts = WebServiceAPI.serverips( this.owner.chinaServiceUrl );

            WebServiceAPI.hosts2 = WebServiceAPI.serverips( this.owner.chinaServiceUrl );
          }
          else
          {
            WebServiceAPI.hosts = WebServiceAPI.serverips( this.owner.heavyLiftingUrl );

            WebServiceAPI.hosts2 = WebServiceAPI.serverips( this.owner.normalServiceUrl );
          }

          WebServiceAPI.primaryUrl = WebServiceAPI.getFastestURL( "" );

          WebServiceAPI.secondaryUrl = WebServiceAPI.getFastestURL( "" );
        }
      }

      try
      {
        // A checkSSL result of "0" selects the plain test; any other value selects the SSL test.
        // If either test throws, the trace is printed and proxyEnabled keeps its previous value.
        if( WebServiceAPI.checkSSL().equals( "0" ) )
        {
          this.owner.proxyEnabled = WebServiceAPI.testInternet();
        }
        else
        {
          this.owner.proxyEnabled = WebServiceAPI.testInternetSSL();
        }
      }

      catch( Exception exception )
      {
        exception.printStackTrace();
      }

      // The password is encoded first. Then the lower-cased user id, a comma and that encoded
      // password are encoded again as one string, so "Ann" becomes "ann" but the password keeps
      // its case.
      String loginCredentials = CommonMethods.encode( this.owner.userIdField.getText().toLowerCase() + "," + CommonMethods.encode( this.owner.passwordField.getText().toString() ) );

      // If the write throws, the status label shows the credential warning instead of the saved
      // message; the steps below still run.
      try
      {
        CommonMethods.writeFile( WebServiceAPI.logFile, loginCredentials );

        this.owner.lblStatus.setText( SQLiteAPI.getTranslate( "Login credentials saved." , Jalbevik.lang ) );
      }

      catch( Exception exception )
      {
        this.owner.lblStatus.setText( SQLiteAPI.getTranslate( "Incorrect userid or password!", Jalbevik.lang )  + "\n" +
                                      SQLiteAPI.getTranslate( "Please note that both userid and password are case-sensitive.", Jalbevik.lang ) + "\n" +
                                      SQLiteAPI.getTranslate( "Please also ensure there are no whitespace in your userid.", Jalbevik.lang ) );
      }

      // The blink timer starts and login runs whether or not the credentials were written.
      FrmLogin.startBlinkTimer( this.owner );

      FrmLogin.performLogin( this.owner );
    }

    private FrmLogin owner;
  }
