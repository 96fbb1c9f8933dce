/*
 * Handles the login submit action. It writes the panel's SSL, China, proxy and connection choices
 * to settings files and reruns proxy detection. If the base URL still has no host, it resolves it
 * along with host lists and the fastest URLs. It then tests internet access, saves the encoded
 * credentials, sets the status label and starts the panel's background task.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoginSubmitListener implements ActionListener {
   private PanelLogin panel;
   LoginSubmitListener(PanelLogin owner) {
      this.panel = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      if (this.panel.sslCheckBox.isSelected()) {
         CommonMethods.writeFile(WebServiceAPI.sslFile, "1");
      } else {
         CommonMethods.writeFile(WebServiceAPI.sslFile, "0");
      }

      if (this.panel.chinaCheckBox.isSelected()) {
         CommonMethods.writeFile(WebServiceAPI.cnFile, "1");
      } else {
         CommonMethods.writeFile(WebServiceAPI.cnFile, "0");
      }

      if (!this.panel.proxyAddressField.getText().equals("") && !this.panel.portField.getText().equals("")) {
         CommonMethods.writeFile(WebServiceAPI.proxyFile, this.panel.proxyAddressField.getText() + ":" + this.panel.portField.getText());
      } else {
         CommonMethods.writeFile(WebServiceAPI.proxyFile, "");
      }

      // Browser settings store 1; any other choice stores 2.
      if (this.panel.browserSettingsRadio.isSelected()) {
         CommonMethods.writeFile(WebServiceAPI.connectionFile, "1");
      } else {
         CommonMethods.writeFile(WebServiceAPI.connectionFile, "2");
      }

      // Proxy detection runs after the settings are written and before the network calls below.
      AutoProxy.getAutoProxy(true);
      System.out.println(WebServiceAPI.baseUrl);
      // An empty host in the base URL means it has not been resolved yet.
      if (WebServiceAPI.baseUrl.equals("http:///datalink/")) {
         WebServiceAPI.setbaseURLMain();
         System.out.println(WebServiceAPI.baseUrl);
         // Host lists and fastest URLs are computed only once resolution has filled in a host.
         if (!WebServiceAPI.baseUrl.equals("http:///datalink/")) {
            WebServiceAPI.hosts = WebServiceAPI.serverips(Jalbevik.heavyLiftingLogUrl);
            WebServiceAPI.hosts2 = WebServiceAPI.serverips(Jalbevik.normalServiceLogUrl);
            WebServiceAPI.primaryUrl = WebServiceAPI.getFastestURL("");
            WebServiceAPI.secondaryUrl = WebServiceAPI.getFastestURL2("");
         }
      }

      try {
         // A checkSSL result of 0 selects the plain test and anything else the SSL test; a thrown
         // exception is only logged, leaving internetAvailable as it was.
         if (WebServiceAPI.checkSSL().equals("0")) {
            this.panel.internetAvailable = WebServiceAPI.testInternet();
         } else {
            this.panel.internetAvailable = WebServiceAPI.testInternetSSL();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      String userId = PanelLogin.userIdField.getText().toLowerCase();
      // The password is encoded first, then encoded again together with the lowercased user id,
      // joined by a comma.
      String logText = CommonMethods.encode(userId + "," + CommonMethods.encode(PanelLogin.passwordField.getText().toString()));

      try {
         // If writing the credentials throws, the status shows the incorrect-credentials message
         // instead of the saved one.
         CommonMethods.writeFile(WebServiceAPI.logFile, logText);
         // The status names the detected proxy, or None when AutoProxy.pac is null.
         if (AutoProxy.pac == null) {
            PanelLogin.lblStatus.setText(SQLiteAPI.getTranslate("Login credentials saved.", Jalbevik.lang) + " " + SQLiteAPI.getTranslate("Proxy used:", Jalbevik.lang) + " " + SQLiteAPI.getTranslate("None", Jalbevik.lang));
         } else {
            PanelLogin.lblStatus.setText(SQLiteAPI.getTranslate("Login credentials saved.", Jalbevik.lang) + " " + SQLiteAPI.getTranslate("Proxy used:", Jalbevik.lang) + " " + AutoProxy.pac.toString() + ".");
         }
      } catch (Exception e) {
         PanelLogin.lblStatus.setText(SQLiteAPI.getTranslate("Incorrect userid or password!", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("Please note that both userid and password are case-sensitive.", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("Please also ensure there are no whitespace in your userid.", Jalbevik.lang));
      }

      // Both steps run whether or not the credentials were saved.
      this.panel.updateLoginStatus();
      PanelLogin.startBackgroundTask();
   }
}
