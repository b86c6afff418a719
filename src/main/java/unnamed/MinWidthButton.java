/*
 * Raises the preferred width to 70 pixels when it would be narrower and keeps the height; for
 * example a width of 40 becomes 70.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JButton;

/**
 * Button whose preferred width is at least 70 pixels
 */
public final class MinWidthButton
    extends JButton
{
    /** Ctor */
    public MinWidthButton(String text)
    {
        super(text);
    }

    public Dimension getPreferredSize()
    {
        Dimension d = super.getPreferredSize();
        if (d == null)
            d = new Dimension(70, 25);
        d.width = Math.max(d.width, 70);
        return d;
    }
}
