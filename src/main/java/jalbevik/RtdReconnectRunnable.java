/*
 * Takes the value of the RTD_CS topic stored under its key, rewrites next_curve and quarter codes
 * through CommonMethods, and sends the lowercased result to the WebSocket client.
 */
package jalbevik;

import java.io.IOException;

final class RtdReconnectRunnable implements Runnable {
	
	private final Long key;

	RtdReconnectRunnable(Long key) {
		this.key = key;
	}

	@Override
	public final void run() {
		String value = ((Topic) RTD_CS.topics.get(key)).getValue();
		String tempVal = value;
		
		//reformat curve and quarter codes
		if(tempVal.contains("next_curve")) {
			tempVal = CommonMethods.reformCurveNext(value);
		}
		// Each rewrite starts from the original value, not from tempVal, so when several codes
		// match, the last matching rewrite is the one kept.
		if(tempVal.contains("next_qtr")) {
			tempVal = CommonMethods.reformQuarterNext(value);
		}
		if(tempVal.contains("next_quarter")) {
			tempVal = CommonMethods.reformQuarterNext(value);
		}

		if (tempVal != null) {
			try {
				// An IOException from sending is printed, and there is no further attempt.
				WebSocketAPI.wsc.opWSAddExcelRTDVector(tempVal.toLowerCase());
				System.out.println("reconnect = " + tempVal);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
