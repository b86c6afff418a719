package unnamed;

import mineSweeper.MineField;

public final class FlagCounter
    extends NeighborCounter
{
    /**
     * Counts a neighbor as 1 when it holds a mine.
     */
    public int cellValue(MineField mine)
    {
        return mine.getMine() ? 1 : 0;
    }
}
