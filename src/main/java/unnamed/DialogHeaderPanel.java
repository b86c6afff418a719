/*
 * Lays out a standard dialog frame: a header in the window color with a bold caption, an indented
 * sub caption and an icon at the right, the caller's content in the center, and a right-aligned
 * row of buttons at the bottom. Two-tone lines in the shadow and highlight colors separate the
 * header and the button row from the content, and these colors are read once when the panel is
 * created.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class DialogHeaderPanel extends JPanel
{
	/**
	 * Taken from UIManager as the fields initialize, so the panel keeps the colors of the look and
	 * feel active at creation.
	 */
	public Color highlightColor = UIManager.getColor ("controlLtHighlight");
	public Color shadowColor = UIManager.getColor    ("controlShadow");
	public Color windowColor = UIManager.getColor    ("window");
	public Color textColor = UIManager.getColor      ("windowText");


	/** Ctor */
	public DialogHeaderPanel    (
                        String caption,
                        String subCaption,
                        Icon icon, 
                        Component content,
                        Component buttons []
                    )
	{     
		GridBagLayout l = new GridBagLayout();

		// One constraints object is reused; setConstraints stores a copy, so later changes to c do
		// not affect components already placed.
		GridBagConstraints c = new GridBagConstraints();
		c.fill  = GridBagConstraints.NONE;   
		c.anchor = GridBagConstraints.WEST; 

		JPanel headerPanel = new JPanel (l);

		JLabel captionLabel = new JLabel (caption);
		captionLabel.setFont(new Font ("Dialog", Font.BOLD,12));
		captionLabel.setBorder(
			BorderFactory.createEmptyBorder(8,15,0,50));
		headerPanel.add(captionLabel);
		c.gridwidth = GridBagConstraints.REMAINDER;
		l.setConstraints(captionLabel, c);

		JLabel subCaptionLabel = new JLabel (subCaption);
		subCaptionLabel.setFont (new Font ("Dialog", Font.PLAIN,12));
		subCaptionLabel.setBorder(BorderFactory.createEmptyBorder (0,30,10,70));
		headerPanel.add(subCaptionLabel);
		c.anchor = GridBagConstraints.NORTHWEST;  
		c.gridwidth = GridBagConstraints.REMAINDER; 
		l.setConstraints(subCaptionLabel, c);

		// The empty filler takes all spare space, which keeps both labels pinned to the top left
		// of the header.
		c.weighty = 1.0; 
		c.weightx = 1.0; 
		JLabel filler = new JLabel(); 
		headerPanel.add(filler);
		l.setConstraints(filler, c);

		JLabel iconLabel = new JLabel (icon);
		iconLabel.setBorder (new EmptyBorder (5,5,5,5));
		JPanel iconPanel = new JPanel (new FlowLayout (FlowLayout.RIGHT, 0, 0));
		iconPanel.add (iconLabel);

		JPanel hf = new JPanel (new BorderLayout());
		hf.add ("Center", headerPanel);
		hf.add ("East", iconPanel);
		hf.setBackground (windowColor);
		headerPanel.setBackground(windowColor);
		iconPanel.setBackground (windowColor);
		// The outer highlight line is painted at the very bottom with the shadow line just above
		// it, giving an etched edge.
		hf.setBorder (new CompoundBorder (new MatteBorder (0,0,1,0, highlightColor),
											new MatteBorder (0,0,1,0, shadowColor)));

		JPanel bottomPanel = new JPanel (new FlowLayout (FlowLayout.RIGHT, 5, 10));
		bottomPanel.setBorder (new CompoundBorder (new MatteBorder (1,0,0,0, shadowColor),
												   new MatteBorder (1,0,0,0, highlightColor)));
		for (int i = 0; i < buttons.length; i++) 
		{
			bottomPanel.add (buttons [i]);
		}
		setLayout (new BorderLayout());

		add ("North", hf);
		add ("Center", content);
		add ("South", bottomPanel);

	}
}
