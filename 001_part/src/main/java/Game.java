import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * The part's start: shows the suite's name in bold over its vendor and version.
 */
public class Game extends MIDlet {

    public void startApp() {
        GameState.app = this;
        GameState.game = this;
        GameState.rootNode = new Node(5);
        GameState.rootNode.values[0] = (int) System.currentTimeMillis();
        TextScreen screen = new TextScreen(Font.FACE_PROPORTIONAL, Font.SIZE_LARGE, 0);
        String[] lines = {"\u00000" + property("MIDlet-Name"), property("MIDlet-Vendor"), property("MIDlet-Version")};
        screen.items.addElement(new TextScreen$RichItem(screen, 0, 1, 0xFFFFFF, 0, 0, 0, 0, lines, null, null, null,
                2, screen.getWidth()));
        Display.getDisplay(this).setCurrent(screen);
    }

    private static String property(String key) {
        Bytes value = RecordUtil.readAppProperty(Registry.encode(key));
        return Registry.decode(value, 0, RecordUtil.nullTerminatedLength(value.data));
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
