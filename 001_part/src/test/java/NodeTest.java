/*
 * Checks Node linking, Component state changes, and the GameState and RecordUtil helpers that grow
 * a node's int buffer, keep the shared main and effect nodes, and queue nodes on the registry's
 * source stack in slot 5. Every test starts the emulator once and then empties registry slot 5, so
 * one test's queued nodes never reach the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class NodeTest {

    /**
     * An empty update(int, int) lets the tests create a Component and check only the fields that
     * the other calls set.
     */
    static class Probe extends Component {
        public void update(int arg0, int arg1) {
        }
    }

    @BeforeClass
    public static void start() {
        Emulator.start();
    }

    @Before
    public void emptyRegistry() {
        Registry.current().refs[5] = null;
    }

    @Test
    public void visibilityChangeRestartsThePhaseAndTheSameStateKeepsIt() {
        Probe probe = new Probe();
        probe.phase = 5;
        // A new Probe is already visible, so setting it visible changes nothing and phase 5 is
        // kept.
        probe.setVisible(true);
        assertEquals(5, probe.phase);
        probe.setVisible(false);
        assertEquals(1, probe.hidden);
        assertEquals(0, probe.phase);
    }

    @Test
    public void retargetRestartsPhaseAndMode() {
        Probe probe = new Probe();
        Node target = new Node(1);
        probe.phase = 3;
        probe.mode = 2;
        // Retargeting stores the node and value and resets both phase and mode to 0.
        probe.setTarget(target, 7);
        assertSame(target, probe.target);
        assertEquals(7, probe.value);
        assertEquals(0, probe.phase);
        assertEquals(0, probe.mode);
    }

    @Test
    public void readStateTakesTheInheritedLinkValueAndVisibility() {
        Node parent = new Node(3);
        Node link = new Node(1);
        parent.refs[0] = link;
        Node node = new Node(3);
        node.setParent(parent);
        node.values[0] = 9;
        node.flags[0] = 1;
        Probe probe = new Probe();
        // node.refs[0] is empty, so the target comes from the parent's refs[0] through the
        // inherited link. values[0] and flags[0] give the value and hidden.
        probe.readState(node);
        assertSame(link, probe.target);
        assertEquals(9, probe.value);
        assertEquals(1, probe.hidden);
    }

    @Test
    public void growBufferNeverShrinksAndSlotValuesComeBack() {
        Node node = new Node(2);
        node.refs[0] = new int[12];
        RecordUtil.setSlotValue(node, 2, 42);
        // With 12 ints held, asking for 5 gives 15. A later request for 2 leaves 15, and values[1]
        // records the length.
        GameState.growBuffer(node, 5);
        assertEquals(15, ((int[]) node.refs[0]).length);
        GameState.growBuffer(node, 2);
        assertEquals(15, ((int[]) node.refs[0]).length);
        assertEquals(15, node.values[1]);
        assertEquals(42, RecordUtil.getSlotValue(node, 2));
    }

    @Test
    public void mainAndEffectNodesAreMadeOnceAndShared() {
        Node main = GameState.getMainNode();
        Node effect = GameState.getEffectNode();
        assertSame(main, GameState.getMainNode());
        assertSame(effect, GameState.getEffectNode());
        assertNotSame(main, effect);
    }

    @Test
    public void attachNodePushesAndSendToSlotAttachesTheQueuedNode() {
        Node first = new Node(5);
        Node second = new Node(5);
        // Each push puts the node on top of registry slot 5, with the previous top in the new
        // node's refs[4], and stores the code in registry flags[5].
        RecordUtil.attachNode((byte) 2, first, -2);
        RecordUtil.attachNode((byte) 3, second, -2);
        Node registry = Registry.current();
        assertSame(second, registry.refs[5]);
        assertSame(first, second.refs[4]);
        assertEquals(3, registry.flags[5]);

        // Set on the source so that first can read it through the inherited link once sendToSlot
        // has attached first under second.
        second.refs[3] = "from the source";
        GameState.sendToSlot(0);
        assertEquals(1, registry.flags[5]);
        assertEquals((byte) -117, first.flags[1]);
        assertEquals("from the source", first.getLink(3, true, false));
    }

    @Test
    public void sendToSlotWithNothingQueuedClearsAndDetachesTheSource() {
        Node parent = new Node(5);
        Node sibling = new Node(5);
        Node source = new Node(5);
        sibling.setParent(parent);
        source.setParent(parent);
        assertSame(source, sibling.next());
        Registry.current().refs[5] = source;
        // Source has nothing queued in refs[4], so the slot is emptied and source leaves the
        // parent's chain, ending sibling's chain.
        GameState.sendToSlot(0);
        assertNull(Registry.current().refs[5]);
        assertNull(sibling.next());
    }

    @Test
    public void moveNodeMovesTheSelectionAlongTheChainBothWays() {
        Node parent = new Node(5);
        Node[] chain = {new Node(5), new Node(5), new Node(5)};
        for (int i = 0; i < chain.length; i++) {
            chain[i].setParent(parent);
        }
        chain[0].setSelected(true);
        // Moving forward with -10 leaves only chain[2] selected. Moving back with 10 leaves
        // chain[0] and chain[1] selected and chain[2] not.
        RecordUtil.moveNode(chain[0], chain[2], -10);
        assertEquals(0, chain[0].flags[2]);
        assertEquals(0, chain[1].flags[2]);
        assertEquals(1, chain[2].flags[2]);

        chain[2].setSelected(false);
        RecordUtil.moveNode(chain[2], chain[0], 10);
        assertEquals(1, chain[0].flags[2]);
        assertEquals(1, chain[1].flags[2]);
        assertEquals(0, chain[2].flags[2]);
    }
}
