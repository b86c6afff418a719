/*
 * Assembles one playing area: a top row with a remaining-mines counter, a reset button and a time
 * display, above a BoardPanel. The board holds the current MineFieldListener and swaps it for a
 * fresh one on restart, keeping size, mine count, difficulty and animation speed, while a single
 * GameListener moves from game to game. Game events and a 200 ms Swing timer drive refreshCounters
 * and updateTime. These update the labels and, once a game is over, show the won or lost icon and
 * disable the board.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.metal.MetalButtonUI;

import mineSweeper.MineField;
import mineSweeper.MineResources;

public class GameBoard extends JPanel
{
	private static Border labelBorder = new CompoundBorder(new LineBorder(new Color(102,102,102),1),
														   new EmptyBorder(1,5,1,5));
	private static Color labelBackground = new Color(0x33,0x00,0x00);
	private static Color labelForeground = new Color(0xff,0x00,0x00);
	private static Font labelFont = new Font("SansSerif",Font.BOLD,14);

	private BoardPanel board;
	private MineFieldListener game;
	private GameListener gameListener;
	private JLabel remainingLabel = new JLabel();
	private JLabel timeLabel = new JLabel();
	private JButton resetButton = new JButton();
	private int buttonSize = 16;
	private int width;
	private int height;
	private int mineCount;
	/**
	 * Remembered so each game built by newGame starts with the last chosen speed; 0 until
	 * setAnimationFps is called.
	 */
	private float animationFps;


	public GameBoard(int w, int h, int m)
	{
		width = w;
		height = h;
		mineCount = m;

		initResetButton();
		setButtonState(1);
		JPanel p = new JPanel();
		p.setLayout (new FlowLayout (FlowLayout.CENTER, 10, 3));
		p.add (remainingLabel);
		p.add (resetButton);
		p.add (timeLabel);
		
		styleLabel (remainingLabel, "Playground.lblDisplayRemaining.tooltip");
		remainingLabel.setText("000");
		// Freezing the preferred size at the width of three digits keeps the label from resizing
		// as the count changes.
		remainingLabel.setPreferredSize(remainingLabel.getPreferredSize());
		styleLabel (timeLabel, "Playground.lblDisplayTime.tooltip");

		// The listener must exist before newGame registers it, and the game must exist before
		// BoardPanel reads its model.
		createListener();
		newGame();
		board = new BoardPanel(game, buttonSize);
		// tooltips only once the game is over
		board.registerRenderer(MineField.class, new MineFieldRenderer()
		{
			public String getToolTipText()
			{
				return GameBoard.this.game.isGameOver() ? super.getToolTipText() : null;
			}

		});
		setLayout(new BorderLayout());
		add("Center", board);
		add("North", p);
		refreshCounters ();
		new javax.swing.Timer (200, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				updateTime ();
			}
		}).start();
	}

	private void initResetButton()
	{
		resetButton.setUI (new MetalButtonUI()
		{
	    	// Replaces Metal's pressed painting: shifts the graphics by one pixel while the button
	    	// is pressed or armed, so the icon painted afterwards appears pushed in.
	    	public void paintButtonPressed(Graphics g, AbstractButton b)
			{
		        ButtonModel m = b.getModel();
		        if ( m == null )
					return;
		        if ( m.isArmed() || m.isPressed() )
					g.translate(1, 1);           
			}
		} );
		resetButton.setAction( new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
                GameBoard.this.restartGame();
			}
		});
		resetButton.setToolTipText(MineResources.getText("Playground.playAgain.tooltip"));
		resetButton.setFocusPainted(false);
		resetButton.setBorder (new EmptyBorder(1, 1, 1, 1));
		resetButton.setOpaque (false);
		resetButton.setRolloverIcon(MineResources.newGameIcon);
		resetButton.setPressedIcon(MineResources.newGameIcon);
	}

	private void styleLabel(JLabel l, String key)
	{
		l.setBorder(labelBorder);
		l.setForeground(labelForeground);
		l.setBackground(labelBackground);
		l.setOpaque(true);
		l.setFont(labelFont);
		l.setToolTipText(MineResources.getText(key));
	}

	private void updateTime()
	{
		timeLabel.setText(formatTime(game.getElapsedMillis() / 1000));
	}

    private void refreshCounters()
	{
		// Shows mines minus flags, which goes negative when more fields are flagged than there are
		// mines: 10 mines and 12 flags show -02.
		remainingLabel.setText(formatTime(mineCount - game.getFlagCount()));
		if (game.isGameOver())
		{
			if (game.isWon())
				setButtonState(2);
			else
				setButtonState(0);
			board.setEnabled(false);
		}
		updateTime();
	}

	/**
	 * Pads non-negative values to at least three digits and negative values to two digits after
	 * the minus sign: 7 gives 007, 150 gives 150, -3 gives -03, -12 gives -12.
	 */
	private String formatTime(long lTime)
	{
		if (lTime < 0)
		{
			return new StringBuffer ("-").append((-lTime < 10 ? "0" : "")).append((-lTime)).toString();
		}
		else
		{
			return new StringBuffer ( (lTime < 100 ? "0" : "")).append((lTime < 10 ? "0" : "")).append(lTime).toString();
		}
	}

	/**
	 * Starts a new game on the same board
	 */
	public void restartGame()
	{
		// Clears any wait cursor left from the previous game.
		board.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		newGame();
		board.setEnabled(true);
		board.setGame(game);
		setButtonState(1);
	   	refreshCounters();
	}

	/**
	 * Replaces the game, keeping the listener and the difficulty
	 */
	private void newGame()
	{
		if (game != null)
			game.removeGameListener(gameListener);
		// Reads the difficulty before the old game is replaced; the first game starts at 0.
		float t = (game == null) ? 0 : game.getDifficulty();
		game = new MineFieldListener(width, height, mineCount);
		game.addGameListener(gameListener);
		game.setDifficulty(t);
		game.setAnimationFps(animationFps);
	}


	/** Creates the listener reacting to the game's events */
	private void createListener()
	{
		gameListener = new GameListener()
		{
			public void onGameState(GameEvent e)
			{
				// State 0 refreshes the counters and the state icon; states 1 and 2 set the wait
				// and default cursor on the board, and other values are ignored.
				switch (e.getState())
				{
					case 0:
						refreshCounters ();
						break;
					case 1:
						board.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						break;
					case 2:
						board.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						break;
				}
			}
		};
	}

    public void setDifficulty(float difficulty)
	{
		game.setDifficulty(difficulty);
    }

	/** Steps per second for opening empty areas, kept for the next games */
	public void setAnimationFps(float fps)
	{
		animationFps = fps;
		game.setAnimationFps(fps);
	}

	private void setButtonState(int state)
	{
		Icon i = null;
		switch (state)
		{
			case 1:
				i = MineResources.newGameIcon;
				break;
			case 2: 
				i = MineResources.wonIcon;
				break;
			case 0: 
				i = MineResources.lostIcon;
				break;
			// Only 1 (new game), 2 (won) and 0 (lost) are valid, matching the callers in
			// refreshCounters and restartGame.
			default: throw new IllegalArgumentException("in function setButtonState");
		}
		resetButton.setIcon(i);
	}

}
