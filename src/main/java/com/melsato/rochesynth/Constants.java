package com.melsato.rochesynth;

/**
 * Constants for Roche Synth. The look-and-feel settings are read from system
 * properties, which for Swing apps can be passed in via command-line
 * arguments, similar to -Dcom.melsato.rochesynth.honor.opaque="true"
 */
public final class Constants {
	private Constants() {
	}
	
	/**
	 * Used both as the border stroke width and as the inset subtracted in RightPointerButton's
	 * inner margin, so the two must stay in step.
	 */
	static final int BUTTON_BORDER_STROKE_WIDTH = 2;

	/**
	 * Painter tests names with contains(), so this prefix also matches both the right and left
	 * variants. Any name containing it is painted as a pointer button.
	 */
	static final String POINTER = ":Pointer";
	static final String RIGHT_POINTER = ":PointerRightButton";
	static final String LEFT_POINTER = ":PointerLeftButton";

	/* Values to set system property to set Roche Look and Feel's properties */
	/**
	 * Whether the look-and-feel should honor the opaque property of components
	 */
	public static final String HONOR_OPAQUE = "com.melsato.rochesynth.honor.opaque";

	/**
	 * Whether the look-and-feel should draw the background of entire cell when
	 * the a tree cell is selected. This means the background color drawn across
	 * each column, not merely the space taken up by the tree control in the
	 * cell.
	 */
	public static final String FULL_TREE_CELL_BACKGROUND = "com.melsato.rochesynth.full.tree.cell.background";

	/**
	 * An absent property, or any value other than "true" in any case, gives false. The property is
	 * read again on every call.
	 */
	public static boolean isHonoringOpaque() {
		String property = System.getProperty(HONOR_OPAQUE);
		return property != null && Boolean.parseBoolean(property);
	}

	public static boolean isFullTreeCellBackground() {
		String property = System.getProperty(FULL_TREE_CELL_BACKGROUND);
		return property != null && Boolean.parseBoolean(property);
	}
}
