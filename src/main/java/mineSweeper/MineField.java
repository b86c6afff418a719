/*
 * Holds the state of one cell: whether it has a mine, is revealed, flagged or questioned, and its
 * count. The setters only change fields. Listeners hear of a change only when a caller invokes
 * notifyListener, which passes this cell to the listener given at construction.
 */
package mineSweeper;

import unnamed.MineFieldListener;

public class MineField {

    private boolean mine = false;
    private boolean revealed = false;
    private boolean flagged = false;
    private int count = 0;

    private boolean questioned = false;

    private MineFieldListener listener;

    public MineField(MineFieldListener listener, boolean mine) {
        this.mine = mine;

        this.listener = listener;
    }

    public boolean getQuestioned() {
        return questioned;
    }

    public void setQuestioned(boolean q) {
        questioned = q;
    }

    public boolean getMine() {
        return mine;
    }

    public void setMine(boolean value) {
        mine = value;
    }

    public boolean getRevealed() {
        return revealed;
    }

    public void setRevealed(boolean value) {
        revealed = value;
    }

    public boolean getFlagged() {
        return flagged;
    }

    public void setFlagged(boolean value) {
        flagged = value;
    }

    /**
     * Flips only the flag and leaves questioned unchanged, so a cell can be flagged and questioned
     * at once unless callers clear one.
     */
    public void toggleFlag() {
        flagged = !flagged;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }

    public void notifyListener() {
        // Uses the listener passed to the constructor as is, with no check of its own.
        listener.fieldChanged(this);
    }

}
