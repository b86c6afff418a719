/*
 * Tests the whole application through its Swing frame: before each test the settings file in the
 * home folder is deleted, each test starts a MineSweeper, reaches the board's table and game
 * through fixed component indexes, finds menu items by their label text, and every window is
 * disposed afterwards. Settings written through SettingsStore are expected to be applied at the
 * next start. Quitting runs in a child VM whose settings file is read back. Modal dialogs are
 * opened from the event thread while the test thread polls for them.
 */
package mineSweeper;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import unnamed.AboutDialog;
import unnamed.BoardPanel;
import unnamed.MineFieldListener;
import unnamed.MineFieldRenderer;
import unnamed.SettingsStore;

public class MineSweeperTest
{
	/**
	 * The settings file is deleted before each test, so every start sees no stored settings unless
	 * a test writes them first.
	 */
	private static final File settingsFile = new File(System.getProperty("user.home"), ".jMineSweeper.properties");
	private MineSweeper app;

	@Before
	public void noSettings()
	{
		// The home folder is created if absent, so later saves into it can succeed; delete just
		// returns false when there is no file.
		settingsFile.getParentFile().mkdirs();
		settingsFile.delete();
	}

	@After
	public void closeWindows()
	{
		// Window.getWindows lists every window of this VM, including dialogs, so frames from one
		// test do not linger into the next.
		for (Window w : Window.getWindows())
			w.dispose();
	}

	private JTable table()
	{
		// The board's first child is a container whose first child is the table.
		return (JTable)((Container)app.board.getComponent(0)).getComponent(0);
	}

	private MineFieldListener game()
	{
		return ((BoardPanel)app.board.getComponent(0)).game;
	}

	private JMenuItem item(Container menu, String label)
	{
		// A JMenu keeps its items in its popup menu, so getComponents on it would not list them
		// and getMenuComponents is needed; the menu bar itself lists its menus as components.
		Component[] items = menu instanceof JMenu ? ((JMenu)menu).getMenuComponents() : menu.getComponents();
		for (Component c : items)
		{
			if (c instanceof JMenuItem && label.equals(((JMenuItem)c).getText()))
				return (JMenuItem)c;
			// Submenus are searched depth first; the first item whose text matches wins, and null
			// means no match.
			JMenuItem found = c instanceof JMenu ? item((JMenu)c, label) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private JMenuItem item(String label)
	{
		return item(app.frame.getJMenuBar(), label);
	}

	@Test
	public void startShowsTheFrameWithBothMenusAndThePreselectedBoard()
	{
		app = new MineSweeper();
		assertTrue(app.frame.isShowing());
		assertEquals(MineResources.getText("Main.MenuItem.Spiel"), app.frame.getJMenuBar().getMenu(0).getText());
		assertEquals(MineResources.getText("Main.MenuItem.Info"), app.frame.getJMenuBar().getMenu(1).getText());
		assertSame(app.board, app.frame.getContentPane().getComponent(0));
		// With no stored settings the board starts at 16 by 16.
		assertEquals(16, table().getRowCount());
		assertEquals(16, table().getColumnCount());
	}

	@Test
	public void storedSettingsAreAppliedAtTheNextStart()
	{
		Properties settings = new Properties();
		// FieldSize is width x height x mines, so 30x16x99 gives 30 columns and 16 rows.
		settings.setProperty("FieldSize", "30x16x99");
		settings.setProperty("AnimationSPS", "10");
		settings.setProperty("Eggs", "1");
		settings.setProperty("ShowFlat", "1");
		SettingsStore.storeProperties(settings);
		app = new MineSweeper();
		assertEquals(30, table().getColumnCount());
		assertEquals(16, table().getRowCount());
		assertTrue(item(MineSweeper.getSizeLabel(30, 16, 99)).isSelected());
		// The stored speed of 10 is expected to select the slow item, whose label carries an fps
		// suffix after two spaces.
		assertTrue(item(MineSweeper.getMenuLabel("Anim.Slow") + "  (1 fps)").isSelected());
		assertTrue(MineSweeper.getEggsItem(app).isSelected());
		assertTrue(MineSweeper.getFlatItem(app).isSelected());
		assertTrue(MineFieldRenderer.showEggs);
		assertFalse(MineFieldRenderer.isUseBevel());
	}

	/** Quits in a VM of its own, since quitting ends the VM */
	public static class QuitAfterTurningEggsOn
	{
		public static void main(String[] args)
		{
			MineSweeper app = new MineSweeper();
			MineSweeper.getEggsItem(app).doClick();
			MineSweeper.quit(app);
		}
	}

	@Test
	public void quitSavesTheSettings() throws Exception
	{
		// Runs the same java binary with the same class path and home folder, so the child writes
		// the very file read below; inheritIO shows its output here.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Duser.home=" + System.getProperty("user.home"),
				QuitAfterTurningEggsOn.class.getName()).inheritIO().start();
		assertEquals(0, p.waitFor());
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream(settingsFile))
		{
			saved.load(in);
		}
		// Defaults plus the eggs item clicked once: 16x16x40, speed 100, Eggs 1, ShowFlat 0.
		assertEquals("16x16x40", saved.getProperty("FieldSize"));
		assertEquals("100", saved.getProperty("AnimationSPS"));
		assertEquals("1", saved.getProperty("Eggs"));
		assertEquals("0", saved.getProperty("ShowFlat"));
	}

