/*
 * Styled editor kit whose view factory is one WrapViewFactory, created at construction and
 * returned on every request.
 */
package jalbevik;

import javax.swing.text.StyledEditorKit;
import javax.swing.text.ViewFactory;

final class CustomStyledEditorKit extends StyledEditorKit {

	private ViewFactory viewFactory;

	CustomStyledEditorKit() {
		this.viewFactory = new WrapViewFactory();
	}

	@Override
	public final ViewFactory getViewFactory() {
		return viewFactory;
	}
}
