/*
 * Recolors the Metal theme in gray: each shade has equal red, green and blue values, and the
 * secondary3 background reuses the lightest primary shade.
 */
package unnamed;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Gray metal theme
 */
public class AppTheme extends DefaultMetalTheme
{
	public Color primary3Color = grayColor(221);
	public Color primary1Color = grayColor(102);
	public Color primary2Color = grayColor(238);

	public ColorUIResource getPrimary1()
	{
		return new ColorUIResource(primary1Color);
	}

	public ColorUIResource getPrimary2()
	{
		return new ColorUIResource(primary2Color);
	}

	public ColorUIResource getPrimary3()
	{
		return new ColorUIResource(primary3Color);
	}

	public ColorUIResource getSecondary3()
	{
		return new ColorUIResource(primary3Color);
	}

	/**
	 * For example 221 gives the RGB color (221, 221, 221).
	 */
	public Color grayColor(int i)
	{
		return new Color(i, i, i);
	}
}
