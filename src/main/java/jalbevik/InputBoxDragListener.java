package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

// Mouse button is being dragged, lets move the window.
final class InputBoxDragListener extends MouseMotionAdapter {

    private InputBox d;

    InputBoxDragListener(final InputBox d) {
        super();
        this.d = d;
    }

    @Override
    public final void mouseDragged(final MouseEvent event) {

        // Get location of Window
        int thisX = (d.dialog.getLocation()).x;
        int thisY = (d.dialog.getLocation()).y;

        // Determine how much the mouse moved since the initial click
        int xMoved = (thisX + event.getX()) - (thisX + d.originX);
        int yMoved = (thisY + event.getY()) - (thisY + d.originY);

        // Move window to this position
        int X = thisX + xMoved;
        int Y = thisY + yMoved;
        d.dialog.setLocation(X, Y);

    }
}
