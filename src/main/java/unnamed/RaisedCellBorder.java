package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.EmptyBorder;

/**
 * A one pixel raised border whose shades are derived from the background
 * of the component
 */
public class RaisedCellBorder
    extends EmptyBorder
{
    /** Ctor */
    public RaisedCellBorder()
    {
        super(1, 1, 1, 1);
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

        // Only the blue channel is used, which assumes a gray background. The light shade is
        // clamped to 255, e.g. blue 230 gives 264, which becomes 255.
        int col = (int)(back.getBlue() * 1.15);
        if (col > 255) 
            col = 255;
        g.setColor(MineFieldRenderer.grays[col]);
        g.drawLine(x, y, x, y + h - 1);
        g.drawLine(x, y, x + w - 1, y);

        // Needs no clamp, since 255 * 0.70 is at most 178.
        col = (int)(back.getBlue() * 0.70);
        g.setColor(MineFieldRenderer.grays[col]);
        g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
        g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
        g.setColor(saved);

    }

}
