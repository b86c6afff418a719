/*
 * Renders each cell of a Swing table holding MineField objects as a centred label.
 * getTableCellRendererComponent stores the row, then setValue picks the background, border, icon,
 * text and colour from the field's revealed, mined, flagged and questioned flags. Covered cells
 * share a static border chosen by setUseBevel, while revealed cells use cellBorder. getToolTipText
 * reports on whichever field setValue stored last.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

import mineSweeper.MineField;
import mineSweeper.MineResources;

public class MineFieldRenderer
extends DefaultTableCellRenderer {

  public static boolean showEggs = false;

  /**
   * Entry i is Color(i, i, i) for i from 0 to 255, so grayColor(c) returns a shared instance and c
   * must stay within that range.
   */
  public static Color[] grays = new Color[256];
  static {
    for (int i = 0; i < grays.length; i++)
      grays[i] = new Color(i, i, i);
  }
  public static Color grayColor(int c) {
    return grays[c];
  }

  // common colors.
  public final static Color borderGray = grayColor(128);
  public final static Color dimGray    = grayColor(176);
  public final static Color paleGray   = grayColor(192);
  public final static Color flagColor  = new Color(0xffaaaa);
  public final static Color eggFlagColor = new Color(0xffffaa);
  public final static Color revealedColor = grayColor(245);

  public final static Border cellBorder = new CompoundBorder(
    new MatteBorder(0, 0, 1, 1, borderGray),
    new EmptyBorder(1, 1, 0, 0)
  );

  private static Border coveredBorder;
  private static Border revealedBorder = cellBorder;

  static {
    // coveredBorder has no initializer of its own, so this call gives covered cells the raised
    // border by default.
    setUseBevel(true);
  }
  private Font labelFont = new Font("SansSerif", Font.BOLD, 12);
  /**
   * Indexed by count minus one, so counts 1 to 4 get these colours and higher counts keep the
   * black foreground.
   */
  private Color[] numberColors = new Color[] {
    Color.blue, new Color(0, 128, 0), Color.red, Color.red.darker()};

  private int row;
  private int column;
  
  private static boolean useBevel;

  public final static String reasonLostTip = lookupText("ReasonLost");
  public final static String minedTip = lookupText("Mined");
  public final static String flaggedTip = lookupText("Flagged");
  public final static String wrongFlaggedTip = lookupText("WrongFlagged");
  
  public static String lookupText(String id) {
    return MineResources.getText("MineFieldRenderer.TT."+id);
  }

  public MineFieldRenderer() {
    setHorizontalAlignment(JLabel.CENTER);
    setVerticalAlignment(JLabel.CENTER);
    setOpaque(true);
    setFont(labelFont);
  }

  // field to render.
  private MineField field;

  /**
   * Returns null, meaning no tooltip, unless the cell is mined or flagged. A questioned cell gets
   * a bold first line, and the mine and flag parts are joined by a comma, so a mined, flagged cell
   * shows minedTip followed by flaggedTip.
   */
  public String getToolTipText() {
    if (!field.getMine() && !field.getFlagged())
      return null;
    // generate a multi-line report.
    boolean first = false;
    StringBuffer sb = new StringBuffer("<html><body style='margin:2px;font-family:sansserif'>");
    if (field.getQuestioned())
      sb.append("<b style='color:#880000;'>"+reasonLostTip+"</b><br>");
    if (field.getMine()) {
      sb.append(minedTip);
      first = true;
    }
    if (field.getFlagged()) {
      if (first)
        sb.append(", ");
      if (field.getMine())
        sb.append(flaggedTip);
      else
        sb.append(wrongFlaggedTip);
    }
    return sb.toString();
  }

  public void setValue(Object value) {
    field = (MineField)value;
    setIcon(null);
    setText(null);
    setForeground(Color.black);
    // Shading darkens down the board: row 0 gives 213, row 10 gives 194 (194.5 truncated), and row
    // 20 gives 176. Revealed cells use this value minus 21.
    int gray = (int)(213.0 - row / 20.0 * 37.0);  // 176 -- 213
    if (field.getRevealed()) {
      setBackground(grayColor(gray - 21));
      setBorder(revealedBorder);
      if (field.getMine()) {
        // source was mined.
        if (field.getQuestioned())
          setBackground(showEggs ? eggFlagColor : flagColor);
        else
          setBackground(revealedColor);
        // A flag always wins over the mine icon; with eggs on, the egg icons replace the mine.
        if (field.getFlagged())
          setIcon(MineResources.flagIcon);
        else if (showEggs)
          setIcon(field.getQuestioned() ?  MineResources.eggHitIcon : MineResources.eggIcon );
        else 
          setIcon(MineResources.mineIcon);
      } else if (field.getFlagged()) {
        // source mistakenly flagged.
        setIcon(MineResources.wrongFlagIcon);
        // A questioned cell with a wrong flag gets the flag background rather than the plain
        // revealed colour.
        if (field.getQuestioned())
          setBackground(flagColor);
        else
          setBackground(revealedColor);
      } else {
        // not mined or flagged, show value.
        int c = field.getCount();
        if (c > 0) {
          setText(""+c);
          // This check keeps counts above 4 from indexing past numberColors.
          if (c-1 < numberColors.length)
            setForeground(numberColors[c-1]);
        }
      }
    } else {
      setBackground(grayColor(gray));
      setBorder(coveredBorder);
      if (field.getFlagged())
        setIcon(MineResources.flagIcon);
    }
  }

  public Component getTableCellRendererComponent(
    JTable table, Object value, boolean is_selected,
    boolean has_focus, int _row, int _column) {
    // The row must be stored before setValue runs, because the background shade is computed from
    // it.
    this.row = _row;
    this.column = _column;
    setValue(value);
    return this;
  }

  /**
   * coveredBorder is static, so the change applies to every renderer, but only to covered cells
   * painted after this call.
   */
  public static void setUseBevel(boolean bevel) {
    useBevel = bevel;
    if (useBevel)
      coveredBorder = new RaisedCellBorder();
    else
      coveredBorder = new FlatCellBorder();
  }
  public static boolean isUseBevel() {
    return useBevel;
  }



}
