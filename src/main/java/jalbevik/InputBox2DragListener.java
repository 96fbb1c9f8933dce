package jalbevik;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

//Mouse button is being dragged, lets move the window.
final class InputBox2DragListener extends MouseMotionAdapter {

    private InputBox2 d2;

    InputBox2DragListener(final InputBox2 d2) {
        super();
        this.d2 = d2;
    }

    @Override
    public final void mouseDragged(final MouseEvent me3) {

        // Get location of Window
        int thisX = (d2.dialog.getLocation()).x;
        int thisY = (d2.dialog.getLocation()).y;

        // Determine how much the mouse moved since the initial click
        int xMoved = (thisX + me3.getX()) - (thisX + d2.originX);
        int yMoved = (thisY + me3.getY()) - (thisY + d2.originY);

        // Move window to this position
        int X = thisX + xMoved;
        int Y = thisY + yMoved;
        d2.dialog.setLocation(X, Y);

    }
}
