/*
 * Drives a GameBoard through its component tree: child 0 is the BoardPanel holding the table and
 * its game, child 1 a panel with the remaining-mines label and the face button. Left clicks are
 * made by calling notifyListener on a field, right clicks by dispatching mouse presses to the
 * table. Mines are placed at random, so tests locate fields with find instead of fixed positions.
 * game() is read anew each time because the face button replaces the game.
 */
package unnamed;

import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

import mineSweeper.MineField;

import org.junit.Test;

public class GameBoardTest
{
	private GameBoard gameBoard;

	private BoardPanel boardPanel()
	{
		return (BoardPanel)gameBoard.getComponent(0);
	}

	private JTable table()
	{
		return (JTable)boardPanel().getComponent(0);
	}

	private MineFieldListener game()
	{
		return boardPanel().game;
	}

	private MineField field(int row, int col)
	{
		return (MineField)game().getModel().getValueAt(row, col);
	}

	private JButton faceButton()
	{
		// Status panel: child 0 is the remaining-mines label, child 1 the face button.
		return (JButton)((JPanel)gameBoard.getComponent(1)).getComponent(1);
	}

	private String remaining()
	{
		return ((JLabel)((JPanel)gameBoard.getComponent(1)).getComponent(0)).getText();
	}

	/** The first field that is (or is not) a mine, with the given count, or any count for -1 */
	private int[] find(boolean mine, int count)
	{
		// Scans row by row and returns the first match, or null if none fits.
		for (int row = 0; row < table().getRowCount(); row++)
			for (int col = 0; col < table().getColumnCount(); col++)
				if (field(row, col).getMine() == mine && (count < 0 || field(row, col).getCount() == count))
					return new int[] {row, col};
		return null;
	}

	/** A right click as the table receives it, at the centre of a cell */
	private void rightClick(int row, int col)
	{
		// Assumes 16-pixel cells: row 2, col 3 is pressed at x 56, y 40.
		table().dispatchEvent(new MouseEvent(table(), MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
				col * 16 + 8, row * 16 + 8, 1, false, MouseEvent.BUTTON3));
	}

	private int covered()
	{
		int n = 0;
		for (int row = 0; row < table().getRowCount(); row++)
			for (int col = 0; col < table().getColumnCount(); col++)
				n += field(row, col).getRevealed() ? 0 : 1;
		return n;
	}

	@Test
	public void openingANumberOpensOnlyThatField()
	{
		gameBoard = new GameBoard(9, 9, 10);
		int[] p = find(false, 1);
		field(p[0], p[1]).notifyListener();
		assertTrue(field(p[0], p[1]).getRevealed());
		// 81 fields minus the one opened leave 80 covered.
		assertEquals(80, covered());
		assertFalse(game().isGameOver());
		assertTrue(table().isEnabled());
	}

	/** One mine: the count-0 fields form one area, and opening one opens all of it */
	private void assertAreaOpen()
	{
		for (int row = 0; row < 9; row++)
			for (int col = 0; col < 9; col++)
			{
				MineField f = field(row, col);
				assertFalse(f.getMine() && f.getRevealed());
				// Every safe field with count 0 must be open, and no mine may be.
				assertTrue(f.getMine() || f.getCount() > 0 || f.getRevealed());
			}
	}

	@Test
	public void openingAnEmptyAreaOpensItAtOnce()
	{
		gameBoard = new GameBoard(9, 9, 1);
		int[] p = find(false, 0);
		field(p[0], p[1]).notifyListener();
		assertAreaOpen();
		// A loose bound: the area and its numbered border are open.
		assertTrue(covered() < 30);
	}

	@Test
	public void openingEverySafeFieldWins()
	{
		gameBoard = new GameBoard(9, 9, 10);
		// Fields already opened by a spreading area are skipped; the game must not end before the
		// last safe field.
		for (int row = 0; row < 9; row++)
			for (int col = 0; col < 9; col++)
				if (!field(row, col).getMine() && !field(row, col).getRevealed())
				{
					assertFalse(game().isGameOver());
					field(row, col).notifyListener();
				}
		assertTrue(game().isGameOver());
		assertTrue(game().isWon());
		// Only the 10 mines stay covered.
		assertEquals(10, covered());
		assertFalse(table().isEnabled());
	}

