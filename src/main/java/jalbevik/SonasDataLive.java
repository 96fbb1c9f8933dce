/*
 * Fills the panel with a Chromium browser view and loads a start page during construction.
 */
package jalbevik;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class SonasDataLive extends JPanel {
	JFrame frame;
	static float scale = CommonMethods.getScale();
	String parentDir = CommonMethods.getCurr() + "/files";
	Browser browser;

	public SonasDataLive(JFrame frame) {
		this.frame = new JFrame();
		setLayout(new BorderLayout());
		try {
			browser = new Browser();
			BrowserView view = new BrowserView(browser);
			add(view, BorderLayout.CENTER);

			try {
				// The empty loop below busy-waits on isLoading, so the constructor returns only
				// once the page has finished loading.
				browser.loadURL("https://www.google.com");
				// wait until the page has finished loading
				while (browser.isLoading()) {
				}
			} catch (Exception e) {

			}
		} catch (Exception e) {

		}

	}

}
