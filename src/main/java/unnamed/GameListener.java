/*
 * Callback through which a game reports each change of state.
 */
package unnamed;

public interface GameListener
{
	public void onGameState(GameEvent e);
}
