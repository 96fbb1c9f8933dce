/*
 * Runs the update steps for the update window: download, extraction, then cleanUp. After those, it
 * enables the launch button and appends a translated completion message. Every failure opens a
 * translated question box, and the answer Yes ends the process through System.exit. A failure
 * outside the two retry loops, such as in cleanUp, restarts the whole sequence from the download.
 */
package jalbevik;

import javax.swing.JDialog;

final class UpdateDownloadTask implements Runnable {
   private UpdateVersionGUI gui;

   UpdateDownloadTask(UpdateVersionGUI gui) {
      this.gui = gui;
   }

   public final void run() {
      // each step is retried until it succeeds or the user aborts the update
      boolean finished = false;

      while(finished == false) {
         try {
            String url = null;
            boolean done = false;

            while(done == false) {
               // A failed attempt is repeated once before the user is asked: the URL is fetched
               // again and its "http:" changed to "https:".
               try {
                  url = UpdateVersionGUI.getDownloadUrl(this.gui);
                  UpdateVersionGUI.downloadUpdate(this.gui, url);
                  done = true;
               } catch (Exception e) {
                  e.printStackTrace();

                  try {
                     url = UpdateVersionGUI.getDownloadUrl(this.gui);
                     url = url.replace("http:", "https:");
                     UpdateVersionGUI.downloadUpdate(this.gui, url);
                     done = true;
                  } catch (Exception e2) {
                     e2.printStackTrace();
                     String answer = (new QuestionBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100), SQLiteAPI.getTranslate("Update Error", Jalbevik.lang), SQLiteAPI.getTranslate("Unable to download update!", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("Abort the update?", Jalbevik.lang), true)).getSelectionValue();
                     // Any other answer loops back and retries the download, starting again with
                     // the URL as fetched.
                     if (answer.equals("Yes")) {
                        System.exit(0);
                     }
                  }
               }
            }

            // The flag is reset so the extraction loop can reuse it.
            done = false;

            while(done == false) {
               try {
                  UpdateVersionGUI.extractUpdate(this.gui);
                  done = true;
               } catch (Exception e) {
                  // Unlike the download step, an extraction failure is neither printed nor given a
                  // second attempt before asking.
                  String answer = (new QuestionBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100), SQLiteAPI.getTranslate("Update Error", Jalbevik.lang), SQLiteAPI.getTranslate("Unable to unzip update!", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("Please ensure you have write \\npermission.", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("Abort the update?", Jalbevik.lang), true)).getSelectionValue();
                  if (answer.equals("Yes")) {
                     System.exit(0);
                  }
               }
            }

            UpdateVersionGUI.cleanUp(this.gui);
            this.gui.launchButton.setEnabled(true);
            this.gui.textArea.setText(this.gui.textArea.getText() + "\n" + SQLiteAPI.getTranslate("Update Completed!", Jalbevik.lang));
            // This is reached only after cleanUp and the window updates succeed. An exception in
            // them is caught below and repeats both download and extraction.
            finished = true;
         } catch (Exception e) {
            String answer = (new QuestionBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100), SQLiteAPI.getTranslate("Update Error", Jalbevik.lang), SQLiteAPI.getTranslate("An error occured while preforming\nupdate!", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("Please ensure that Microsoft\\nExcel and javaw.exe are closed.", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("Abort the update?", Jalbevik.lang), true)).getSelectionValue();
            if (answer.equals("Yes")) {
               System.exit(0);
            }
         }
      }

   }
}
