package jalbevik;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import org.jfree.chart.JFreeChart;

/**
 * The charts of a dashboard as one image on the clipboard (Desktop.copyDashboard): each item, a
 * JFreeChart or a table panel, is drawn at its size and the pictures are stacked top to bottom.
 * A chart smaller than its minimum or larger than its maximum drawing size is drawn at that size
 * and scaled to fit, as the chart panel does. The image is made at once, while the charts still
 * carry the titles the copy puts on them.
 */
final class DashBoardTransferable implements Transferable {

	private final BufferedImage image;

	DashBoardTransferable(List items, List widths, List heights, List minWidths, List minHeights, List maxWidths,
			List maxHeights, boolean opaque) {
		int width = 1;
		int height = 0;
		for (int i = 0; i <= items.size() - 1; i++) {
			width = Math.max(width, (Integer) widths.get(i));
			height += (Integer) heights.get(i);
		}
		image = new BufferedImage(width, Math.max(height, 1), opaque ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = image.createGraphics();
		if (opaque) {
			g2.setColor(Color.WHITE);
			g2.fillRect(0, 0, width, Math.max(height, 1));
		}
		int top = 0;
		for (int i = 0; i <= items.size() - 1; i++) {
			int w = (Integer) widths.get(i);
			int h = (Integer) heights.get(i);
			Object item = items.get(i);
			if (w > 0 && h > 0) {
				Graphics2D part = (Graphics2D) g2.create(0, top, w, h);
				if (item instanceof JFreeChart) {
					double drawWidth = Math.min(Math.max(w, (Integer) minWidths.get(i)), (Integer) maxWidths.get(i));
					double drawHeight = Math.min(Math.max(h, (Integer) minHeights.get(i)), (Integer) maxHeights.get(i));
					part.transform(AffineTransform.getScaleInstance(w / drawWidth, h / drawHeight));
					((JFreeChart) item).draw(part, new Rectangle2D.Double(0, 0, drawWidth, drawHeight));
				} else if (item instanceof Component) {
					((Component) item).printAll(part);
				}
				part.dispose();
			}
			top += h;
		}
		g2.dispose();
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { DataFlavor.imageFlavor };
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.imageFlavor.equals(flavor);
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return image;
	}
}
