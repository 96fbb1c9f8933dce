/*
 * Button listener that closes the user edit form by disposing it, without calling saveUser first.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserEditCloseAction implements ActionListener
{
    private FrmUserEdit owner;
    
    //===============================================================================
    UserEditCloseAction(FrmUserEdit owner)
    {
        this.owner = owner;  
    }

    //===============================================================================
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        this.owner.dispose();
    }
}
