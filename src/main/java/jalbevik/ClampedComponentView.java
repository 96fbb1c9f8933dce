package jalbevik;

import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.View;

//Component view with no minimum width, so the content can wrap
final class ClampedComponentView extends ComponentView {

	public ClampedComponentView(Element elem) {
		super(elem);
	}

	@Override
	public final float getMinimumSpan(int axis) {

		switch (axis) {
		case View.X_AXIS:
			return 0;
		case View.Y_AXIS:
			return super.getMinimumSpan(axis);
		default:
			throw new IllegalArgumentException("Invalid axis: " + axis);
		}
	}
}
