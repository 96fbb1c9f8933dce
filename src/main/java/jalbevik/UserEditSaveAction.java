/*
 * Button listener that calls the user edit form's saveUser; this listener does not dispose the
 * form, which is left to UserEditCloseAction.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserEditSaveAction implements ActionListener
{
    private FrmUserEdit owner;
    
    //===============================================================================
    UserEditSaveAction(FrmUserEdit owner)
    {
        this.owner = owner;  
    }

    //===============================================================================
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        this.owner.saveUser();
    }
}
