package jalbevik;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for the InternalDB file on the network (PanelLogin, FrmCloudDB):
 * shows folders and *.dat files.
 */
public class DatFilter extends FileFilter {

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		return file.getName().toLowerCase().endsWith(".dat");
	}

	@Override
	public String getDescription() {
		return SQLiteAPI.getTranslate("InternalDB", Jalbevik.lang) + " (*.dat)";
	}
}
