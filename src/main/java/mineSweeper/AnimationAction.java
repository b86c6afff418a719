/*
 * Defines a radio menu action for one animation speed: choosing it passes its fps to the owner's
 * current board. Every instance joins the owner's shared animation button group.
 */
package mineSweeper;

import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class AnimationAction
    extends MenuAction {

    private float fps = 1f;
    private final MineSweeper owner;

    public AnimationAction(MineSweeper owner, String name, float fps) {
        // The fps suffix is left off for speeds below 0.02, so the None entry shows only its
        // localized name.
        super(owner,
            MineSweeper.getMenuLabel("Anim." + name) +
              (Math.abs(fps) < 0.02 ? "" : ("  (" + MineSweeper.getNumberFormat(owner).format(fps) + " fps)")),
              "",
              MineSweeper.getMenuMnemonic("Anim." + name));
        this.owner = owner;
        this.fps = fps;
    }

    public void actionPerformed(ActionEvent e) {
        owner.board.setAnimationFps(fps);
    }

    public JMenuItem addToMenu(JMenu menu) {
        JMenuItem item = new JRadioButtonMenuItem(this);
        MineSweeper.getAnimationGroup(owner).add(item);
        item = menu.add(item);
        applyAccelerator(item);
        return item;
    }

    public float getFps() {
        return fps;
    }

    public String getSettingValue() {
        // Stored as tenths of fps, truncated to int. For example, 0.2 gives "2" and 10 gives
        // "100", which matches the default in MineSweeper.
        return String.valueOf((int)(fps * 10.0));
    }
}
