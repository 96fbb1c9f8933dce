/*
 * On a background thread, walks Desktop.shareExcelFrames and picks each DashBoard whose first
 * chart parameter is "ShareExcel". It passes the three strings to Desktop.setupdatesforshareexcel
 * for each one.
 */
package jalbevik;

import javax.swing.JFrame;

final class SetupShareExcelThread extends Thread
{
	private final String firstValue;
	private final String secondValue;
	private final String thirdValue;
	  
	SetupShareExcelThread(String paramString1, String paramString2, String paramString3)
	{
		firstValue = paramString1;
		secondValue = paramString2;
		thirdValue = paramString3;
	}
	  
	@Override
	public final void run()
	{
	    for (int i = 0; i <= Desktop.shareExcelFrames.size() - 1; i++)
	    {
	      JFrame localJFrame = (JFrame)Desktop.shareExcelFrames.elementAt(i);
	      // Each frame's first content component must be a DashBoard, or the cast throws and ends
	      // the loop.
	      DashBoard localDashBoard = (DashBoard)localJFrame.getContentPane().getComponent(0);
	      if (((String)localDashBoard.chartParams.get(0)).equals("ShareExcel")) {
	        Desktop.setupdatesforshareexcel(localDashBoard, firstValue, secondValue, thirdValue);
	      }
	    }
	  }
}
