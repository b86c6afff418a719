package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Random;
import java.util.Vector;

import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import mineSweeper.MineField;

/**
 * One game: the grid of mine fields as a table model, the rules, the clock and the opening of
 * empty areas, at once or one ring of neighbours per timer step
 */
public class MineFieldListener
{
	private MineField[][] fields;
	private int width;
	private int height;
	private Vector listeners = new Vector();
	/** Opened fields with count 0 whose neighbours open in the next step */
	private Vector ring = new Vector();
	private Timer timer;
	private float animationFps = 0;
	private float difficulty = 0;
	private boolean gameOver = false;
	private boolean won = false;
	private long startTime = 0;
	private long endTime = 0;

	private AbstractTableModel model = new AbstractTableModel()
	{
		public int getRowCount()
		{
			return height;
		}

		public int getColumnCount()
		{
			return width;
		}

		public Object getValueAt(int row, int col)
		{
			return fields[row][col];
		}

		public Class getColumnClass(int col)
		{
			return MineField.class;
		}

		// MineCellEditor decides which fields get a button.
		public boolean isCellEditable(int row, int col)
		{
			return true;
		}
	};


	public MineFieldListener(int width, int height, int mines)
	{
		this.width = width;
		this.height = height;
		boolean[] mined = new boolean[width * height];
		Random random = new Random();
		// Draws until that many distinct cells are mined, so mines must not exceed width * height
		// or the loop never ends.
		for (int placed = 0; placed < mines; )
		{
			int i = random.nextInt(mined.length);
			if (!mined[i])
			{
				mined[i] = true;
				placed++;
			}
		}
		fields = new MineField[height][width];
		for (int i = 0; i < mined.length; i++)
			fields[i / width][i % width] = new MineField(this, mined[i]);
		NeighborCounter mineCounter = new NeighborCounter()
		{
			public int cellValue(MineField p)
			{
				return p.getMine() ? 1 : 0;
			}
		};
		// Counts are set only after every mine is placed, since each count reads its neighbours'
		// mines.
		for (int row = 0; row < height; row++)
			for (int col = 0; col < width; col++)
				fields[row][col].setCount(mineCounter.sumNeighbors(row, col, fields));
	}

	public TableModel getModel()
	{
		return model;
	}

	/** The left click on a field */
	public void fieldChanged(MineField f)
	{
		// The field is found by identity; a field not on this board opens nothing, but the board
		// is still redrawn.
		for (int row = 0; row < height; row++)
			for (int col = 0; col < width; col++)
				if (fields[row][col] == f)
					open(row, col);
		afterMove();
	}

	/** Flags a covered field; on an opened number opens or flags its neighbours. -1 is outside */
	public void onRightClick(int row, int col)
	{
		if (gameOver || row < 0 || col < 0)
			return;
		MineField f = fields[row][col];
		if (!f.getRevealed())
			f.toggleFlag();
		else if (new FlagCounter().sumNeighbors(row, col, fields) == f.getCount())
			visitNeighbors(row, col, false);
		else if (new SafeCounter().sumNeighbors(row, col, fields) == f.getCount())
			visitNeighbors(row, col, true);
		afterMove();
	}

	/** Opens a covered, unflagged field; a mine loses the game */
	private void open(int row, int col)
	{
		MineField f = fields[row][col];
		if (gameOver || f.getRevealed() || f.getFlagged())
			return;
		// 0 means not started, so the clock starts on the first opened field, not on a flag.
		if (startTime == 0)
			startTime = System.currentTimeMillis();
		if (f.getMine())
		{
			// Marks the mine that was hit before every field is shown.
			f.setQuestioned(true);
			for (int i = 0; i < width * height; i++)
				fields[i / width][i % width].setRevealed(true);
			endGame(false);
			return;
		}
		f.setRevealed(true);
		// Count-0 fields are queued rather than opened recursively; afterMove or the timer opens
		// their neighbours.
		if (f.getCount() == 0)
			ring.add(new int[] {row, col});
	}

	/** Opens the neighbours of a field, or flags the covered ones */
	private void visitNeighbors(int row, int col, boolean flag)
	{
		for (int r = Math.max(row - 1, 0); r <= Math.min(row + 1, height - 1); r++)
			for (int c = Math.max(col - 1, 0); c <= Math.min(col + 1, width - 1); c++)
				if (!flag)
					open(r, c);
				else if (!fields[r][c].getRevealed())
					fields[r][c].setFlagged(true);
	}

	/** Opens the neighbours of the current ring; those with count 0 make the next ring */
	private void step()
	{
		// A fresh ring is swapped in first, so fields found in this step wait for the next. Opened
		// fields are never queued again, since open skips revealed ones, so the rings run out.
		Vector current = ring;
		ring = new Vector();
		for (int i = 0; i < current.size(); i++)
		{
			int[] p = (int[])current.get(i);
			visitNeighbors(p[0], p[1], false);
		}
	}

	private void afterMove()
	{
		// Without animation the whole area opens within this call.
		if (animationFps <= 0)
		{
			while (!ring.isEmpty())
				step();
		}
		else if (!ring.isEmpty() && (timer == null || !timer.isRunning()))
		{
			// Delay in ms, truncated: 20 fps gives 50 ms, 3 fps gives 333 ms.
			timer = new Timer((int)(1000 / animationFps), new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					step();
					if (ring.isEmpty())
					{
						timer.stop();
						fireGameState(2);
					}
					boardChanged();
				}
			});
			timer.start();
			fireGameState(1);
		}
		boardChanged();
	}

	/** Checks for a win once no area is opening, then tells the table and the listeners */
	private void boardChanged()
	{
		// No win check while a ring is pending, because its fields are still covered.
		if (!gameOver && ring.isEmpty())
		{
			boolean allOpen = true;
			for (int i = 0; i < width * height; i++)
			{
				MineField f = fields[i / width][i % width];
				if (!f.getMine() && !f.getRevealed())
					allOpen = false;
			}
			if (allOpen)
				endGame(true);
		}
		model.fireTableDataChanged();
		fireGameState(0);
	}

	private void endGame(boolean hasWon)
	{
		gameOver = true;
		won = hasWon;
		endTime = System.currentTimeMillis();
	}

	public int getFlagCount()
	{
		int flags = 0;
		for (int i = 0; i < width * height; i++)
			if (fields[i / width][i % width].getFlagged())
				flags++;
		return flags;
	}

	public boolean isGameOver()
	{
		return gameOver;
	}

	public boolean isWon()
	{
		return won;
	}

	/** Time since the first opened field, frozen once the game is over */
	public long getElapsedMillis()
	{
		if (startTime == 0)
			return 0;
		// endTime keeps the value fixed after a win or a loss.
		return (gameOver ? endTime : System.currentTimeMillis()) - startTime;
	}

	public float getDifficulty()
	{
		return difficulty;
	}

	public void setDifficulty(float difficulty)
	{
		this.difficulty = difficulty;
	}

	/** Steps per second for opening empty areas; 0 opens them at once */
	public void setAnimationFps(float fps)
	{
		animationFps = fps;
	}

	public void addGameListener(GameListener l)
	{
		listeners.add(l);
	}

	public void removeGameListener(GameListener l)
	{
		listeners.remove(l);
	}

	private void fireGameState(int state)
	{
		GameEvent e = new GameEvent(this, state);
		// Listeners run synchronously, in the order they were added.
		for (int i = 0; i < listeners.size(); i++)
			((GameListener)listeners.get(i)).onGameState(e);
	}
}
