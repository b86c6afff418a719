package unnamed;

import mineSweeper.MineField;

/**
 * Sums cellValue over the up to eight cells around a point, clipped at the grid edges.
 */
public abstract class NeighborCounter {

  /**
   * Sum the neighboring values.  The value sampled
   * is the value produced by cellValue.
   */
  public int sumNeighbors(int x, int y, MineField[][] vals) {
    // An empty grid, or one with empty rows, sums to zero without reading any cell.
    int ei = vals.length - 1;
    if (ei < 0)
      return 0;
    int ej = vals[0].length - 1;
    if (ej < 0)
      return 0;
    int sum = 0;
    // The row above, as far as it exists; x is put back so the next block starts from the same
    // row.
    if (x > 0) {
      --x; // move up.
      if (y > 0) 
        sum += cellValue(vals[x][y - 1]);
      sum += cellValue(vals[x][y]);
      if (y < ej)
        sum += cellValue(vals[x][y + 1]);
      ++x; // restore original.
    }
    if (x < ei) {
      ++x; // move down.
      if (y > 0) 
        sum += cellValue(vals[x][y - 1]);
      sum += cellValue(vals[x][y]);
      if (y < ej)
        sum += cellValue(vals[x][y + 1]);
      --x; // restore orig.
    }
    // Only the left and right neighbours are read here; the centre cell is never counted.
    if (y > 0) 
      sum += cellValue(vals[x][y - 1]);
    if (y < ej)
      sum += cellValue(vals[x][y + 1]);
    return sum;
  }

  /**
   * Sub-classes implement this to gather the
   * actual value of cell.
   */
  public abstract int cellValue(MineField p);

}
