/*
 * Paints a two-pixel bevel around a cell. Its four shades are scaled from the blue channel of the
 * component background and looked up in MineFieldRenderer.grays.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.EmptyBorder;

public class FlatCellBorder
    extends EmptyBorder
{
    public FlatCellBorder()
    {
        super(2, 2, 2, 2);
    }


    /** the border is opaque */
    public boolean isBorderOpaque()
    {
        return true;
    }

    /** Paints the border for the specified component */
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
    {
        Color saved = g.getColor();
        Color back = c.getBackground();

        // Lighter shades are clamped to 255; with a blue of 200 the four lines use 230, 214, 180
        // and 140, light on the top and left, dark on the bottom and right.
        int col = (int)(back.getBlue() * 1.15);
        if (col > 255) 
            col = 255;
        g.setColor(MineFieldRenderer.grays[col]);
        g.drawLine(x, y, x, y + h - 1);
        g.drawLine(x, y, x + w - 1, y);

        col = (int)(back.getBlue() * 1.07);
        if (col > 255) 
            col = 255;
        g.setColor(MineFieldRenderer.grays[col]);
        g.drawLine(x + 1, y + 1, x + 1, y + h - 1);
        g.drawLine(x + 1, y + 1, x + w - 1, y + 1);

        col = (int)(back.getBlue() * 0.90);
        g.setColor(MineFieldRenderer.grays[col]);
        g.drawLine(x + w - 2, y + 1, x + w - 2, y + h - 1);
        g.drawLine(x + 1, y + h - 2, x + w - 1, y + h - 2);

        col = (int)(back.getBlue() * 0.70);
        g.setColor(MineFieldRenderer.grays[col]);
        g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
        g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
        // Restores the caller's color so later painting is unaffected.
        g.setColor(saved);
    }
}
