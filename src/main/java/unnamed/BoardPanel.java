/*
 * Wraps the MineTable of a game in a bordered panel. Left clicks reach fields through the
 * registered MineCellEditor. Right clicks are caught by a mouse listener and passed to the current
 * game as a row and column. setGame swaps the model, so the same table serves each new game.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import mineSweeper.MineField;

public class BoardPanel
    extends JPanel
{
	private MineTable table;
	public MineFieldListener game;


	public BoardPanel(final MineFieldListener game, int cellSize)
	{
		super(new BorderLayout());
		this.game = game;
		this.table = new MineTable(game.getModel(), cellSize);
		registerRenderer(MineField.class, new MineFieldRenderer());
		registerEditor(MineField.class, new MineCellEditor());

		// right clicks go to the current game
		table.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				Object o = e.getSource();
				if (!(o instanceof JTable)) 
					return;

				JTable table = (JTable)o;
				if (SwingUtilities.isRightMouseButton(e))
				{
					if (table.isEnabled())
					{
						int row = table.rowAtPoint(e.getPoint());
						int col = table.columnAtPoint(e.getPoint());
						// Uses the field rather than the constructor parameter, so after setGame
						// the click reaches the new game; a point outside the table yields -1 from
						// rowAtPoint or columnAtPoint and is passed on as is.
						BoardPanel.this.game.onRightClick(row, col);
					}
				} 
			}
		});
 
		add(table);
		setBorder(new MatteBorder(1, 1, 0, 0, MineFieldRenderer.borderGray));
	} 

	public void registerEditor(Class type, TableCellEditor editor)
	{
		table.setDefaultEditor(type, editor);
	}

	public void registerRenderer(Class type, TableCellRenderer renderer)
	{
		table.setDefaultRenderer(type, renderer);
	}

	/** The table takes the panel's state, so a disabled board ignores clicks */
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		table.setEnabled(enabled);
	}

	/** Switches to another game and shows its model */
	public void setGame(MineFieldListener p)
	{
		game = p;
		table.setModel(p.getModel());
	}
}
