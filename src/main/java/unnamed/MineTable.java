package unnamed;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class MineTable extends JTable {

  // specify a column width.
  private int columnWidth;

  public MineTable(TableModel tm, int columnWidth) {
    super(tm);
    this.columnWidth = columnWidth;
    // With auto resize off, columns keep their fixed square width and are never squeezed to fit
    // the viewport.
    setAutoResizeMode(JTable.AUTO_RESIZE_OFF); // all columns useful.
    // Zero spacing and hidden grid lines let the renderer's own borders draw the cell edges.
    setIntercellSpacing(new Dimension(0, 0));
    setShowHorizontalLines(false);
    setShowVerticalLines(false);
    setColumnSelectionAllowed(false);
    setRowSelectionAllowed(false);
    setColumnWidth(columnWidth);
  }

  /**
   * Creates default columns for the receiver from
   * the model data.  And set their widths.
   * This is overriden so we can set the column width.
   */
  public void createDefaultColumnsFromModel() {
    TableModel m = this.getModel(); // model.
    if (m == null)
      return;
    TableColumnModel cm = this.getColumnModel();
    // remove default columns.
    while (cm.getColumnCount() > 0)
      cm.removeColumn(cm.getColumn(0));
    for (int i = 0; i < m.getColumnCount(); i++) {
      TableColumn newColumn = new TableColumn(i, columnWidth);
      newColumn.setMinWidth(columnWidth);
      addColumn(newColumn);
    }
  }

  /**
   * Set the cell size for each cell (square cells).
   */
  public void setColumnWidth(int width) {
    // Guarded because this may run before a column model exists.
    TableColumnModel cm = this.getColumnModel();
    if (cm == null)
      return;
    this.columnWidth = width;
    // Row height matches the width so every cell is square.
    this.setRowHeight(columnWidth);
    for (int i = getColumnCount() - 1; i >= 0; --i) {
      TableColumn tc = cm.getColumn(i);
      tc.setMinWidth(columnWidth);
      tc.setPreferredWidth(columnWidth);
    }
  }


}
