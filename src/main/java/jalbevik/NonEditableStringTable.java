/*
 * A table that starts with zero rows and two columns, refuses every cell edit and reports each
 * column's class as String, whatever constructor arguments are given.
 */
package jalbevik;

import javax.swing.JTable;

  final class NonEditableStringTable extends JTable
  {
    NonEditableStringTable( FrmMorningStar owner, int first, int second )
    {
      super( 0, 2 );
    }

    public final boolean isCellEditable( int row, int column )
    {
      return false;
    }

    public final Class getColumnClass( int column )
    {
      return String.class;
    }
  }
