/*
 * Shows a modal, scrollable, read-only help page centered on the screen; the constructor blocks in
 * show() until the dialog closes.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import mineSweeper.MineResources;

/**
 * Modal dialog showing the help page
 */

public class HelpDialog
    extends JDialog
{

	/** Ctor */
	public HelpDialog(JFrame owner)
	{
		super(owner, MineResources.getText("Main.Help.Title"), true);
		JEditorPane help = new JEditorPane();
		help.setEditable(false);
		getContentPane().add(new JScrollPane(help));
		try
		{
			// The file name comes from the resource text and is resolved against this class; if it
			// is missing or loading throws, a short HTML error message is shown instead.
			help.setPage(getClass().getResource(
                  MineResources.getText("Main.Help.HtmlFile")));
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			help.setContentType("text/html");
			help.setText("<h1>Error</h1>Could not load the help page.");
		}
		setBounds(10, 10, 500, 400);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((d.width - getWidth()) / 2, (d.height - getHeight()) / 2);
		show();
	}
}
