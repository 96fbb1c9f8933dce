/*
 * Pairs a value with a display label; toString returns the label, so lists and combo boxes show
 * the label.
 */
package jalbevik;

final class SortableItem {
private String value;
private String label;

public SortableItem(String val, String label) {
	this.value = val;
	this.label = label;
}

public final String getValue() {
	return value;
}

/**
 * Returns the same string as getValue.
 */
public final String getKey() {
	return value;
}

public final String getLabel() {
	return label;
}

@Override
public final String toString() {
	return label;
}
}
