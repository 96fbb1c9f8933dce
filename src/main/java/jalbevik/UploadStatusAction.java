/*
 * Writes the current upload progress into ExcelUpload.outText on each action event: the translated
 * "Uploading" label and workbook path, then the API's status and error messages on a second line.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UploadStatusAction implements ActionListener
{
  private final ExcelAPI api;
  
  UploadStatusAction(ExcelAPI api)
  {
    this.api = api;
  }
  
  @Override
  final public void actionPerformed(ActionEvent event)
  {
    // Any exception while building or setting the text is discarded, leaving the previous text in
    // place.
    try
    {
      ExcelUpload.outText.setText  ( SQLiteAPI.getTranslate("Uploading", Jalbevik.lang) + " "
                                   + ExcelUpload.workbookPath + "\n"
                                   + this.api.statusMessage + "..." + this.api.errorMessage
                                   );
    }
    catch (Exception ignore)
    {
      
    }
  }
}
