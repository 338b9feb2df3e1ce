/*
 * Each test sets the skin's two system properties, installs it, paints a freshly made Swing
 * component into an image prefilled with a marker colour, and checks single pixels against the
 * palette constants. Components are created after install so that they pick up the new delegates.
 * The after-hook clears both properties so that one test's settings do not reach the next.
 */
package com.melsato.rochesynth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Test;

/**
 * Paints real components under the installed skin into an image and reads its pixels. The
 * colours are those of roche-synth.xml.
 */
public class PainterTest {

	/**
	 * Marker fill that is absent from the palette below, so reading it back means the component
	 * painted nothing at that pixel.
	 */
	static final int UNPAINTED = 0xFF00FF;
	static final int PALE = 0xE8EEF6;
	static final int LIGHT = 0xC9D8EC;
	static final int MID = 0x8FAAD0;
	static final int DARK = 0x2F4F7F;
	static final int SELECT = 0x3A6EA5;
	static final int WHITE = 0xFFFFFF;

	/** Sets the two settings, then starts the look-and-feel as a program does. */
	static void install(boolean honorOpaque, boolean fullTreeCellBackground) {
		System.setProperty(Constants.HONOR_OPAQUE, String.valueOf(honorOpaque));
		System.setProperty(Constants.FULL_TREE_CELL_BACKGROUND,
				String.valueOf(fullTreeCellBackground));
		// Called after the properties are set, so the freshly installed look-and-feel sees them.
		SynthLookAndFeelRoche.init();
	}

