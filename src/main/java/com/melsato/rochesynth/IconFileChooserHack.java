package com.melsato.rochesynth;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class IconFileChooserHack extends JFileChooser {

	private static final long serialVersionUID = -5153574184639335284L;
	/**
	 * Loaded once from resources next to MetalLookAndFeel, so these icons exist whatever
	 * look-and-feel is installed.
	 */
	private static final Icon FILE_ICON = getIcon("icons/ocean/file.gif");
	private static final Icon DIRECTORY_ICON = getIcon("icons/ocean/directory.gif");

	@Override
	public void updateUI() {
		// Set before super.updateUI() so that the UI delegate installed there already sees it.
		putClientProperty("FileChooser.useShellFolder", Boolean.FALSE);
		super.updateUI();
	}

	private static Icon getIcon(String imageFile) {
		URL url = MetalLookAndFeel.class.getResource(imageFile);
		Image image = Toolkit.getDefaultToolkit().getImage(url);
		return new ImageIcon(image);
	}

	public IconFileChooserHack() {
		super();
	}

	public IconFileChooserHack(File currentDirectory, FileSystemView fsv) {
		super(currentDirectory, fsv);
	}

	public IconFileChooserHack(File currentDirectory) {
		super(currentDirectory);
	}

	public IconFileChooserHack(FileSystemView fsv) {
		super(fsv);
	}

	public IconFileChooserHack(String currentDirectoryPath, FileSystemView fsv) {
		super(currentDirectoryPath, fsv);
	}

	public IconFileChooserHack(String currentDirectoryPath) {
		super(currentDirectoryPath);
	}

	/**
	 * Hack: Returns the icon for this file or type of file, depending on the
	 * system. This method is meant to be used only by the UI delegate for this
	 * component and not external clients. Falls back to the Metal file and
	 * directory icons when the delegate provides none.
	 * 
	 * @param file
	 *            the <code>File</code>
	 * @return an icon, or null if the file is null.
	 */
	@Override
	public Icon getIcon(File file) {
		// A null file gives null without calling the delegate.
		if (file == null) {
			return null;
		}

		// The fallback applies only when the delegate gives no icon. It then asks the file system
		// whether the file is a directory.
		Icon delegateIcon = super.getIcon(file);
		if (delegateIcon == null) {
			return file.isDirectory() ? DIRECTORY_ICON : FILE_ICON;
		}

		return delegateIcon;
	}
}
