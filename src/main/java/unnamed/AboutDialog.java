/*
 * Builds and shows a modal about box: two text lines sit in a padded grid, which DialogHeaderPanel
 * frames under a titled header with the Ok button at the bottom. Because the dialog is modal and
 * the constructor ends with setVisible(true), constructing it blocks the caller until the dialog
 * is disposed.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import mineSweeper.MineResources;

/**
 * The modal about box
 */
public class AboutDialog
		extends JDialog implements ActionListener
{
	public JButton okButton = new MinWidthButton("Ok");


	/** Ctor */
	public AboutDialog(Frame owner)
	{
		super(owner, MineResources.getText("AboutBox.Titel"), true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		okButton.setMnemonic('O');
		// Must match the command tested in actionPerformed, otherwise clicking Ok would not close
		// the dialog.
		okButton.setActionCommand("schliessen");
		okButton.addActionListener(this);

		JPanel p = new JPanel(new GridLayout(0, 1, 4, 4));

		JLabel t1 = new JLabel("© 2003 Sample Author", JLabel.LEFT);
		JLabel t2 = new JLabel("info@author.example",
				MineResources.loadIcon("Email40_24.gif"), JLabel.LEFT);
		p.add(t1);
		p.add(t2);

		// The 25 pixel vertical gap pads the text block above and below.
		JPanel p2 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 25));
		p2.add(p);

		DialogHeaderPanel dhp = new DialogHeaderPanel(
				MineResources.getText("AboutBox.Text"),
				MineResources.getText("AboutBox.SubText"),
				MineResources.loadIcon("About49.png"),
				p2,
				new Component[]{okButton});

		getContentPane().add(dhp);

		getRootPane().setDefaultButton(okButton);
		// Packing first gives the real size that the centering below subtracts from the screen
		// size.
		pack();
		setResizable(false);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
		setVisible(true);
	}


	/**
	 * Closes the dialog on the "schliessen" command
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("schliessen"))
		{
			dispose();
		}
	}

}