	static BufferedImage paint(JComponent component, int w, int h) {
		// The component sits in no layout, so it must be sized by hand; at zero size it would
		// paint nothing.
		component.setSize(w, h);
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(UNPAINTED));
		g.fillRect(0, 0, w, h);
		// paint rather than paintComponent, so the border and children are drawn as well.
		component.paint(g);
		g.dispose();
		return image;
	}

	static int rgb(BufferedImage image, int x, int y) {
		// Drops the alpha byte, which is always opaque for TYPE_INT_RGB, so values compare
		// directly with the 24-bit constants.
		return image.getRGB(x, y) & 0xFFFFFF;
	}

	@After
	public void clearSettings() {
		System.clearProperty(Constants.HONOR_OPAQUE);
		System.clearProperty(Constants.FULL_TREE_CELL_BACKGROUND);
	}

	@Test
	public void buttonsAreFilledOutlinedAndShowTheirState() {
		install(false, false);
		BufferedImage plain = paint(new JButton("Apply"), 100, 30);
		// y 5 lies inside the fill, while y 1 lies on the outline.
		assertEquals(LIGHT, rgb(plain, 50, 5));
		assertEquals(DARK, rgb(plain, 50, 1));
		// Outside the rounded corner nothing is painted.
		assertEquals(UNPAINTED, rgb(plain, 0, 0));

		JButton pressed = new JButton("Apply");
		// Synth reports the pressed state only when the model is both armed and pressed, so both
		// flags are set.
		pressed.getModel().setArmed(true);
		pressed.getModel().setPressed(true);
		assertEquals(MID, rgb(paint(pressed, 100, 30), 50, 5));
		JToggleButton toggle = new JToggleButton("Bold");
		assertEquals(LIGHT, rgb(paint(toggle, 100, 30), 50, 5));
		toggle.setSelected(true);
		assertEquals(MID, rgb(paint(toggle, 100, 30), 50, 5));
	}

	@Test
	public void indicatorsFollowLabelsAndNames() {
		install(false, false);
		// The close tick sits in the lower-left corner, the open tick in the upper-right one.
		assertEquals(LIGHT, rgb(paint(new JButton("Apply"), 100, 30), 6, 24));
		assertEquals(DARK, rgb(paint(new JButton("OK"), 100, 30), 6, 24));
		// The part of the name after the colon picks the indicator, whatever the label says.
		assertEquals(DARK, rgb(paint(named(new JButton("Back"), "back:Close"), 100, 30), 6, 24));
		assertEquals(DARK, rgb(paint(named(new JButton("More"), "more:Open"), 100, 30), 94, 6));
		// ":Jump" marks the middle of the left edge (y 15); a plain "Go" stays fill there, so the
		// name, not the label, chooses it.
		assertEquals(DARK, rgb(paint(named(new JButton("Go"), "go:Jump"), 100, 30), 6, 15));
		assertEquals(LIGHT, rgb(paint(new JButton("Go"), 100, 30), 6, 15));
	}

	@Test
	public void focusedButtonGetsTheDashedGrayRing() {
		install(false, false);
		// Overriding hasFocus fakes focus, because real keyboard focus needs a shown window.
		JButton focused = new JButton("Apply") {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean hasFocus() {
				return true;
			}
		};
		// The antialiased 1 on, 1 off dash blends gray into the fill, 4 px inside each edge.
		BufferedImage ring = paint(focused, 100, 30);
		assertEquals(0xA5ACB6, rgb(ring, 4, 15));
		assertEquals(0xA5ACB6, rgb(ring, 50, 4));
		// The same pixel on an unfocused button is plain fill, so the gray comes only from the
		// ring.
		assertEquals(LIGHT, rgb(paint(new JButton("Apply"), 100, 30), 4, 15));
	}

	@Test
	public void pointerButtonsDrawAnArrowOrRefuseTheLeftOne() {
		install(false, false);
		RightPointerButton next = new RightPointerButton("Next");
		BufferedImage image = paint(next, 200, 30);
		// The main box ends at 90% of the width; the arrow starts past a gap of 1%.
		assertEquals(UNPAINTED, rgb(image, 181, 14));
		// x 188 lies inside the arrow at mid-height, and x 198 near the top lies outside its
		// slanted edge.
		assertEquals(LIGHT, rgb(image, 188, 14));
		assertEquals(UNPAINTED, rgb(image, 198, 3));
		// The text's right inset is the skin's 10 plus the strip the arrow takes.
		assertEquals(10 + 200 - 180 - 2, next.getInsets().right);
		next.setSize(300, 30);
		// At width 300 it becomes 10 + 30 - 2 = 38, so the inset follows the current width.
		assertEquals(10 + 300 - 270 - 2, next.getInsets().right);

		try {
			// The name asks for a left-pointing arrow; painting rejects it with
			// IllegalArgumentException, and the test passes only if that exception is thrown.
			paint(named(new JButton("Back"), "back:PointerLeftButton"), 200, 30);
			fail("a left pointer is not implemented");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void panelsAreFilledUnlessHonoringANonOpaqueOne() {
		install(false, false);
		// With honoring off, a plain panel gets a gradient from PALE at the top-left to another
		// colour at the bottom-right.
		BufferedImage gradient = paint(new JPanel(), 100, 100);
		assertEquals(PALE, rgb(gradient, 0, 0));
		assertNotEquals(PALE, rgb(gradient, 99, 99));

		// With honoring on, an opaque panel is still filled, but a non-opaque one is left to
		// whatever lies beneath.
		install(true, false);
		JPanel panel = new JPanel();
		assertEquals(PALE, rgb(paint(panel, 100, 100), 0, 0));
		panel.setOpaque(false);
		assertEquals(UNPAINTED, rgb(paint(panel, 100, 100), 50, 50));
		// Emptied, so that only the option pane's own background shows.
		JOptionPane pane = new JOptionPane();
		pane.removeAll();
		assertEquals(PALE, rgb(paint(pane, 100, 100), 50, 50));
		pane.setOpaque(false);
		assertEquals(UNPAINTED, rgb(paint(pane, 100, 100), 50, 50));
	}

	@Test
	public void progressBarShowsOnlyAValueAboveZero() {
		install(false, false);
		JProgressBar bar = new JProgressBar();
		// At value zero, only the white track is drawn at x 20.
		assertEquals(WHITE, rgb(paint(bar, 200, 20), 20, 10));
		bar.setValue(50);
		BufferedImage half = paint(bar, 200, 20);
		// 50 in the default 0 to 100 range fills the left half; x 180 of 200 lies past it and
		// stays white.
		assertEquals(SELECT, rgb(half, 20, 10));
		assertEquals(WHITE, rgb(half, 180, 10));
	}

	@Test
	public void selectedTreeRowIsFilledAcrossOnlyWithTheSetting() {
		install(false, true);
		// x 290 lies far right of the row's label, so it is LIGHT only when the selection fills
		// the whole row.
		assertEquals(LIGHT, rgb(paintTreeWithRowSelected(), 290, 0));
		install(false, false);
		assertNotEquals(LIGHT, rgb(paintTreeWithRowSelected(), 290, 0));
	}

	/** Returns the image cropped to the selected row. */
	private static BufferedImage paintTreeWithRowSelected() {
		// A default JTree comes with sample nodes; row 1 is the first child below the root.
		JTree tree = new JTree();
		tree.setSelectionRow(1);
		BufferedImage image = paint(tree, 300, 200);
		Rectangle row = tree.getRowBounds(1);
		// A one-pixel strip across the middle of the selected row, the full width of the image.
		return image.getSubimage(0, row.y + row.height / 2, 300, 1);
	}

	private static JButton named(JButton button, String name) {
		button.setName(name);
		return button;
	}
}
