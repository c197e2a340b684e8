/*
 * On start, passes the URL application property to UrlOpener; pause and destroy do nothing.
 */
package ui;

import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {

	public void startApp() {
		try {
			new UrlOpener(this).openUrl(getAppProperty("URL"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}
}
