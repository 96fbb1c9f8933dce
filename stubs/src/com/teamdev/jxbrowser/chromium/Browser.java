/* Stand-in for TeamDev JxBrowser 6 (package com.teamdev.jxbrowser.chromium and .swing), the embedded Chromium browser; it is a commercial jar that can't be had here. Only the members the program calls. */
package com.teamdev.jxbrowser.chromium;

/**
 * A browser without an engine: it remembers the address it was asked to load
 * and is never busy loading it.
 */
public class Browser {

	private String url = "";

	public Browser() {
	}

	public void loadURL(String url) {
		this.url = url;
	}

	public boolean isLoading() {
		return false;
	}

	public String getURL() {
		return url;
	}
}
