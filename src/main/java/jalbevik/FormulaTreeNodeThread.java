/*
 * Background worker started for each tree click. For a leaf whose stored path ends in "TABLE", it
 * splits the path on "|", records the folder and table on the frame, and looks up the table's
 * owners. Depending on the folder prefix, the owners come from the local store or from the web
 * service. Their display names become the tree tooltip, and the table is loaded when isPersonalDb
 * ends up true. Any other node clears the frame's table to an empty model. It works on the frame's
 * selectedFolder, selectedTable, tree and table, which FormulaSelectAllListener also reads.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.util.StringJoiner;

import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

final class FormulaTreeNodeThread extends Thread {
		
		private final DefaultMutableTreeNode node;
		private final MouseEvent event;
		private FormulaTreeMouseAdapter2 parent;
		
		FormulaTreeNodeThread(final FormulaTreeMouseAdapter2 parent,
				final DefaultMutableTreeNode node, final MouseEvent event) {
			super();
			this.parent = parent;
			this.node = node;
			this.event = event;
		}

		@Override
		public final void run() {
			if (this.node.isLeaf()) {
				final FileStore fs = (FileStore) this.node.getUserObject();
				final String folderStr = fs.entry.path;
				final String[] seriesSplit =
						folderStr.split("\\|", -1);
				if (folderStr.endsWith("TABLE")) {
					this.parent.formula.selectedTable = this.node.toString().split("\\ \\—\\ ",
							-1)[0];
					// The table name is the last "|" segment with any " — " suffix dropped. For
					// example, "X|Y|Oil — TABLE" gives table "Oil" and folder "X|Y".
					this.parent.formula.selectedTable = seriesSplit[seriesSplit.length - 1]
			                .split("\\ \\—\\ ", -1)[0];
					final StringJoiner pathJoiner = new StringJoiner("|");
					// Rejoins every segment except the last with "|" to form the folder.
					for (int i = 0; i <= seriesSplit.length - 2; i++)
						pathJoiner.add(seriesSplit[i]);
					this.parent.formula.selectedFolder = pathJoiner.toString();
					final String path = new StringBuilder()
							.append(this.parent.formula.selectedFolder).append(this.parent.formula.separator)
							.append(this.parent.formula.selectedTable).toString();
					String tableOwnersStr = "";
					boolean isPersonalDb = false;
					// The owner list is split on the regex-escaped three-character separator
					// "%|!".
					final String newDelimiter = "\\%\\|\\!";
					// There are three cases. "personal|" folders read owners locally and always
					// load. Folders under the company prefix read owners locally when local_db is
					// non-empty, and load only if getOpTablePermission returns true. All other
					// folders ask the web service and always load.
					if (this.parent.formula.selectedFolder.startsWith("personal|")) {
						isPersonalDb = true;
						tableOwnersStr = SQLiteAPI.opOwner(path);
					} else if (!FrmUsersAndPermissions.local_db.equals("")
							&& this.parent.formula.selectedFolder.startsWith(new StringBuilder()
									.append(Desktop.company).append("|").toString())) {
						isPersonalDb = SQLiteAPI.getOpTablePermission(
								this.parent.formula.selectedFolder, this.parent.formula.selectedTable, false);
						tableOwnersStr = SQLiteAPI.opOwner(path);
					} else {
						isPersonalDb = true;
						tableOwnersStr = WebServiceAPI.opOwner(path);
					}
					final StringJoiner ownerJoiner = new StringJoiner(", ");
					final String[] tableOwnersSet = tableOwnersStr.split(newDelimiter, -1);
					// Each owner id is matched against column 3 of the user list and replaced by
					// that user's column 1. The first match wins, and ids with no match are left
					// out of the tooltip.
					final String[][] users = WebServiceOps.getOpUserListInCompany();
					for (int i = 0; i <= tableOwnersSet.length - 1; i++)
						for (int j = 0; j <= users.length - 1; j++)
							if (users[j][3].equals(tableOwnersSet[i])) {
								ownerJoiner.add(users[j][1]);
								break;
							}
					this.parent.formula.tree.setToolTipText(new StringBuilder().append(
							SQLiteAPI.getTranslate("Table Owner:",
									Jalbevik.lang)).append(" ")
							.append(ownerJoiner.toString()).toString());
					// A synthetic MOUSE_MOVED event at the click position is passed to the shared
					// ToolTipManager, so the new tooltip text is shown without the user moving the
					// mouse.
					final JComponent jc = (JComponent) this.event.getSource();
					// Fake event used to trigger tooltip
					final MouseEvent evt = new MouseEvent(jc,
							MouseEvent.MOUSE_MOVED, System.currentTimeMillis(),
							0, this.event.getX(), this.event.getY(), 0, false);
					ToolTipManager.sharedInstance().mouseMoved(evt);
					if (isPersonalDb) {
						// Appends "table" and "1" to the path, matching the path
						// FormulaSelectAllListener loads.
						final String absolutePath = new StringBuilder(path)
								.append(this.parent.formula.separator)
								.append("table").append(this.parent.formula.separator).append("1").toString();
						FrmTableChartFrameForFormula.loadTable(this.parent.formula, absolutePath);
					}
				} else {
					// Leaves whose path does not end in "TABLE" get a model with zero rows and
					// zero columns, just like branch nodes below.
					final String[] headers = new String[0];
					final String[][] empty = new String[0][];
					final DefaultTableModel defaultModel = new DefaultTableModel(empty,
							headers);
					this.parent.formula.table.setModel(defaultModel);
				}
			} else {
				final String[] headers = new String[0];
				final String[][] empty = new String[0][];
				final DefaultTableModel defaultModel = new DefaultTableModel(empty, headers);
				this.parent.formula.table.setModel(defaultModel);
			}

		}

	}
