/*
 * Base Swing action for the menus: it sets the label, an optional icon and a mnemonic. Subclasses
 * may change how they add themselves to a menu and what settings string they report.
 */
package mineSweeper;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public abstract class MenuAction
    extends AbstractAction {

    private final MineSweeper owner;


    public MenuAction(MineSweeper owner,String label, String icon, char mnemonic) {
        super(label, MineResources.loadIcon(icon));
        this.owner = owner;
        // The mnemonic char is stored as its integer code, which Swing uses as the key code.
        putValue(AbstractAction.MNEMONIC_KEY, new Integer(mnemonic));
    }

    // Helpers

    public void applyAccelerator(JMenuItem item) {
        // An accelerator is applied only when one was put on this action, such as control N for
        // New game.
        Object key = getValue(AbstractAction.ACCELERATOR_KEY);
        if (key instanceof KeyStroke) {
            item.setAccelerator((KeyStroke) key);
        }
    }

    // Subclass responsibilities

    public JMenuItem addToMenu(JMenu menu) {
        JMenuItem item = menu.add(this);
        applyAccelerator(item);
        return item;
    }

    /**
     * Empty for actions without a stored setting. selectByValue compares this value with the saved
     * one.
     */
    public String getSettingValue() {
        return "";
    }
}
