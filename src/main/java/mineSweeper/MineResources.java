/*
 * Static holder for the game's images and localized strings. Images are looked up under
 * /resources/ on the classpath and created through the default toolkit. A file that is not found
 * yields a null image or icon instead of an exception. Strings come from one resource bundle,
 * which is loaded when the class initialises.
 */
package mineSweeper;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class MineResources {

    /**
     * Declared before the image fields because static initialisers run in textual order, and
     * loadImage needs the toolkit while those fields load.
     */
    private static final Toolkit toolkit = Toolkit.getDefaultToolkit();
    public static Image frameIcon = loadImage("frameIcon.gif");
    public static Icon flagIcon = loadIcon("flag.gif");
    public static Icon wrongFlagIcon = loadIcon("flagwrong.gif");
    public static Icon eggIcon = loadIcon("egg.png");
    public static Icon eggHitIcon = loadIcon("egg-hit.png");
    public static Icon mineIcon = MineResources.loadIcon("mine.png");
    public static Icon newGameIcon = MineResources.loadIcon("game-new.gif");
    public static Icon wonIcon = MineResources.loadIcon("game-won.gif");
    public static Icon lostIcon = MineResources.loadIcon("game-lost.gif");

    private static ResourceBundle strings = ResourceBundle.getBundle("resources.MineStringsBundle");

    private MineResources() {
        //Cannot instantiate MineResources
    }

    public static String getText(String key) {
        return strings.getString(key);
    }

    public static char getMnemonic(String key) {
        // Appending a space means an empty text yields a space character instead of throwing.
        // Otherwise the first character of the text is the mnemonic.
        String text = strings.getString(key);
        text += " ";
        return text.charAt(0);
    }

    public static Class resourceClass = null;

    public static Image loadImage(String name) {
        Image result = null;
        URL url = null;
        Class clazz;
        // The class is resolved by name and cached in resourceClass. A missing class is rethrown
        // as NoClassDefFoundError.
        if (resourceClass == null) {
            try {
                clazz = Class.forName("mineSweeper.MineResources");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            resourceClass = clazz;
        } else {
            clazz = resourceClass;
        }
        // The leading slash makes the path absolute from the classpath root rather than relative
        // to the package.
        url = clazz.getResource("/resources/" + name);
        if (url != null) {
            // Toolkit.createImage loads the image lazily, so this returns an Image object as soon
            // as a URL is found.
            result = toolkit.createImage(url);
        }
        return result;
    }

    public static ImageIcon loadIcon(String name) {
        Image img = loadImage(name);
        // A null image gives a null icon, which Swing actions accept as having no icon.
        if (img == null) {
            return null;
        }
        return new ImageIcon(img);
    }

}
