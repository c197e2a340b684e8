/**
 * Base UI node with shared state and hidden flag handling.
 */
public abstract class Component extends Node {

    /**
     * Twelve ints per instance, allocated in the constructor.
     */
    public int[] params;
    public Node target;
    public int value;
    public byte mode;
    public byte phase;
    public byte hidden;

    public abstract void update(int arg0, int arg1);

    public Component() {
        super(32);
        params = new int[12];
    }

    /**
     * Only a real change of visibility writes hidden (0 shown, 1 hidden) and resets phase to 0, so
     * repeating the current value leaves phase running.
     */
    public final void setVisible(boolean visible) {
        boolean current = hidden == 0;
        if (visible != current) {
            hidden = (byte) (visible ? 0 : 1);
            phase = 0;
        }
    }

    public void readState(Node node) {
        target = (Node) node.getLink(0, true, false);
        value = node.getValue();
        setVisible(node.isVisible());
    }

    /**
     * Unlike readState, this always resets phase and also zeroes mode.
     */
    public final void setTarget(Node target, int value) {
        this.target = target;
        this.value = value;
        phase = 0;
        mode = 0;
    }
}
