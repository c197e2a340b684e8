/**
 * The type of GameState.handler.
 */
public interface Callback {
}
