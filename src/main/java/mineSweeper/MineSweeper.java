/*
 * Main program: it sets the look and feel, loads saved settings, builds the frame, actions and
 * menus, and then applies the settings by selecting and firing menu items before it centres and
 * shows the window. Board size and animation speed live in two radio button groups, and the action
 * of the selected item in each holds the value. newBoard replaces the board and takes its fps from
 * the animation group. Closing the window or choosing quit writes the selected values back to the
 * settings and exits. Actions must exist before buildMenu runs, and menu items must exist before
 * the settings are applied.
 */
package mineSweeper;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import unnamed.AboutDialog;
import unnamed.AppTheme;
import unnamed.GameBoard;
import unnamed.HelpDialog;
import unnamed.MineFieldRenderer;
import unnamed.SettingsStore;

public class MineSweeper {

    /**
     * Public so that the action classes can reach them. board is replaced on every call to
     * newBoard.
     */
    public JFrame frame;
    public GameBoard board;

    private MenuAction newGameAction;
    private MenuAction eggsAction;
    private JCheckBoxMenuItem eggsItem;
    private MenuAction flatAction;
    private JCheckBoxMenuItem flatItem;
    /**
     * The selected item of each group is what saveAndExit stores and what newBoard reads for
     * speed.
     */
    private ButtonGroup fieldSizeGroup = new ButtonGroup();
    private ButtonGroup animationGroup = new ButtonGroup();
    private MenuAction animNoneAction;
    private MenuAction animFastAction;
    private MenuAction animMediumAction;
    private MenuAction animSlowAction;
    private MenuAction animSnailAction;
    private MenuAction sizeBeginnerAction;
    private MenuAction sizeIntermediateAction;
    private MenuAction sizeExpertAction;
    private MenuAction quitAction;
    private MenuAction helpAction;
    private MenuAction aboutAction;

    /**
     * Uses the default locale and formats the fps shown in animation labels.
     */
    private NumberFormat numberFormat = NumberFormat.getInstance();

    private Properties settings = new Properties();

    /**
     * Entry point for the application.
     *
     * @param args unused
     */
    public static void main(String[] args) throws Exception {
        // The theme is set before the Metal look and feel is installed so that the look and feel
        // picks it up.
        MetalLookAndFeel.setCurrentTheme(new AppTheme());
        try {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception e) {
            // A failed look-and-feel change is only printed, and the game still starts.
            e.printStackTrace();
        }
        new MineSweeper();
    }

    /**
     * Construct a new MineSweeper and apply the current settings.
     */
    public MineSweeper() {
        // Read current settings
        SettingsStore.loadProperties(settings);
        // Build ourselves a frame
        buildFrame();
        // Create app-wide actions
        createActions();
        // Build the menu
        buildMenu();
        // Apply settings
        selectByValue(fieldSizeGroup, settings.getProperty("FieldSize", "16x16x16"));
        // Fires the selected size action, which builds the first board. newBoard reads the fps
        // from the animation group, and buildMenu has already given that group a selection.
        activateSelection(fieldSizeGroup);
        // The stored value is tenths of fps, so the default "100" selects the 10 fps item.
        // Activating it then sets that speed on the board just built.
        selectByValue(animationGroup, settings.getProperty("AnimationSPS", "100"));
        activateSelection(animationGroup);
        // Flags are stored as "1" or "0", and any other value counts as off.
        eggsItem.setSelected(String.valueOf(1).equals(settings.getProperty("Eggs", String.valueOf(0))));
        // setSelected does not fire the action, so it is run by hand with a null event. The
        // handler reads the item's state, not the event.
        eggsItem.getAction().actionPerformed(null);
        flatItem.setSelected(String.valueOf(1).equals(settings.getProperty("ShowFlat", String.valueOf(0))));
        flatItem.getAction().actionPerformed(null);
        // Position and show the frame
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the frame on the screen. newBoard has already packed it to the board's size.
        frame.setLocation((screenSize.width - frame.getWidth()) / 2, (screenSize.height - frame.getHeight()) / 2);
        frame.show();
    }

