/*
 * Lets the user drag the progress frame by keeping the press point in shared Desktop fields.
 */
package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ProgressFrameDragListener extends MouseAdapter {
    @Override
    public final void mousePressed(final MouseEvent evt) {
        Desktop.progressDragX = evt.getX();
        Desktop.progressDragY = evt.getY();
    }

    @Override
    public final void mouseDragged(final MouseEvent evt) {
        // Moves the frame by the pointer's offset from the press point, so the grabbed spot stays
        // under the cursor.
        Desktop.progressframe.setLocation(Desktop.progressframe.getLocation().x + evt.getX() - Desktop.progressDragX, Desktop.progressframe.getLocation().y + evt.getY() - Desktop.progressDragY);
    }
}
