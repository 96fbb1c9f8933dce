/* Stand-in for TeamDev JxBrowser 6 (package com.teamdev.jxbrowser.chromium and .swing), the embedded Chromium browser; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.teamdev.jxbrowser.chromium.swing;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * Shows a browser: here, the address it holds, in a label. The label is brought
 * up to date whenever the view is put on screen.
 */
public class BrowserView extends JPanel {

	private final Browser browser;
	private final JLabel address;

	public BrowserView(Browser browser) {
		super(new BorderLayout());
		this.browser = browser;
		this.address = new JLabel(browser.getURL(), SwingConstants.CENTER);
		add(address, BorderLayout.CENTER);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		address.setText(browser.getURL());
	}
}
