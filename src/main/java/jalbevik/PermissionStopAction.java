/*
 * Closes the permission group editor without saving: if a tree thread exists, its stop flag is
 * set, and then the window is disposed.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionStopAction implements ActionListener
{

    private FrmPermissionGroupEdit edit;

    PermissionStopAction(FrmPermissionGroupEdit edit)
    {
        this.edit = edit;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        if (FrmPermissionGroupEdit.treeThread != null)
        {
            FrmPermissionGroupEdit.treeThread.stop = true;
        }
        edit.dispose();
    }

}
