/*
 * Builds one window with a component for each feature the skin shows: named-button indicators, a
 * pointer button, a toggle that switches honoring opaque at run time, a non-opaque panel, a
 * progress bar, a message dialog, a file chooser and a tree with a selected row. init runs on the
 * main thread, and the window is built on the event thread afterwards.
 */
package com.melsato.rochesynth;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

/**
 * The example program: it uses the look-and-feel as a program would. Started by
 * mvn -q test-compile exec:java, with any -Dcom.melsato.rochesynth... settings.
 */
public class RocheSynthExample {

	public static void main(String[] args) {
		// Before the first window, so every component is made under the skin.
		SynthLookAndFeelRoche.init();
		// Swing components are made and shown on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				showWindow();
			}
		});
	}

	private static void showWindow() {
		final JFrame frame = new JFrame("rochesynth example");
		// Zero rows lets the grid add as many rows as it needs for three columns with 6 px gaps.
		JPanel buttons = new JPanel(new GridLayout(0, 3, 6, 6));
		buttons.add(new JButton("Apply"));
		buttons.add(new JButton("OK"));
		buttons.add(named(new JButton("Details"), "details:Open"));
		buttons.add(named(new JButton("Back"), "back:Close"));
		buttons.add(named(new JButton("Go to"), "goto:Jump"));
		buttons.add(new RightPointerButton("Next"));

		final JToggleButton honorOpaque = new JToggleButton("Honor opaque",
				Constants.isHonoringOpaque());
		honorOpaque.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The property is written first, because refresh installs a new look-and-feel that
				// reads it; refresh is given the toggle so that the window holding it is updated.
				System.setProperty(Constants.HONOR_OPAQUE,
						String.valueOf(honorOpaque.isSelected()));
				SynthLookAndFeelRoche.refresh(honorOpaque);
			}
		});
		buttons.add(honorOpaque);
		// Left to its parent once honor.opaque is true.
		JPanel nonOpaque = new JPanel();
		nonOpaque.setOpaque(false);
		buttons.add(nonOpaque);

		JProgressBar progress = new JProgressBar();
		progress.setValue(40);
		buttons.add(progress);

		JButton message = new JButton("Message...");
		message.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(frame, "Painted by the Roche skin.");
			}
		});
		buttons.add(message);
		JButton open = new JButton("Open file...");
		open.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// This chooser supplies folder and file icons the skin's file view does not give.
				JFileChooser chooser = new IconFileChooserHack();
				if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
					System.out.println(chooser.getSelectedFile().getPath());
			}
		});
		buttons.add(open);

		JTree tree = new JTree();
		tree.setSelectionRow(1);
		JScrollPane treeScroll = new JScrollPane(tree);
		treeScroll.setPreferredSize(new Dimension(360, 160));

		JPanel content = new JPanel();
		content.add(buttons);
		content.add(treeScroll);
		frame.setContentPane(content);
		// Closing disposes of the window rather than calling System.exit.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);
	}

	private static JButton named(JButton button, String name) {
		button.setName(name);
		return button;
	}
}
