/*
 * Lets the user reorder dashboard tabs in the menu's button panel by dragging them, and passes any
 * mouse event that is not about a tab on to the listeners of the button layer's parent. A press on
 * a tab lifts it into the drag layer, and each drag moves it along the x axis. The release inserts
 * it at the slot under the pointer, makes it the current dashboard and asks the menu to refresh
 * its order. menu.count ties the press, drag and release to one tab: it is set on press and reset
 * to 0 on release.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * After dragging tabs, notify DashBoards that order has changed
 */
final class DashBoardTabDragListener extends MouseAdapter {
    
    /** @param menu 
     * notifica dashboardurile cand se produce schimbarea ordinii cu mouse-ul */
    private DashBoardTabDragListener(
        final DashBoardMenu menu) {
        
        this.menu = menu;
    }//end constructor

    /** Package access constructor used by the dash board menu */
    DashBoardTabDragListener(
        final DashBoardMenu menu, final byte marker) {
        
        this(menu);
    }//end constructor

    /**
     * Only a source whose exact class is JToggleButton counts as a tab, because Class.toString
     * yields "class " plus the name and so subclasses fail the check; anything else is forwarded
     * to the parent's press listeners.
     */
    @Override public final void mousePressed(final MouseEvent e) {
        /*Resetare valoare*/
        dragStarted = true;
        /*apasare pe un tab de dashboard*/
        if (e.getSource().getClass().toString().equals(
            "class javax.swing.JToggleButton")) {
            draggedButton = (JToggleButton) e.getSource();
            /*gaseste componenta panoului de sub mouse*/
            int bPanelX = (int) menu.buttonPanel.getLocationOnScreen().getX();
            int mousePosX = (int) MouseInfo.getPointerInfo().getLocation(
                ).getX() - bPanelX;
            
            // k ends as the index of the last component whose right edge is at or left of the
            // pointer, so k + 1 is the tab under it; e.g. tabs at x 0 and 100, each 100 wide, with
            // the pointer at 150 give k = 0 and pick component 1.
            int k = -1;
            for (int i = 0; i <= menu.buttonPanel.getComponentCount() - 
                1; i++) {
                final int a = (int) (
                    menu.buttonPanel.getComponent(i).getLocation().getX() +
                    menu.buttonPanel.getComponent(i).getWidth());
                if (a > mousePosX) {
                    break;
                } else {
                    k = i;
                }
            }
            // Tab names hold the dashboard index as a decimal string, which parseInt reads back.
            dashBoardIndex = Integer.parseInt(
                menu.buttonPanel.getComponent(k + 1).getName());
            // A press claims the drag for this index only when no claim exists or the claim is
            // already this index; otherwise the held tab is cleared and the press is ignored.
            if (menu.count == 0 || dashBoardIndex == menu.count) {
                menu.count = dashBoardIndex;
            } else {
                draggedButton = null;
                return;
            }
            if (draggedButton != null) { 
                sourcePanel = (JPanel) draggedButton.getParent();
                // xoff is the press point inside the tab, so subtracting it keeps the same part of
                // the tab under the pointer as it moves.
                xoff = (int) ((java.awt.event.MouseEvent) e).getPoint()
                    .getX();
                mousePosX = (int) (mousePosX - xoff);
                draggedButton.setLocation(mousePosX, 0);
                // The tab goes into the layered pane's drag layer at its panel x, so it draws
                // above the other tabs while moving.
                menu.buttonLayer.add(draggedButton, JLayeredPane.DRAG_LAYER);
            }
        } else {
            /*trimite evenimentul mai departe parintelui*/
            if (menu.count == 0 || dashBoardIndex == menu.count) {
            MouseListener[] listeners = menu.buttonLayer.
                getParent().getMouseListeners();
                for (MouseListener ml : listeners) {
                   ml.mousePressed(e);
                }
            }
        }
    }//end mousePressed

    /**
     * Clicks from another claimed index are dropped, and while a tab is held the click is not
     * passed on.
     */
    @Override public final void mouseClicked(final MouseEvent e) {
        if (menu.count != 0 && dashBoardIndex != menu.count) {
            return;
        }
        if (draggedButton != null) {
            return;
        }
        /*Altfel trimite click-ul parintelui*/
        MouseListener[] listeners = menu.buttonLayer.getParent(
            ).getMouseListeners();
        for (MouseListener ml : listeners) {
            ml.mouseClicked(e);
        }
    }//end mouseClicked
    