	@Test
	public void animatedOpeningRunsOnTheTimerAndKeepsItsSpeedForTheNextGame() throws Exception
	{
		gameBoard = new GameBoard(9, 9, 1);
		// 20 fps gives a timer delay of 1000 / 20 = 50 ms; a new game from the face button must
		// keep it.
		gameBoard.setAnimationFps(20f);
		faceButton().doClick();
		final List states = new Vector();
		game().addGameListener(new GameListener()
		{
			public void onGameState(GameEvent e)
			{
				states.add(Integer.valueOf(e.getState()));
			}
		});
		int[] p = find(false, 0);
		field(p[0], p[1]).notifyListener();
		assertTrue(states.contains(Integer.valueOf(1)));
		// Right after the click only that field is open, since the area opens on the timer's
		// steps.
		assertEquals(80, covered());
		// Polls up to about five seconds for state 2, which is fired when no ring is left.
		for (int i = 0; i < 100 && !states.contains(Integer.valueOf(2)); i++)
			Thread.sleep(50);
		assertTrue(states.contains(Integer.valueOf(2)));
		assertAreaOpen();
	}

	@Test
	public void losingShowsEverythingStopsTheClockAndRestartingResets() throws Exception
	{
		gameBoard = new GameBoard(9, 9, 10);
		// The clock reads 0 until the first field opens.
		assertEquals(0, game().getElapsedMillis());
		int[] p = find(true, -1);
		field(p[0], p[1]).notifyListener();
		// The hit mine is marked questioned and all fields are revealed.
		assertTrue(field(p[0], p[1]).getQuestioned());
		assertEquals(0, covered());
		assertTrue(game().isGameOver());
		assertFalse(game().isWon());
		assertFalse(table().isEnabled());
		// The clock stays frozen after the game ends.
		long elapsed = game().getElapsedMillis();
		Thread.sleep(20);
		assertEquals(elapsed, game().getElapsedMillis());
		// right clicks are ignored now
		rightClick(0, 0);
		assertEquals(0, game().getFlagCount());

		MineFieldListener lost = game();
		faceButton().doClick();
		assertNotSame(lost, game());
		assertSame(game().getModel(), table().getModel());
		assertTrue(table().isEnabled());
		assertEquals(81, covered());
		// A new game shows its 10 mines with no flags, padded to three digits.
		assertEquals("010", remaining());
	}

	@Test
	public void flagsFollowTheCounterBelowZeroAndOutsideClicksAreIgnored()
	{
		gameBoard = new GameBoard(9, 9, 1);
		rightClick(0, 0);
		assertTrue(field(0, 0).getFlagged());
		rightClick(0, 0);
		assertFalse(field(0, 0).getFlagged());
		for (int col = 0; col < 4; col++)
			rightClick(1, col);
		// Four flags with one mine leave 1 - 4 = -3.
		assertEquals("-03", remaining());
		MineField[][] corner = {{field(0, 0), field(0, 1)}, {field(1, 0), field(1, 1)}};
		// In the 2 by 2 corner, (1,0) and (1,1) are flagged, giving 2.
		assertEquals(2, new FlagCounter().sumNeighbors(0, 0, corner));
		// below and right of the cells the table reports -1
		rightClick(20, 20);
		// The flag count stays at 4.
		assertEquals(4, game().getFlagCount());
	}

	@Test
	public void rightClickOnANumberOpensOrFlagsItsNeighbours()
	{
		// flags enough: the other covered neighbours open
		gameBoard = new GameBoard(9, 9, 1);
		int[] mine = find(true, -1);
		// The field above the mine, or below it for a mine in row 0, is a safe neighbour with
		// count 1.
		int row = mine[0] == 0 ? 1 : mine[0] - 1;
		int col = mine[1];
		field(row, col).notifyListener();
		rightClick(mine[0], mine[1]);
		rightClick(row, col);
		int other = mine[1] == 0 ? 1 : mine[1] - 1;
		// (row, other) is next to the number and not in the mine's row, so it is safe and must
		// have opened.
		assertTrue(field(row, other).getRevealed());
		assertTrue(game().isWon() || !game().isGameOver());

		// only as many covered neighbours as the count: they are flagged
		gameBoard = new GameBoard(9, 9, 1);
		mine = find(true, -1);
		row = mine[0] == 0 ? 1 : mine[0] - 1;
		col = mine[1];
		for (int r = Math.max(row - 1, 0); r <= Math.min(row + 1, 8); r++)
			for (int c = Math.max(col - 1, 0); c <= Math.min(col + 1, 8); c++)
				field(r, c).setRevealed(!field(r, c).getMine());
		rightClick(row, col);
		assertTrue(field(mine[0], mine[1]).getFlagged());
		// One mine minus one flag shows 000.
		assertEquals("000", remaining());
		assertFalse(game().isGameOver());
	}
}
