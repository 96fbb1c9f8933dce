package jalbevik;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// A mouse button has been pressed.
// Mouse button is being dragged, lets move the window.
final class InputBox2DragStartListener extends MouseAdapter {

    private InputBox2 d2;

    InputBox2DragStartListener(final InputBox2 d2) {
        super();
        this.d2 = d2;
    }

    @Override
    public final void mousePressed(final MouseEvent event) {
        // A mouse button has been pressed.
        d2.originX = event.getX();
        d2.originY = event.getY();
    }

    @Override
    public final void mouseDragged(final MouseEvent event) {

        // Get location of Window
        int originX = (d2.dialog.getLocation()).x;
        int originY = (d2.dialog.getLocation()).y;

        // Determine how much the mouse moved since the initial click
        int xMoved = (originX + event.getX()) - (originX + d2.originX);
        int yMoved = (originY + event.getY()) - (originY + d2.originY);

        // Move window to this position
        int X = originX + xMoved;
        int Y = originY + yMoved;
        d2.dialog.setLocation(X, Y);
    }
}
