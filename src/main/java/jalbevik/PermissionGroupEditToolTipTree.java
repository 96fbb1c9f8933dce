/*
 * Tree whose tooltips match the edit form: each tooltip gets a line border and a plain 14-point
 * Arial Unicode MS font, sized by CommonMethods.resizeFont with the form's scale factor.
 */
package jalbevik;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JToolTip;
import javax.swing.JTree;

// Referenced classes of package jalbevik:
//            CommonMethods

final class PermissionGroupEditToolTipTree extends JTree {

    PermissionGroupEditToolTipTree(FrmPermissionGroupEdit frmpermissiongroupedit) {
        edit = frmpermissiongroupedit;
    }

    public final JToolTip createToolTip()
    {
        JToolTip jtooltip = super.createToolTip();
        jtooltip.setBorder(BorderFactory.createLineBorder(new Color(76, 79, 83)));
        jtooltip.setFont(CommonMethods.resizeFont(new Font("Arial Unicode MS", 0, 14), edit.scale));
        return jtooltip;
    }

    private FrmPermissionGroupEdit edit;

}
