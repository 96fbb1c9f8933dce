/*
 * Calls CommonMethods.spglobalToken on its own thread and reports the result in a message box;
 * SaveListener starts it after writing mode 2 credentials. An empty token counts as failure and
 * shows a small error box. Any other value shows a larger box with the current year and a fixed
 * usage notice. The listener is held only to reach panel.menu.scale for sizing the boxes.
 */
package jalbevik;

import java.util.Calendar;

import javax.swing.JDialog;

final class SpGlobalLoginThread extends Thread
{
  /**
   * Used only for listener.panel.menu.scale, so the panel and its menu must still be set when run
   * executes.
   */
  private SaveListener listener;
  
  SpGlobalLoginThread(SaveListener n) { listener = n; }
  
  @Override
  public final void run()
  {
    String spglobalToken = CommonMethods.spglobalToken();
    // Only the empty string is treated as failure. The token value itself is not kept here.
    if (spglobalToken.equals("")) {
      // Both sizes scale like the form. For example, 250 and 150 become 375 and 225 at scale 1.5.
      new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100), "Login Error", "Incorrect username or password", true, (int)(250.0F * listener.panel.menu.scale), (int)(150.0F * listener.panel.menu.scale));
    } else {
      Calendar cal = Calendar.getInstance();
      int year = cal.get(1);
      // The notice is built from several string literals joined with +, inside html tags with
      // paragraph breaks. At scale 1.5 the two sizes become 1050 and 1200.
      new MsgBox(new JDialog(), CommonMethods.getMonitorPoint(100, 100), "Login Successful", "<html><p>Source:  S&P Global Energy, \u00a9" + year + " by S&P Global Inc.  All rights reserved.<p><p>S&P Global, the S&P Global logo, S&P Global Energy, and Platts are trademarks of S&P Global Inc. Permission for any commercial use of these trademarks must be obtained in writing from S&P Global Inc.<p><p>You may view or otherwise use the information, prices, indices, assessments and other related information, graphs, tables and images (\"Data\")" + " in or on this platform only for your personal use or, if you or your company has a license for the Data from S&P Global Energy and you are an authorized user, for your company's internal business use only. You may not publish, reproduce, extract, distribute, retransmit, resell, create any derivative work from, use in any artificial intelligence system, and/or otherwise provide access to the Data or any portion thereof to any person (either within or outside your company, including as part of or via any internal electronic system or intranet)," + " firm or entity, including any subsidiary, parent, or other entity that is affiliated with your company, without S&P Global Energy's prior written consent or as otherwise authorized under license from S&P Global Energy. Any use or distribution of the Data beyond the express uses authorized in this paragraph above is subject to the payment of additional fees to S&P Global Energy. S&P Global Energy, its affiliates and all of their third-party licensors disclaim any and all warranties, express or implied, including, but not limited to, any warranties" + " of merchantability or fitness for a particular purpose or use as to the Data, or the results obtained by its use or as to the performance thereof. Data in this publication includes independent and verifiable data collected from actual market participants. Any user of the Data should not rely on any information and/or assessment contained therein in making any investment, trading, risk management or other decision. S&P Global Energy, its affiliates and their third-party licensors do not guarantee the adequacy, accuracy, timeliness and/or completeness" + " of the Data or any component thereof or any communications (whether written, oral, electronic or in other format), and shall not be subject to any damages or liability, including but not limited to any indirect, special, incidental, punitive or consequential damages (including but not limited to, loss of profits, trading losses and loss of goodwill).</html>", true, (int)(700.0F * listener.panel.menu.scale), (int)(800.0F * listener.panel.menu.scale));
    }
  }
}
