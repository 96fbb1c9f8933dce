/*
 * Mouse adapter whose constructor keeps no form reference and whose click handler takes no action.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PermissionGroupEditMouseAdapter extends MouseAdapter {

    PermissionGroupEditMouseAdapter(FrmPermissionGroupEdit param) {
    }

    public final void mouseClicked(MouseEvent mouseevent) {
    }

}
