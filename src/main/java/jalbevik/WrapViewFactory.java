/*
 * Picks the Swing view for each element of a styled document by the element's name: content runs
 * and embedded components get the Clamped views, while paragraphs, sections and icons get the
 * standard ones.
 */
package jalbevik;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

//Views for CustomStyledEditorKit: text runs and embedded buttons have no minimum width, so long equations wrap
final class WrapViewFactory implements ViewFactory {

	WrapViewFactory() {
	}

	@Override
	public final View create(Element elem) {
		// An element with no name, or with a name none of the checks below match, falls back to a
		// plain LabelView, so create never returns null.
		String kind = elem.getName();
		if (kind == null) {
			return new LabelView(elem);
		}
		if (kind.equals(AbstractDocument.ContentElementName)) {
			return new ClampedLabelView(elem);
		}
		if (kind.equals(AbstractDocument.ParagraphElementName)) {
			return new ParagraphView(elem);
		}
		if (kind.equals(AbstractDocument.SectionElementName)) {
			return new BoxView(elem, View.Y_AXIS);
		}
		if (kind.equals(StyleConstants.ComponentElementName)) {
			return new ClampedComponentView(elem);
		}
		if (kind.equals(StyleConstants.IconElementName)) {
			return new IconView(elem);
		}
		return new LabelView(elem);
	}
}
