package jalbevik;

final class TabReorderThread extends Thread {
            
    /** @param l tab reorder */
    TabReorderThread(final DashBoardTabDragListener l) {}//end constructor
        
    @Override public final void run() {
        
    }//end method 
    

}//end class