    @Override public final void mouseDragged(final MouseEvent e) {
        // Drags are handled only when no claim exists or this index holds it.
        if (menu.count == 0 || dashBoardIndex == menu.count) {
        } else {
            return;
        }
        // With no tab held, the drag goes to the parent's motion listeners.
        if (draggedButton == null) {
            /*trimite drag-ul parintelui*/
            MouseMotionListener[] listeners = menu.buttonLayer.getParent(
                ).getMouseMotionListeners();
            for (MouseMotionListener ml : listeners) {
                ml.mouseDragged(e);
            }
        } else {
            int bPanelX = (int) menu.buttonPanel.getLocationOnScreen().getX();
            int mousePosX = (int) MouseInfo.getPointerInfo().getLocation(
                ).getX() - bPanelX;
            mousePosX = (int) (mousePosX - xoff);
            // dragStarted is set by each press, so the source panel gives up the tab and relays
            // out only on the first drag event.
            if (dragStarted) {
                sourcePanel.remove(draggedButton);
                sourcePanel.validate();
                menu.buttonLayer.repaint();
                dragStarted = false;
            }
            draggedButton.setLocation(mousePosX, 0);
            menu.buttonLayer.repaint();
        }
    }//end mouseDragged

    @Override public final void mouseReleased(final MouseEvent e) {
        if (menu.count == 0 || dashBoardIndex == menu.count) {
        } else {
            // A release from another index clears the claim so the next press can start a new
            // drag.
            menu.count = 0;
            return;
        }
        if (draggedButton == null) {
            MouseListener[] listeners = menu.buttonLayer.getParent(
                ).getMouseListeners();
            for (MouseListener ml : listeners) {
                ml.mouseReleased(e);
            }
            return;
        } else {
            // The tab leaves the drag layer here and is re-added to a panel below.
            menu.buttonLayer.remove(draggedButton);
            JPanel newPanel = menu.buttonPanel;
            int bPanelX = (int) menu.buttonPanel.getLocationOnScreen().getX();
            int mousePosX = (int) MouseInfo.getPointerInfo().getLocation(
                ).getX() - bPanelX;
            if (newPanel == null) {
                sourcePanel.add(draggedButton);
                sourcePanel.revalidate();
            } else {
                /*determina cea mai apropiata margine fara sa o tranziteze*/
                int k = -1;
                // Unlike the press loop, the pointer x is not reduced by xoff here. The scan stops
                // at the first plain JButton, so a tab is never placed after it; e.g. with tabs A
                // and B, then a JButton, and the pointer past B, k becomes 1 and the tab goes in
                // at index 2, before the button.
                for (int i = 0; i <= menu.buttonPanel.getComponentCount() - 
                    1; i++) {
                    if (menu.buttonPanel.getComponent(i).getClass().
                        toString().equals("class javax.swing.JButton")) {
                        k = i - 1;
                        break;
                    }
                    final int a = (int) (
                        menu.buttonPanel.getComponent(i).getLocation().getX() +
                        menu.buttonPanel.getComponent(i).getWidth());
                    if (a > mousePosX) {
                        break;
                    } else {
                        k = i;
                    }
                }
                newPanel.add(draggedButton, k + 1);
                /*schimba dashboardul curent*/
                DashBoardMenu.oldDbNumber = menu.currentIndex;
                // The previous index is kept in oldDbNumber before the dropped tab's index becomes
                // the current dashboard.
                menu.currentIndex = Integer.parseInt(draggedButton.getName());
                newPanel.validate();
            }
            menu.buttonLayer.repaint();
            DashBoardMenu.dashBoardSelector.getSelectedItem();
            // With the panel order changed, the menu redraws its backgrounds and refreshes its
            // stored button order.
            menu.rearrangeBG();
            menu.refreshButtonOrder();
            final TabReorderThread tr = new TabReorderThread(
                DashBoardTabDragListener.this);
            tr.start();
            // Clearing the held tab lets later clicks and drags be forwarded to the parent again.
            draggedButton = null;
        }
        menu.count = 0;
    }//end mouseReleased

    /** 
     * true pana cand butonul tras este scos din panoul sau
     **/
    private boolean dragStarted = false;
    /** current dash board index */
    private int dashBoardIndex;
    /** 
     * Current dash board menu
     **/
    private DashBoardMenu menu;
    /** panel the dragged tab came from */
    private JPanel sourcePanel = null;
    /** mouse x offset inside the dragged tab */
    private int xoff;
    /** the current button held when dragging is detected */
    private JToggleButton draggedButton = null;
    
}//end class
