/*
 * Tests how the look-and-feel is installed and how it paints text. init backs off when
 * swing.defaultlaf is set, and a new instance reads HONOR_OPAQUE to decide whether panels are
 * opaque. refresh installs a fresh instance and updates the whole window around the given
 * component, or that component alone when it has no window. The skin's graphics utilities
 * antialias text and restore the caller's hint afterwards. The after-hook clears both properties
 * the tests set.
 */
package com.melsato.rochesynth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthGraphicsUtils;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

import org.junit.After;
import org.junit.Test;

public class SynthLookAndFeelRocheTest {

	@After
	public void clearSettings() {
		System.clearProperty("swing.defaultlaf");
		System.clearProperty(Constants.HONOR_OPAQUE);
	}

	@Test
	public void initInstallsRocheUnlessDefaultLafIsGiven() throws Exception {
		// Metal is installed first, so that a skipped init leaves Metal in place.
		UIManager.setLookAndFeel(new MetalLookAndFeel());
		System.setProperty("swing.defaultlaf", MetalLookAndFeel.class.getName());
		SynthLookAndFeelRoche.init();
		// With swing.defaultlaf set, init leaves the current look-and-feel alone.
		assertTrue(UIManager.getLookAndFeel() instanceof MetalLookAndFeel);

		System.clearProperty("swing.defaultlaf");
		SynthLookAndFeelRoche.init();
		assertTrue(UIManager.getLookAndFeel() instanceof SynthLookAndFeelRoche);
	}

	@Test
	public void honorOpaqueChoosesTheSkinWithOpaquePanels() throws Exception {
		UIManager.setLookAndFeel(new SynthLookAndFeelRoche());
		// Without the property, panels come out non-opaque.
		assertFalse(new JPanel().isOpaque());
		// The value is given in upper case and is still taken as true.
		System.setProperty(Constants.HONOR_OPAQUE, "TRUE");
		UIManager.setLookAndFeel(new SynthLookAndFeelRoche());
		assertTrue(new JPanel().isOpaque());
	}

	@Test
	public void refreshReinstallsAndUpdatesTheWholeTree() throws Exception {
		SynthLookAndFeelRoche.init();
		LookAndFeel before = UIManager.getLookAndFeel();
		JFrame frame = new JFrame();
		JPanel panel = new JPanel();
		frame.getContentPane().add(panel);
		// The frame's content pane, made under the skin, starts non-opaque.
		assertFalse(((JPanel) frame.getContentPane()).isOpaque());

		System.setProperty(Constants.HONOR_OPAQUE, "true");
		SynthLookAndFeelRoche.refresh(panel);
		// refresh installs a new instance rather than reusing the old one.
		assertNotSame(before, UIManager.getLookAndFeel());
		assertTrue(UIManager.getLookAndFeel() instanceof SynthLookAndFeelRoche);
		assertTrue(panel.isOpaque());
		// Refreshing the inner panel also updates its content pane, so the whole window is
		// refreshed.
		assertTrue(((JPanel) frame.getContentPane()).isOpaque());

		// The frame itself, and a panel in no window, are updated too.
		System.clearProperty(Constants.HONOR_OPAQUE);
		// Passing the frame itself refreshes everything inside it.
		SynthLookAndFeelRoche.refresh(frame);
		assertFalse(panel.isOpaque());
		JPanel loose = new JPanel();
		System.setProperty(Constants.HONOR_OPAQUE, "true");
		// A panel in no window is still updated on its own.
		SynthLookAndFeelRoche.refresh(loose);
		assertTrue(loose.isOpaque());
		frame.dispose();
	}

	@Test
	public void skinTextIsAntialiasedAndTheHintRestored() throws Exception {
		SynthLookAndFeelRoche.init();
		JLabel label = new JLabel();
		SynthStyle style = SynthLookAndFeel.getStyle(label, Region.LABEL);
		// The context is built directly in the enabled state to obtain the graphics utilities the
		// skin gives labels.
		SynthContext context = new SynthContext(label, Region.LABEL, style,
				SynthConstants.ENABLED);
		SynthGraphicsUtils utils = style.getGraphicsUtils(context);
		assertSame(RocheGraphicsUtils.class, utils.getClass());

		BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 120, 40);
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.DIALOG, Font.PLAIN, 20));
		// Antialiasing is switched off beforehand, so any blended pixels must come from the
		// utilities turning it on.
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		// A mnemonic index of -1 draws no underline.
		utils.paintText(context, g, "Roche", 5, 5, -1);
		assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_OFF,
				g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));
		// Only antialiasing leaves pixels between black and white.
		int blended = 0;
		for (int x = 0; x < 120; x++)
			for (int y = 0; y < 40; y++) {
				int rgb = image.getRGB(x, y) & 0xFFFFFF;
				if (rgb != 0 && rgb != 0xFFFFFF)
					blended++;
			}
		// Hard-edged black text on white gives no in-between pixels, so a count above ten shows
		// that antialiasing was on while the text was drawn.
		assertTrue(blended > 10);
		g.dispose();
	}
}
