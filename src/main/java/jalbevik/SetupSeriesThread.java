/*
 * On a background thread, walks the given frames and picks each DashBoard whose first chart
 * parameter is "Series". For each one it calls Desktop.setupdates with the two arrays and the
 * type.
 */
package jalbevik;

import java.util.Vector;

import javax.swing.JFrame;

final class SetupSeriesThread extends Thread
{
	private final Vector frames;
	private final String[] firstArray;
	private final String[] secondArray;
	private final String type;
	  
	SetupSeriesThread(Vector paramVector, String[] paramArrayOfString1, String[] paramArrayOfString2, String paramString)
	{
		frames = paramVector;
		firstArray = paramArrayOfString1;
		secondArray = paramArrayOfString2;
		type = paramString;
	}
	  
	@Override
	public final void run()
	{
	    for (int i = 0; i <= frames.size() - 1; i++)
	    {
	      JFrame localJFrame = (JFrame)frames.elementAt(i);
	      // Each element must be a JFrame whose content pane holds a DashBoard first, or the cast
	      // throws and stops the thread.
	      DashBoard localDashBoard = (DashBoard)localJFrame.getContentPane().getComponent(0);
	      if (((String)localDashBoard.chartParams.get(0)).equals("Series")) {
	        Desktop.setupdates(localDashBoard, firstArray, secondArray, type);
	      }
	    }
    }
}
