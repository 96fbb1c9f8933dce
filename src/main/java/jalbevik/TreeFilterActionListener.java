package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts an UpdateTreeThread that filters the tree with the current search
 * text, unless an update is already pending.
 *
 ***********************************************************************
 ***********************************************************************/
final class TreeFilterActionListener implements ActionListener {

  // The TreeFilterDecorator instance for which this listener
  // handles changes.
  private TreeFilterDecorator decorator;

  /**
   * Creates the TreeFilterActionListener.
   *
   * @param aFilterDecorator
   *            The TreeFilterDecorator instance for which this
   *            listener handles changes.
   */
  TreeFilterActionListener(TreeFilterDecorator aFilterDecorator ) {
    decorator = aFilterDecorator; 
  }

  /**
   * Creates and starts an UpdateTreeThread that filters the tree.
   *
   * @param e
   *            The ActionEvent to respond to.
   */
  public final void actionPerformed(ActionEvent e) {

    UpdateTreeThread updateTree;
    String searchTxt;
    String operator;
    boolean andSearch = false;

    if (decorator.threads.size() > 0) {
      decorator.threads.remove(0);
    }

    // =================================================================
    // Create and start a thread that commands the tree to update.
    // =================================================================
    if (!decorator.pending) {

      // ---------------------------------------------------------------
      // Get the filter text from the Filter Field, and then get
      // the operator to use to filter the tree.
      // ---------------------------------------------------------------
      searchTxt = decorator.searchField.getText().toLowerCase();

      operator = decorator.operatorBox.getSelectedItem().toString();

      // ---------------------------------------------------------------
      // Determine whether AND or OR must be used.
      // ---------------------------------------------------------------
      if (operator.equals("AND")) {

        andSearch = true;
      }

      updateTree = new UpdateTreeThread(decorator.treeModel, searchTxt,
          andSearch, decorator.root);

      decorator.threads.add(updateTree);

      updateTree.start();

      decorator.pending = true;
    }
  }
}
