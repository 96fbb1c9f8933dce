package jalbevik;

import java.io.Serializable;

/**
 * One node of the symbol/curve/folder trees: key is the full path of the node
 * ("folder|sub|name", leaves end in "::..."), value the name shown in the tree.
 * The other fields are the names the tree code reads them by.
 */
final class KeyValuePair implements Serializable {

	private static final long serialVersionUID = 1L;

	public final String key;
	public final String value;

	// the path (key) under the names the tooltip and selection code reads
	public final String a;
	public final String path;
	public final String text;
	public final String description;
	public final String toolTip;

	// the shown name (value) under the names the tree filters read
	public final String label;
	public final String name;

	public KeyValuePair(String key, String value) {
		this.key = key;
		this.value = value;
		this.a = key;
		this.path = key;
		this.text = key;
		this.description = key;
		this.toolTip = key;
		this.label = value;
		this.name = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
