import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Node of the game's tree: reference, value and flag slots, and a place in the chain of children
 * of at most one parent. flags[0] is nonzero while hidden, flags[1] keeps the attach code and
 * flags[2] the selection.
 */
public class Node {

    public Object[] refs;
    public int[] values;
    public byte[] flags;
    private Node parent;
    private Node firstChild;
    private Node nextSibling;

    public Node(int size) {
        refs = new Object[size];
        values = new int[size];
        flags = new byte[size];
    }

    /**
     * An empty slot takes the parent's link there when inherit is set; clear empties the slot.
     */
    public Object getLink(int index, boolean inherit, boolean clear) {
        Object link = refs[index];
        // Inheritance reaches one level only: an empty slot in the parent as well gives null, not
        // the grandparent's link.
        if (link == null && inherit && parent != null) {
            link = parent.refs[index];
        }
        if (clear) {
            refs[index] = null;
        }
        return link;
    }

    public int getValue() {
        return values[0];
    }

    public boolean isVisible() {
        return flags[0] == 0;
    }

    /**
     * Makes refs[0] an int[size] that keeps the ints already held.
     */
    public void resize(int size) {
        int[] array = new int[size];
        int[] held = (int[]) refs[0];
        if (held != null) {
            // A smaller size drops the held ints past it; a larger one pads with zeros.
            System.arraycopy(held, 0, array, 0, Math.min(held.length, size));
        }
        refs[0] = array;
    }

    /**
     * Moves this node to position slot in parent's chain, at the end when slot is negative or past
     * the last. A null parent, or this node itself, leaves it detached.
     */
    public void attach(Node parent, int code, int slot) {
        if (this.parent != null) {
            if (this.parent.firstChild == this) {
                this.parent.firstChild = nextSibling;
            } else {
                Node previous = this.parent.firstChild;
                // The walk relies on this node being in its parent's chain, which holds because
                // parent is set only where the node is linked in.
                while (previous.nextSibling != this) {
                    previous = previous.nextSibling;
                }
                previous.nextSibling = nextSibling;
            }
            this.parent = null;
            nextSibling = null;
        }
        // The code is kept even when the node then stays detached.
        flags[1] = (byte) code;
        if (parent == null || parent == this) {
            return;
        }
        Node previous = null;
        Node current = parent.firstChild;
        // Each child passed uses up one slot; a negative slot never reaches zero, so the node goes
        // last. Slot 1 puts it after the first child.
        while (current != null && slot != 0) {
            previous = current;
            current = current.nextSibling;
            slot--;
        }
        this.parent = parent;
        nextSibling = current;
        if (previous == null) {
            parent.firstChild = this;
        } else {
            previous.nextSibling = this;
        }
    }

    public void setParent(Node parent) {
        // Keeps the current attach code and appends at the end of the new parent's chain.
        attach(parent, flags[1], -1);
    }

    public Node next() {
        return nextSibling;
    }

    public void setSelected(boolean selected) {
        flags[2] = (byte) (selected ? 1 : 0);
    }

    /**
     * Repaints the shown screen, so that the change to node shows.
     */
    public void refresh(Node node) {
        Displayable screen = Display.getDisplay(GameState.app).getCurrent();
        // Only a shown Canvas repaints; other screens are left as they are.
        if (screen instanceof Canvas && screen.isShown()) {
            ((Canvas) screen).repaint();
        }
    }
}