	@Test
	public void gameMenuItemsStartGamesChangeTheSizeAndTheView()
	{
		app = new MineSweeper();
		MineFieldListener played = game();
		// Flags a field, so a flag count of 0 below shows the new game starts fresh.
		played.onRightClick(0, 0);
		item(MineSweeper.getMenuLabel("Neu")).doClick();
		assertNotSame(played, game());
		// The table must be switched to the new game's model.
		assertSame(game().getModel(), table().getModel());
		assertEquals(0, game().getFlagCount());

		item(MineSweeper.getSizeLabel(9, 9, 16)).doClick();
		assertEquals(9, table().getColumnCount());
		assertEquals(9, table().getRowCount());
		// 16 cells of 16 pixels are 256, so a narrower frame shows it was resized for the 9 by 9
		// board.
		assertTrue(app.frame.getWidth() < 16 * 16);

		// The renderer flags are static and keep their value across tests, so each is compared
		// with its value before the click.
		boolean bevel = MineFieldRenderer.isUseBevel();
		item(MineSweeper.getMenuLabel("ShowFlat")).doClick();
		assertEquals(!bevel, MineFieldRenderer.isUseBevel());
		boolean eggs = MineFieldRenderer.showEggs;
		item(MineSweeper.getMenuLabel("Ei_statt_Mine")).doClick();
		assertEquals(!eggs, MineFieldRenderer.showEggs);
	}

	/** Opens a modal dialog through its Info menu item and waits until it shows */
	private JDialog openDialog(String key) throws Exception
	{
		final JMenuItem item = item(MineSweeper.getMenuLabel(key));
		// A modal dialog blocks doClick until it closes, so the click is posted to the event
		// thread and this thread polls.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				item.doClick();
			}
		});
		// Polls up to 100 times, sleeping 50 ms after each pass (about five seconds), for the
		// first showing JDialog.
		for (int i = 0; i < 100; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					return (JDialog)w;
		fail("no dialog");
		return null;
	}

	/**
	 * Depth first search for the first component of the given type, or null.
	 */
	private Component find(Container c, Class type)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				return child;
			Component found = child instanceof Container ? find((Container)child, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void helpShowsTheHelpPage() throws Exception
	{
		app = new MineSweeper();
		JDialog help = openDialog("Help");
		assertEquals(MineResources.getText("Main.Help.Title"), help.getTitle());
		JEditorPane page = (JEditorPane)find(help, JEditorPane.class);
		// Waits up to about five seconds for the page text to contain the heading before
		// asserting.
		for (int i = 0; i < 100 && !page.getText().contains("How to play"); i++)
			Thread.sleep(50);
		assertTrue(page.getText().contains("How to play"));
		assertFalse(page.getText().contains("Could not load"));
	}

	@Test
	public void aboutShowsItsTextsAndOkClosesIt() throws Exception
	{
		app = new MineSweeper();
		final AboutDialog about = (AboutDialog)openDialog("About");
		assertEquals(MineResources.getText("AboutBox.Titel"), about.getTitle());
		assertEquals(MineResources.getText("AboutBox.Text"), ((JLabel)find(about, JLabel.class)).getText());
		// Clicked on the event thread and waited for, so the dialog is closed before isShowing is
		// checked.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				about.okButton.doClick();
			}
		});
		assertFalse(about.isShowing());
	}
}
