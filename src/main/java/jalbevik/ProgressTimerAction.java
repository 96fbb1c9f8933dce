/*
 * Timer action that rewrites the download output area with the translated "Downloading" label and
 * the workbook path. On the next line it shows the API's current status and error messages.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProgressTimerAction implements ActionListener {
	private final ExcelAPI api;
	
	ProgressTimerAction(ExcelAPI excelAPI) {
		this.api = excelAPI;
	}
	
	@Override public final void actionPerformed(ActionEvent e) {
		// Exceptions are only printed, so a failed tick leaves the previous text on screen until a
		// later tick succeeds.
		try {
			ExcelDownload.outText.setText((new StringBuilder(String.valueOf(
					(new StringBuilder(String.valueOf(SQLiteAPI.getTranslate("Downloading", Jalbevik.lang)))).
					append(" ").append(ExcelDownload.workbookPath).append("\n").
					append(this.api.statusMessage).append("...").append(this.api.errorMessage).toString()))).toString());
		} catch (Exception exception) {
			System.out.println(
				(new StringBuilder("123errror")).append(exception.getMessage()).toString()
			);
			exception.printStackTrace();
		}
	}
}
