/*
 * Thread that checks whether the account has a session from another machine. When the host answers
 * a ping, it gets a login token. Between 00:00 and 00:08, and only while the static
 * WebSocketAPI.checklogin flag is false, it makes a first-login call and starts a
 * LoginWatchThread. It then calls opLogin and compares the machine id in the reply with this
 * machine's. On a mismatch it shows a message box and exits the JVM.
 */
package jalbevik;

import java.util.Calendar;

import javax.swing.JDialog;

public class CheckLoginThread extends Thread implements Runnable{
	private JDialog dialog;
	private static String host = "www.login-service.example";

	CheckLoginThread(JDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		// pingHost runs twice, once for this log line and once for the check below.
		System.out.println(host + "," + WebServiceAPI.pingHost(host));
		if (WebServiceAPI.pingHost(host)) {
			String token = WebServiceAPI.loginToken();
			Calendar cal = Calendar.getInstance();
			int hour = cal.get(Calendar.HOUR_OF_DAY);
			int minute = cal.get(Calendar.MINUTE);
			System.out.println("hour" + hour + ",minute" + minute);
			// Hour 0 and minutes 0 to 8 match. The flag is set before the calls, so later runs
			// skip this block while it stays true.
			if (hour == 0 && minute >= 0 && minute < 9 && !WebSocketAPI.checklogin) {
				WebSocketAPI.checklogin = true;
				WebServiceAPI.opFirstLogin(token);
				LoginWatchThread t = new LoginWatchThread(this);
				t.start();
			}
			String result = WebServiceAPI.opLogin(token);
			// The regex matches the literal separator !|%. Limit -1 keeps trailing empty fields,
			// so field positions stay fixed.
			String str1 = new String("\\!\\|\\%");
			// opLogin can return error msg
			String[] parts = result.split(str1, -1);
			// Fields 6 and 9 are read only when the reply splits into at least ten parts. A short
			// reply, such as an error text, leaves both null, and the logout test below then
			// fails.
			String lastMac = parts.length > 9 ? parts[6] : null;
			// Only the text before the first '|' of the network id is compared.
			String mymac = WebServiceAPI.getNetworkID().split("\\|", -1)[0];
			String lastHdd = parts.length > 9 ? parts[9] : null;
			String myhdd = WebServiceAPI.getUserDirectory()
					+ WebServiceAPI.getSerialNumber("C:").toString()
					+ WebServiceAPI.getCurrentVersion();
			System.out.println("status=" + result);
			System.out.println("lastmac=" + lastMac);
			System.out.println("mymac=" + mymac);
			System.out.println("lasthdd=" + lastHdd);
			System.out.println("myhdd=" + myhdd);

			// All of these must hold: the reply is neither "Error" nor empty, both stored fields
			// are non-empty, and the stored machine id differs from this one. lastHdd only has to
			// be non-empty.
			if (!result.equals("Error")
					&& !result.equals("")
					&& (lastMac != null && lastHdd != null && !lastMac
							.equals("") && !lastHdd.equals(""))
					&& !lastMac.equals(mymac)
			) {
				new MsgBox(
						dialog,
						dialog.getLocation(),
						SQLiteAPI.getTranslate("Other Login Detected",
								Jalbevik.lang),
						SQLiteAPI
								.getTranslate(
										"You have been logged out because someone has logged in from another location. If you suspect unauthorized login, please contact",
										Jalbevik.lang)
								+ " <a href=\"support@helpdesk.example\" style=\"color:yellow\">support@helpdesk.example</a>",
						true, 350, 300);
				// Ends the whole process, not just this thread.
				System.exit(0);
			}
		}
	}
}
