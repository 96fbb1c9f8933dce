package jalbevik;

import javax.swing.text.Element;
import javax.swing.text.LabelView;
import javax.swing.text.View;

//Label view with no minimum width, so the text can wrap
final class ClampedLabelView extends LabelView {

	public ClampedLabelView(Element elem) {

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
