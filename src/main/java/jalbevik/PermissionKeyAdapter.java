/*
 * Keyboard shortcuts for the permission group table: Delete removes the selected rows and Ctrl+C
 * copies them.
 */
package jalbevik;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class PermissionKeyAdapter extends KeyAdapter
{

    private FrmPermissionGroupEdit edit;

    PermissionKeyAdapter(FrmPermissionGroupEdit edit)
    {
        this.edit = edit;
    }

    @Override
    public final void keyPressed(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_DELETE)
        {
            // getSelectedRow returns -1 when nothing is selected, so Delete does nothing in that
            // case.
            if (edit.table.getSelectedRow() != -1)
            {
                FrmPermissionGroupEdit.removeSelectedRows(edit);
            }
        }
        // This is tested apart from the Delete check, so every key press goes through both tests.
        if (e.getKeyCode() == KeyEvent.VK_C && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0)
        {
            FrmPermissionGroupEdit.copySelectedRows(edit);
        }
    }

}
