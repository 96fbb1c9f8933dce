/*
 * Close handler for the permission group editor: it saves the group, sets the stop flag of the
 * tree thread if one exists, and then disposes the window. Saving runs before disposal.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionCloseAction implements ActionListener
{

    private FrmPermissionGroupEdit edit;

    PermissionCloseAction(FrmPermissionGroupEdit edit)
    {
        this.edit = edit;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        FrmPermissionGroupEdit.savePermissionGroup(edit);
        if (FrmPermissionGroupEdit.treeThread != null)
        {
            FrmPermissionGroupEdit.treeThread.stop = true;
        }
        edit.dispose();
    }

}
