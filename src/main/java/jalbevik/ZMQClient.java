/*
 * Thread that connects a SUB socket to a local publisher on port 5563 for the "heartbeat" topic,
 * schedules a ZmqRestartTask every second starting now, then blocks forever on receive.
 */
package jalbevik;

import java.util.Date;
import java.util.Timer;

import org.zeromq.ZMQ;

public class ZMQClient extends Thread implements Runnable{
	String rtdPath=CommonMethods.getCurr()+"/rtd.exe";
	public static ZMQ.Context context = ZMQ.context(1);
	public static ZMQ.Socket subscriber = context.socket(ZMQ.SUB);
	int missedHeartbeats=0;
		
	@Override
	public void run() {
		subscriber.connect("tcp://127.0.0.1:5563");
		subscriber.setLinger(0);
		subscriber.subscribe("heartbeat".getBytes());
		
		System.out.println("ZMQ STARTED");
		Timer t1=new Timer();
		t1.scheduleAtFixedRate(new ZmqRestartTask(ZMQClient.this), new Date(), 1000);
		while(true){
				try{
				String update = subscriber.recvStr();
				  // The subscription matches by prefix, but only an exact "heartbeat" message
				  // resets the counter.
				  if(update.equals("heartbeat")) {
					  missedHeartbeats=0;
				  }
				}catch(Exception e){
				// ignore receive errors and keep listening
				}
		}
	}
}
