package jalbevik;

/**
 * Renderer of the ShareExcel table trees (owner|folder|table), which are
 * loaded whole.
 */
final class TreeCellRenderer2 extends TreeCellRenderer {

	TreeCellRenderer2(float scale) {
		super(true, scale);
	}
}
