package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UserPermissionTableActionListener implements ActionListener {

        private FrmUserPermission p;

        UserPermissionTableActionListener(final FrmUserPermission p) {
            super();
            this.p = p;
        }

        @Override
        public final void actionPerformed(ActionEvent ev) {
            p.selectColumn(p.userTable, p.availableTable);
        }
    }
