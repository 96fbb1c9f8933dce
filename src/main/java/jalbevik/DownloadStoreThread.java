/*
 * Background thread that runs CommonMethods.storeTree(1) and, once that returns, refreshes the
 * download form's series tree.
 */
package jalbevik;

final class DownloadStoreThread extends Thread {
  private FrmDownload downloadForm;

  DownloadStoreThread (FrmDownload download) {
    this.downloadForm = download;
  }

  @Override
  public final void run() {
    CommonMethods.storeTree(1);
    downloadForm.refreshSeriesTree();
  }
}
