import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

/**
 * Starts Game once in MicroEmulator, headless: its J2SEDevice, memory record stores and the
 * properties of game.jad, on the tests' own class loader so that they share GameState.
 */
final class Emulator {

    /**
     * Guarded by the synchronized start, so classes that start together launch the emulator once.
     */
    private static boolean started;

    static synchronized void start() {
        if (!started) {
            Headless.main(new String[] {"--usesystemclassloader", "Game", "--propertiesjad", "game.jad"});
            // The first screen is shown on the event thread; a start that shows none fails the tests instead of hanging
            long deadline = System.currentTimeMillis() + 10000;
            while ((GameState.app == null || Display.getDisplay(GameState.app).getCurrent() == null)
                    && System.currentTimeMillis() < deadline) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait early.
                    break;
                }
            }
            // Set even when no screen appeared by the deadline, so later classes do not launch the
            // emulator a second time.
            started = true;
        }
    }

    /** The string a zero-terminated byte string holds. */
    static String text(Bytes bytes) {
        return Registry.decode(bytes, 0, RecordUtil.nullTerminatedLength(bytes.data));
    }
}
