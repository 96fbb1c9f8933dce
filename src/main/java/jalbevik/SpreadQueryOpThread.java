/*
 * Fetches chart products for the spread query's product2 through the web service, on a separate
 * thread.
 */
package jalbevik;

final class SpreadQueryOpThread extends Thread {
		private FrmSpreadQuery query;

		SpreadQueryOpThread(final FrmSpreadQuery query) {
			super();
			this.query = query;
		}

		@Override
		public final void run() {
			WebServiceOps.getOpChartProducts(this.query.product2);
		}
	}
