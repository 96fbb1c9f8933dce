/* Stands in for the Jalbevik datalink service (stubs/server): its data, kept as tab-separated text files under the data folder. */
package jalbevik.stub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The service's data: one Table for each file NAME.tsv under the data folder (series/SYMBOL.tsv,
 * curves/SYMBOL.tsv included). Lines starting with # are comments, the first other line names the
 * columns, each further line is a row. Tabs, newlines and backslashes in values are written as \t, \n, \\.
 * Every change is written back at once with save().
 */
final class Store {

	final Path dir;
	private final Map<String, Table> tables = new HashMap<>();

	Store(Path dir) {
		this.dir = dir;
	}

	/** The table NAME, read on first use; a missing file gives an empty table with the given columns. */
	Table t(String name, String... columns) {
		return tables.computeIfAbsent(name, n -> new Table(dir.resolve(n + ".tsv"), columns));
	}

	boolean exists(String name) {
		return tables.containsKey(name) || Files.exists(dir.resolve(name + ".tsv"));
	}

	void delete(String name) throws IOException {
		tables.remove(name);
		Files.deleteIfExists(dir.resolve(name + ".tsv"));
	}

	void rename(String from, String to) throws IOException {
		Table table = t(from);
		tables.remove(from);
		Files.move(dir.resolve(from + ".tsv"), dir.resolve(to + ".tsv"), StandardCopyOption.REPLACE_EXISTING);
		tables.put(to, new Table(dir.resolve(to + ".tsv"), table.columns));
	}

	String setting(String key, String fallback) {
		Map<String, String> row = t("settings", "key", "value").find("key", key);
		return row == null ? fallback : row.get("value");
	}

	static final class Table {
		final Path file;
		final String[] columns;
		final List<Map<String, String>> rows = new ArrayList<>();
		private final List<String> comments = new ArrayList<>();

		Table(Path file, String[] defaults) {
			this.file = file;
			String[] names = null;
			try {
				if (Files.exists(file)) {
					for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
						if (line.startsWith("#")) {
							comments.add(line);
						} else if (names == null) {
							names = line.split("\t", -1);
						} else if (!line.isEmpty()) {
							String[] cells = line.split("\t", -1);
							Map<String, String> row = new LinkedHashMap<>();
							for (int i = 0; i < names.length; i++) {
								row.put(names[i], i < cells.length ? unescape(cells[i]) : "");
							}
							rows.add(row);
						}
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("cannot read " + file, e);
			}
			if (comments.isEmpty()) {
				comments.add("# Stand-in data for the Jalbevik datalink service (stubs/server), written by the service.");
			}
			this.columns = names != null ? names : defaults;
		}

		Map<String, String> find(String column, String value) {
			for (Map<String, String> row : rows) {
				if (row.get(column).equalsIgnoreCase(value)) {
					return row;
				}
			}
			return null;
		}

		List<Map<String, String>> all(String column, String value) {
			List<Map<String, String>> found = new ArrayList<>();
			for (Map<String, String> row : rows) {
				if (row.get(column).equalsIgnoreCase(value)) {
					found.add(row);
				}
			}
			return found;
		}

		/** A new row with the values in column order (missing ones empty). */
		Map<String, String> add(Object... values) {
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < columns.length; i++) {
				row.put(columns[i], i < values.length ? String.valueOf(values[i]) : "");
			}
			rows.add(row);
			return row;
		}

		int nextId() {
			int max = 0;
			for (Map<String, String> row : rows) {
				max = Math.max(max, Integer.parseInt(row.get(columns[0])));
			}
			return max + 1;
		}

		void save() {
			StringBuilder text = new StringBuilder();
			for (String comment : comments) {
				text.append(comment).append('\n');
			}
			text.append(String.join("\t", columns)).append('\n');
			for (Map<String, String> row : rows) {
				String[] cells = new String[columns.length];
				for (int i = 0; i < columns.length; i++) {
					cells[i] = escape(row.getOrDefault(columns[i], ""));
				}
				text.append(String.join("\t", cells)).append('\n');
			}
			try {
				Files.createDirectories(file.getParent());
				Path temp = file.resolveSibling(file.getFileName() + ".tmp");
				Files.write(temp, text.toString().getBytes(StandardCharsets.UTF_8));
				Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				throw new IllegalStateException("cannot write " + file, e);
			}
		}

		@Override
		public String toString() {
			return file + " " + Arrays.toString(columns) + " " + rows.size() + " rows";
		}
	}

	private static String escape(String value) {
		return value.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n").replace("\r", "\\r");
	}

	private static String unescape(String value) {
		if (value.indexOf('\\') < 0) {
			return value;
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' && i + 1 < value.length()) {
				char n = value.charAt(++i);
				out.append(n == 't' ? '\t' : n == 'n' ? '\n' : n == 'r' ? '\r' : n);
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}
}