    private void buildMenu() {
        JMenuBar menu = new JMenuBar();
        frame.setJMenuBar(menu);

        // Game menu
        JMenu gameMenu = new JMenu(menuLabel("Spiel"));
        gameMenu.setMnemonic(menuMnemonic("Spiel"));
        menu.add(gameMenu);
        newGameAction.addToMenu(gameMenu);

        // View submenu
        JMenu viewMenu = new JMenu(menuLabel("View"));
        viewMenu.setMnemonic(menuMnemonic("View"));
        // The check box items are kept in fields because the flat and egg actions read their
        // selection state.
        flatItem = new JCheckBoxMenuItem(flatAction);
        viewMenu.add(flatItem);
        eggsItem = new JCheckBoxMenuItem(eggsAction);
        viewMenu.add(eggsItem);
        gameMenu.addSeparator();
        gameMenu.add(viewMenu);

        // Animation submenu
        JMenu animateMenu = new JMenu(menuLabel("Animate"));
        animateMenu.setMnemonic(menuMnemonic("Animate"));
        // The None item is kept so that it can be the initial selection.
        AbstractButton item = animNoneAction.addToMenu(animateMenu);
        animFastAction.addToMenu(animateMenu);
        animMediumAction.addToMenu(animateMenu);
        animSlowAction.addToMenu(animateMenu);
        animSnailAction.addToMenu(animateMenu);
        // Preselecting None means the animation group has a selection before the first board is
        // built.
        animationGroup.setSelected(item.getModel(), true);
        gameMenu.add(animateMenu);

        gameMenu.addSeparator();
        sizeBeginnerAction.addToMenu(gameMenu);
        item = sizeIntermediateAction.addToMenu(gameMenu);
        sizeExpertAction.addToMenu(gameMenu);
        // Intermediate is the default size. A stored FieldSize that matches another item replaces
        // it in the constructor.
        fieldSizeGroup.setSelected(item.getModel(), true);

        gameMenu.addSeparator();
        quitAction.addToMenu(gameMenu);

        // Info menu
        JMenu infoMenu = new JMenu(menuLabel("Info"));
        infoMenu.setMnemonic(menuMnemonic("Info"));
        menu.add(infoMenu);
        helpAction.addToMenu(infoMenu);
        aboutAction.addToMenu(infoMenu);
    }

