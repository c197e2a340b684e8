/*
 * Runs ui.Main headless and watches MicroEmulator's log to check that it asks the platform to open
 * a URL, then calls notifyDestroyed at least 900 ms later.
 */
package ui;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.microemu.app.Headless;
import org.microemu.log.Logger;

public class MainTest {

    @Test
    public void handsTheJadUrlToThePlatformThenExitsASecondLater() throws Exception {
        // The map is synchronized because the appender can run on the emulator's threads while
        // this thread reads it.
        final Map<String, Long> seen = Collections.synchronizedMap(new HashMap<String, Long>());
        Logger.addAppender(event -> seen.put(event.getMessage(), System.currentTimeMillis()));
        Headless.main(new String[] {"ui.Main", "--propertiesjad", "ui.jad"});
        long deadline = System.currentTimeMillis() + 10000;
        while (!seen.containsKey("notifyDestroyed") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        Long requested = seen.get("Message: info: MIDlet requests that the device handle the following URL: "
                + "http://localhost:8080/");
        Long destroyed = seen.get("notifyDestroyed");
        assertTrue("URL request seen: " + seen.keySet(), requested != null);
        // Each log time is recorded when its message arrives, so the gap between the two messages
        // measures the wait in ui.Main.
        assertTrue("destroyed after the request", destroyed != null && destroyed - requested >= 900);
    }
}
