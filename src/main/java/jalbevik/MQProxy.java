package jalbevik;

import org.zeromq.ZContext;
import org.zeromq.ZMQ;

/**
 * The ZeroMQ broker of the desktop, started after the login (FrmLogin.performLogin). The processes that
 * Excel starts (MQClient, a REQ socket) send their requests to tcp://127.0.0.1:5560; the broker hands each
 * one over inproc://workers to one of its MQServer workers (REP sockets of the same context) and passes
 * the answer back.
 */
final class MQProxy extends Thread {

	// MQServer workers answering at the same time
	private static final int WORKERS = 5;

	@Override
	public final void run() {
		ZContext context = new ZContext();
		ZMQ.Socket clients = context.createSocket(ZMQ.ROUTER);
		clients.bind("tcp://127.0.0.1:5560");
		ZMQ.Socket workers = context.createSocket(ZMQ.DEALER);
		workers.bind("inproc://workers");
		for (int i = 0; i < WORKERS; i++) {
			new MQServer(context).start();
		}
		// runs until the context is closed
		ZMQ.proxy(clients, workers, null);
	}
}
