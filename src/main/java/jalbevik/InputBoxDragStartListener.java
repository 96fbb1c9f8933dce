package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// Remembers where the mouse was pressed and moves the window while dragging.
final class InputBoxDragStartListener extends MouseAdapter {

    private InputBox d;

    InputBoxDragStartListener(final InputBox d) {
        super();
        this.d = d;
    }

    @Override
    public final void mousePressed(final MouseEvent event) {
        // A mouse button has been pressed.
        d.originX = event.getX();
        d.originY = event.getY();
    }

    @Override
    public final void mouseDragged(final MouseEvent event) {
        d.dialog.setLocation((d.dialog.getLocation()).x + (event.getX() - d.originX), (d.dialog.getLocation()).y + (event.getY() - d.originY));
    }
}
