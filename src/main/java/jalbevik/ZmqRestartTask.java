/*
 * Timer task that counts missed heartbeats on a shared ZMQClient and, on the third, resets the
 * count and launches the program at rtdPath.
 */
package jalbevik;

import java.io.IOException;
import java.util.TimerTask;

final class ZmqRestartTask extends TimerTask { 
	
	private ZMQClient client;

	ZmqRestartTask(ZMQClient client) {
		this.client = client;
	}

	
	
		@Override
		public final void run() {
		
			client.missedHeartbeats++;
			
			if(client.missedHeartbeats >= 3) {
				// Resetting before launching restarts the count even when exec fails.
				client.missedHeartbeats = 0;
				try {
					Runtime.getRuntime().exec(new String[] {client.rtdPath});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
