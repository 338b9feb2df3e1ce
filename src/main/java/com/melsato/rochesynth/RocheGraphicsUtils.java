/*
 * Paints Synth text with text antialiasing switched on for the call, then restores the previous
 * hint. to2D is the shared cast that the painter also uses.
 */
package com.melsato.rochesynth;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthGraphicsUtils;

public class RocheGraphicsUtils extends SynthGraphicsUtils {

	@Override
	public void paintText(SynthContext context, Graphics g, String text,
			int x, int y, int mnemonicIndex) {
		
		Graphics2D g2 = to2D(g);
		Object oldAAValue = g2
				.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintText(context, g, text, x, y, mnemonicIndex);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldAAValue);
	}

	static Graphics2D to2D(Graphics g) {
		// The assert runs only when assertions are enabled; without them, a non-2D Graphics fails
		// at the cast with ClassCastException.
		assert g instanceof Graphics2D;
		return (Graphics2D) g;
	}
}
