/*
 * Sends one request string over a ZeroMQ REQ socket to port 5560 on the local host as soon as an
 * instance is built. Because the constructor calls gorun directly, construction blocks for up to
 * the receive timeout. The reply is written to FrmCreateChart.dashboardlist. With the dashboard
 * flag set, the reply is stored even when none arrived. Otherwise a missing reply shows a message
 * box and ends the process, and a "getServers" request sends nothing.
 */
package jalbevik;

import java.awt.Frame;
import java.awt.MouseInfo;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

import org.zeromq.ZContext;
import org.zeromq.ZMQ;
import org.zeromq.ZMQ.Socket;

public class MQClient {

    private ZContext context = new ZContext();
    private String request;
    private boolean fetchDashboard;
    private static String filesDir = CommonMethods.getCurr()+"/files/";
    private String logoPath = filesDir+"curveserieslogo.png";


    MQClient(String Request, boolean fetchDda) {
    		this.request = Request;
    		this.fetchDashboard = fetchDda;
    		this.gorun();
    		}

    public void gorun() {
    	
        Socket requester = context.createSocket(ZMQ.REQ);
        if (fetchDashboard) {
			requester.close();
			context.destroySocket(requester);
			requester = context.createSocket(ZMQ.REQ);
			// a connection whose handshake stalls is dropped and made again within the wait for the answer
			requester.setHandshakeIvl(100);
			requester.connect("tcp://127.0.0.1:5560");
	        // recvStr returns null if no reply comes within 500 ms, and that null is stored as is.
	        requester.setReceiveTimeOut(500);
			requester.send(request);
			String reply = requester.recvStr ();
			requester.close();   
			context.destroySocket(requester);
			FrmCreateChart.dashboardlist = reply;
			return;
        }
        if (request.equals("getServers")) {
        } else {
			requester.close();
			context.destroySocket(requester);
			System.out.println(String.valueOf((Object) null)+0);
			requester = context.createSocket(ZMQ.REQ);
			requester.setHandshakeIvl(100);
			requester.connect("tcp://127.0.0.1:5560");
			requester.setReceiveTimeOut(500);
			requester.send(request);
			String reply = requester.recvStr ();
			if (reply == null) {
				final ImageIcon icon = new ImageIcon(logoPath);
				JDialog frameW;
				frameW = new JDialog();
				((Frame) frameW.getOwner()).setIconImage(icon.getImage());
				Jalbevik.progressframe.setVisible(false);
			new MsgBox(frameW,MouseInfo.getPointerInfo().getLocation(),SQLiteAPI.getTranslate("JALBEVIK Not Running",Jalbevik.lang),SQLiteAPI.getTranslate("Jalbevik must be running before this function works.",Jalbevik.lang),false,250,250);
				requester.close();   
			context.destroySocket(requester);
			// Ends the whole process with status 0 once the message box call returns.
			System.exit(0);
			return;
			} else {
				FrmCreateChart.dashboardlist = reply;
				requester.close();
				context.destroySocket(requester);
				return;
			}
        }

     };

}
