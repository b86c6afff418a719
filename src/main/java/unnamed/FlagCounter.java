/*
 * Scores a cell 1 when it is flagged and 0 otherwise.
 */
package unnamed;

import mineSweeper.MineField;

public final class FlagCounter
    extends NeighborCounter
{
    public int cellValue(MineField mine)
    {
        return mine.getFlagged() ? 1 : 0;
    }
}
