/*
 * Resizes the shared frame to 700 by 620, multiplied by the form's scale, whenever the watched
 * value changes.
 */
package jalbevik;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ResizeOnScaleListener implements ChangeListener {

        private FrmUsersAndPermissions p;

        ResizeOnScaleListener(final FrmUsersAndPermissions p) {
            super();
            this.p = p;
        }

        @Override
        public final void stateChanged(ChangeEvent e) {

            // The int casts truncate the result, so a scale of 1.25 gives 875 by 775.
            FrmUsersAndPermissions.frame.setSize((int) (700.0F * p.scale), (int) (620.0F * p.scale));

        }
    }
