/*
 * Does the same fetch as SpreadQueryOpThread but for product1, on its own thread.
 */
package jalbevik;

final class SpreadQueryProductThread extends Thread {
		private FrmSpreadQuery query;

		SpreadQueryProductThread(final FrmSpreadQuery query) {
			super();
			this.query = query;
		}

		@Override
		public final void run() {
			WebServiceOps.getOpChartProducts(this.query.product1);
		}
	}
