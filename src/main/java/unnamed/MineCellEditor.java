package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;

import mineSweeper.MineField;

/** the editor for a cell, acts on the left click */
public class MineCellEditor extends AbstractCellEditor implements TableCellEditor,
    ActionListener, ChangeListener {
    /**
     * Last value handed in by getTableCellEditorComponent; actionPerformed notifies it only if it
     * is a MineField.
     */
    private Object value;

    private JButton button = new JButton("");

    /** Ctor */
    public MineCellEditor() {
        super();
        button.setFocusPainted(false);
        button.setBorder(MineFieldRenderer.cellBorder);
        button.addActionListener(this);
        // The change listener lets a press that is dragged off the button cancel editing instead
        // of leaving the cell stuck in edit mode.
        button.addChangeListener(this);
    }

    /** Stops editing and notifies the clicked mine field */
    public void actionPerformed(ActionEvent e) {
        // Editing is stopped before the field is notified, so the table has left edit mode by the
        // time the click is handled.
        stopCellEditing();
        if (value instanceof MineField) {
            ((MineField) value).notifyListener();
        }
    }

    /** Cancels editing once the button is neither armed nor pressed */
    public void stateChanged(ChangeEvent e) {
        if (e.getSource() == button) {
            // This is true once the mouse is released or leaves the button.
            if (!button.getModel().isArmed() && !button.getModel().isPressed()) {
                cancelCellEditing();
            }
        }
    }

    /** Sets the value being edited */
    public void setValue(Object value) {
        this.value = value;
    }

    /** Gets the value being edited */
    public Object getCellEditorValue() {
        return value;
    }

    /** Cells are never selected by editing */
    public boolean shouldSelectCell(EventObject anItem) {
        // Returning false keeps clicks from changing the table selection.
        return false;
    }

    public void cancelCellEditing() {
        super.fireEditingCanceled();
    }

    /** Only mouse clicks start editing */
    public boolean isCellEditable(EventObject anEvent) {
        if (anEvent instanceof MouseEvent) {
            // A single click is enough, and keyboard or other events never start editing.
            return ((MouseEvent) anEvent).getClickCount() >= 1;
        } else {
            return false;
        }
    }

    public boolean stopCellEditing() {
        fireEditingStopped();
        return true;
    }

    /** Returns the button, or null for revealed or flagged fields */
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 int row, int column) {
        if (value instanceof MineField) {
            MineField f = (MineField) value;
            if (f.getRevealed() || f.getFlagged()) {
                // No editor component means no button over revealed or flagged cells.
                return null;
            }
        }
        setValue(value);
        return button;
    }

}
