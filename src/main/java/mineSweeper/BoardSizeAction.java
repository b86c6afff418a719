/*
 * Defines a menu action for one board size. Its label is built from the width, height and mine
 * count, and choosing it starts a new game of that size on the owner.
 */
package mineSweeper;

import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class BoardSizeAction
    extends MenuAction {

    private int width;
    private int height;
    private int mines;
    private final MineSweeper owner;

    public BoardSizeAction(MineSweeper owner, int width, int height, int mines, char mnemonic) {
        super(owner,MineSweeper.getSizeLabel(width, height, mines),"",mnemonic);
        this.owner = owner;
        this.width = width;
        this.height = height;
        this.mines = mines;
    }

    public void actionPerformed(ActionEvent e) {
        MineSweeper.startGame(owner, width, height, mines);
    }

    public JMenuItem addToMenu(JMenu menu) {
        JMenuItem item = new JRadioButtonMenuItem(this);
        // Joining the shared group keeps one size selected, and MineSweeper reads that selection
        // when it saves.
        MineSweeper.getFieldSizeGroup(owner).add(item);
        item = menu.add(item);
        applyAccelerator(item);
        return item;
    }

    public String getSettingValue() {
        // Produces strings such as "16x16x40", the form that selectByValue matches against the
        // stored FieldSize setting.
        return String.valueOf(width) + "x" + String.valueOf(height) + "x" + String.valueOf(mines);
    }
}
