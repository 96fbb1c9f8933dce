/*
 * Starts the RTD thread and the WebSocket thread side by side, and main returns while they run.
 */
package jalbevik;

public class RTDStart {
	public static void main(String[] args){
		RtdStartThread rst = new RtdStartThread();
		rst.start();
		WebSocketStartThread2 wsst = new WebSocketStartThread2();
		wsst.start();
	}
}