    private void buildFrame() {
        frame = new JFrame(MineResources.getText("Main.Form.Title"));
        frame.setIconImage(MineResources.frameIcon);
        frame.setFont(new Font("Helvetica", Font.PLAIN, 12));
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                /* Close the program (= save settings + exit) */
                quit(MineSweeper.this);
            }
        });
    }

    private void saveAndExit() {
        // The casts require each group to hold a selection and to contain only AnimationAction or
        // BoardSizeAction items respectively.
        settings.put("AnimationSPS", ((AnimationAction)getSelected(animationGroup).getAction()).getSettingValue());
        settings.put("FieldSize", ((BoardSizeAction)getSelected(fieldSizeGroup).getAction()).getSettingValue());
        settings.put("Eggs", MineFieldRenderer.showEggs ? "1" : "0");
        // Flat display means no bevel, so "1" is written when bevels are off.
        settings.put("ShowFlat", MineFieldRenderer.isUseBevel() ? "0" : "1");
        SettingsStore.storeProperties(settings);
        // Exits only after the settings have been stored.
        System.exit(0);
    }

    private void newBoard(int width, int height, int mines) {
        // The speed is read before the new board exists, so the chosen speed carries over when the
        // size changes.
        float fps = ((AnimationAction)getSelected(animationGroup).getAction()).getFps();
        board = new GameBoard(width, height, mines);
        board.setAnimationFps(fps);
        frame.getContentPane().removeAll();
        frame.getContentPane().add(board);
        // The frame is packed while resizable and again after it is fixed, so it fits the new
        // board in both states.
        frame.setResizable(true);
        frame.pack();
        frame.setResizable(false);
        frame.pack();
    }

    private static void activateSelection(ButtonGroup group) {
        // Falls back to the first item when nothing is selected. An empty group would throw here,
        // because nextElement has no element to return.
        if (getSelected(group) == null) {
            // Select the first one
            ((AbstractButton)group.getElements().nextElement()).setSelected(true);
        }
        // Runs the chosen action with a null event. The constructor uses this to apply restored
        // settings.
        getSelected(group).getAction().actionPerformed(null);
    }

    private static AbstractButton getSelected(ButtonGroup group) {
        // A linear scan that returns the first selected button, or null when none is selected.
        Enumeration en = group.getElements();
        while (en.hasMoreElements()) {
            AbstractButton item = (AbstractButton)en.nextElement();
            if (item.isSelected()) {
                return item;
            }
        }
        return null;
    }

    private static void selectByValue(ButtonGroup group, String value) {
        Enumeration en = group.getElements();
        while (en.hasMoreElements()) {
            AbstractButton item = (AbstractButton)en.nextElement();
            String itemValue = ((MenuAction)item.getAction()).getSettingValue();
            // An item is set selected only on an exact match, and a null value matches nothing.
            item.setSelected((value != null) && value.equals(itemValue));
        }
    }

    // ACTION DEFINITIONS

    private void createActions() {

        newGameAction = new MenuAction(this,menuLabel("Neu"), "", menuMnemonic("Neu")) {
            public void actionPerformed(ActionEvent e) {
                // Start a new game
                board.restartGame();
            }
        };
        // Added before buildMenu so that applyAccelerator finds the key when the action is placed
        // in the menu.
        newGameAction.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke("control N"));

        eggsAction = new MenuAction(this,menuLabel("Ei_statt_Mine"), "", menuMnemonic("Ei_statt_Mine")) {
            // Reads the check box instead of the event, so the constructor can call it with null
            // after restoring the setting. The repaint shows the change at once.
            public void actionPerformed(ActionEvent e) {
                // Toggle egg/mine display mode
                MineFieldRenderer.showEggs = eggsItem.isSelected();
                frame.repaint();
            }
        };

        flatAction = new MenuAction(this,menuLabel("ShowFlat"), "", menuMnemonic("ShowFlat")) {
            // Bevels are turned off when flat mode is checked.
            public void actionPerformed(ActionEvent e) {
                // Toggle flat display mode
                MineFieldRenderer.setUseBevel(!flatItem.isSelected());
                frame.repaint();
            }
        };

        // The None entry uses 0 fps, which also drops the fps suffix from its label.
        animNoneAction = new AnimationAction(this, "None", 0f);
        animFastAction = new AnimationAction(this, "Fast", 10f);
        animMediumAction = new AnimationAction(this, "Medium", 5f);
        animSlowAction = new AnimationAction(this, "Slow", 1f);
        animSnailAction = new AnimationAction(this, "Snail", 0.2f);

        // The arguments are width, height, mines and mnemonic. For example, the intermediate item
        // saves as "16x16x40".
        sizeBeginnerAction = new BoardSizeAction(this, 9, 9, 16, '9');
        sizeIntermediateAction = new BoardSizeAction(this, 16, 16, 40, '1');
        sizeExpertAction = new BoardSizeAction(this, 30, 16, 99, '3');

        quitAction = new MenuAction(this,menuLabel("Beenden"), "", menuMnemonic("Beenden")) {
            public void actionPerformed(ActionEvent e) {
                // Quit the game (i.e. exit)
                quit(MineSweeper.this);
            }
        };

        helpAction = new MenuAction(this,menuLabel("Help"), "", menuMnemonic("Help")) {
            public void actionPerformed(ActionEvent e) {
                // Show help dialog
                new HelpDialog(frame);
            }
        };

        aboutAction = new MenuAction(this,menuLabel("About"), "", menuMnemonic("About")) {
            public void actionPerformed(ActionEvent e) {
                // Show about dialog
                new AboutDialog(frame);
            }
        };
    }

    // HELPERS

    /**
     * Get the menu label for the given key.
     *
     * @param key the key to the message properties
     * @return the menu label for the key
     */
    private static String menuLabel(String key) {
        // Every menu text key is prefixed with Main.MenuItem.
        return MineResources.getText("Main.MenuItem." + key);
    }

    /**
     * Get the menu item mnemonic for this key.
     *
     * @param key the key to the mnemonic character
     * @return the mnemonic for this key
     */
    private static char menuMnemonic(String key) {
        // Mnemonic keys add a .mnemonic suffix to the label key. An empty text yields a space.
        return MineResources.getMnemonic("Main.MenuItem." + key + ".mnemonic");
    }

    private static String sizeLabel(int width, int height, int mines) {
        // Fills the localized size pattern with width, height, mines and density. For example, 9
        // by 9 with 16 mines gives 16/81, about 0.198.
        return MessageFormat.format(
            menuLabel("FeldAuswahl"),
            new Object[]{
                new Integer(width),
                new Integer(height),
                new Integer(mines),
                new Float(1.0 * mines / (width * height))});
    }

    /**
     * These static wrappers give the action classes access to this class's private helpers and
     * state.
     */
    public static String getMenuLabel(String key) {
        return menuLabel(key);
    }

    public static NumberFormat getNumberFormat(MineSweeper owner) {
        return owner.numberFormat;
    }

    public static char getMenuMnemonic(String key) {
        return menuMnemonic(key);
    }

    public static ButtonGroup getAnimationGroup(MineSweeper owner) {
        return owner.animationGroup;
    }

    public static String getSizeLabel(int width, int height, int mines) {
        return sizeLabel(width, height, mines);
    }

    public static void startGame(MineSweeper owner, int width, int height, int mines) {
        // Replaces the board with a new one of the given size, keeping the current animation
        // speed.
        owner.newBoard(width, height, mines);
    }

    public static ButtonGroup getFieldSizeGroup(MineSweeper owner) {
        return owner.fieldSizeGroup;
    }

    public static void quit(MineSweeper owner) {
        // Both the window close handler and the quit menu item end here, so the settings are saved
        // on either path.
        owner.saveAndExit();
    }

    public static JCheckBoxMenuItem getEggsItem(MineSweeper owner) {
        return owner.eggsItem;
    }

    public static JCheckBoxMenuItem getFlatItem(MineSweeper owner) {
        return owner.flatItem;
    }
}
