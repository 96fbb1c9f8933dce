package jalbevik;

import java.util.Comparator;

/**
 * Orders SortedListModel data by index, then by item text.
 *
 ***********************************************************************
 ***********************************************************************/
final class SortedListModelComparator implements Comparator {

  /**
   * Creates the SortedListModelComparator.
   *
   * @param model
   *            The SortedListModel containing the data to be sorted.
   */
  SortedListModelComparator(SortedListModel model) {
  }

  public final int compare(Object o1, Object o2) {

    SortedListModel.Data d1;
    SortedListModel.Data d2;

    d1 = (SortedListModel.Data) o1;
    d2 = (SortedListModel.Data) o2;

    if (d1.getIndex() != d2.getIndex()) {
      return (d1.getIndex() - d2.getIndex());
    }
    return d1.toString().compareTo(d2.toString());

  }
}
