/*
 * Asks the platform to open a URL on a new thread, then ends the MIDlet a second later.
 */
package ui;

import javax.microedition.midlet.MIDlet;

public final class UrlOpener implements Runnable {

	private MIDlet midlet;
	private String url;

	public UrlOpener(MIDlet midlet) {
		this.midlet = midlet;
	}

	public final void run() {
		try {
			midlet.platformRequest(url);
			Thread.sleep(1000);
			midlet.notifyDestroyed();
		} catch (Exception e) {
			// ignored: on failure the MIDlet is left running
		}
	}

	public final void openUrl(String url) {
		// Set before start so run sees it.
		this.url = url;
		new Thread(this).start();
	}
}
