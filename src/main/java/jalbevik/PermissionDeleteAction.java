/*
 * Button handler that removes the editor's selected rows through removeSelectedRows; unlike the
 * Delete key handler, it does not check first that a row is selected.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PermissionDeleteAction implements ActionListener
{

    private FrmPermissionGroupEdit edit;

    PermissionDeleteAction(FrmPermissionGroupEdit edit)
    {
        this.edit = edit;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        FrmPermissionGroupEdit.removeSelectedRows(edit);
    }

}
