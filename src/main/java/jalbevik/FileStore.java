package jalbevik;

import java.io.Serializable;

/**
 * User object of the tree nodes: holds one KeyValuePair, which the tree code
 * reaches by several names. toString() gives the node's full path
 * ("a|b|SYMBOL - Description::field"), which tree code parses; the tree
 * renderers show the value.
 */
final class FileStore implements Serializable {

	private static final long serialVersionUID = 1L;

	public final KeyValuePair keyValue;
	public final KeyValuePair pair;
	public final KeyValuePair data;
	public final KeyValuePair entry;
	public final KeyValuePair info;
	public final KeyValuePair node;
	public final KeyValuePair a;

	public FileStore(Object parent, KeyValuePair kv) {
		this.keyValue = kv;
		this.pair = kv;
		this.data = kv;
		this.entry = kv;
		this.info = kv;
		this.node = kv;
		this.a = kv;
	}

	@Override
	public String toString() {
		return keyValue.key;
	}
}
