/*
 * Scores each unrevealed cell 1 and each revealed cell 0.
 */
package unnamed;

import mineSweeper.MineField;

public final class SafeCounter
    extends NeighborCounter
{
    public int cellValue(MineField mine)
    {
        return !mine.getRevealed() ? 1 : 0;
    }
}
