/*
 * Moves the progress frame while dragging, using the press offsets in Desktop.progressDragX and
 * progressDragY that a press handler must set first.
 */
package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class ProgressFrameMotionListener extends MouseMotionAdapter {
    @Override
    public final void mouseDragged(final MouseEvent evt) {
        Desktop.progressframe.setLocation(Desktop.progressframe.getLocation().x + evt.getX() - Desktop.progressDragX, Desktop.progressframe.getLocation().y + evt.getY() - Desktop.progressDragY);
    }
}
