package unnamed;

import java.util.EventObject;

/**
 * A change of a game: 0 board or game state changed, 1 animated opening started, 2 it ended
 */
public class GameEvent extends EventObject
{
	private int state;


	public GameEvent(MineFieldListener source, int state)
	{
		super(source);
		// Kept as given; values other than 0, 1 and 2 are not rejected.
		this.state = state;
	}

	public int getState()
	{
		return state;
	}
}
