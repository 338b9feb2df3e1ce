/*
 * Checks that a file chooser still shows Metal's ocean folder and file images when the installed
 * skin's file view gives no icon. The test makes one subfolder and one file in a temporary folder
 * and waits for the chooser's list to fill. It then asks the list's cell renderer for each row's
 * icon and compares the images by identity.
 */
package com.melsato.rochesynth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IconFileChooserHackTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void listsAFolderWithMetalIconsWhereTheSkinGivesNone() throws Exception {
		SynthLookAndFeelRoche.init();
		File directory = folder.newFolder("sub");
		File file = folder.newFile("notes.txt");
		IconFileChooserHack chooser = new IconFileChooserHack(folder.getRoot());
		// The skin's own file view has no icon for the file, so any icon the list shows must come
		// from the chooser.
		assertNull(chooser.getUI().getFileView(chooser).getIcon(file));

		// The chooser loads its list off the event thread.
		JList<?> list = find(JList.class, chooser);
		// Polls up to 100 times at 50 ms, about five seconds, until both entries are listed; a
		// timeout shows up as a size mismatch in the assertion below.
		for (int i = 0; i < 100 && list.getModel().getSize() < 2; i++)
			Thread.sleep(50);
		assertEquals(2, list.getModel().getSize());
		assertSame(metal("directory.gif"), renderedIcon(list, directory));
		assertSame(metal("file.gif"), renderedIcon(list, file));
		// A null file yields no icon rather than an exception.
		assertNull(chooser.getIcon(null));
	}

	/** Toolkit caches images by URL, so the chooser's icon holds this very image. */
	private static Image metal(String name) {
		return Toolkit.getDefaultToolkit().getImage(
				MetalLookAndFeel.class.getResource("icons/ocean/" + name));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Image renderedIcon(JList list, File file) {
		// Renders row 0, unselected and unfocused, with the given file as its value, so the icon
		// depends only on that file.
		JLabel cell = (JLabel) list.getCellRenderer().getListCellRendererComponent(
				list, file, 0, false, false);
		// The cast expects the renderer's icon to be an ImageIcon; any other Icon type throws
		// ClassCastException.
		return ((ImageIcon) cell.getIcon()).getImage();
	}

	/**
	 * Depth-first search that tests each child before descending into it and returns the first
	 * match, or null when the tree holds none.
	 */
	private static <T> T find(Class<T> type, Container container) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find(type, (Container) child);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
