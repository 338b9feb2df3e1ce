/*
 * A Synth look and feel whose styles come from an XML resource next to this class, chosen by the
 * honor-opaque system property. init installs it only when no default look and feel is set.
 * refresh reinstalls it and updates the window that holds a given component.
 */
package com.melsato.rochesynth;

import java.awt.Component;
import java.io.InputStream;
import java.text.ParseException;

import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.synth.SynthLookAndFeel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SynthLookAndFeelRoche extends SynthLookAndFeel {

	private static final Log LOG = LogFactory
			.getLog(SynthLookAndFeelRoche.class);

	public SynthLookAndFeelRoche() {

		String xml = Constants.isHonoringOpaque() ? "roche-synth2.xml" : "roche-synth.xml";
		
		try {
			InputStream is = SynthLookAndFeelRoche.class
				.getResourceAsStream(xml);
			load(is, SynthLookAndFeelRoche.class);
		} catch (ParseException e) {
			// A parse error is logged and not rethrown, so construction still completes.
			LOG.error(e.getMessage(), e);
		}
	}

	public static void init() {
		String defaultLaf = System.getProperty("swing.defaultlaf");
		// A look and feel named by the swing.defaultlaf property takes precedence, and this one is
		// then not installed.
		if (defaultLaf == null) {
			try {
				UIManager.setLookAndFeel(new SynthLookAndFeelRoche());
			} catch (UnsupportedLookAndFeelException e) {
				LOG.error("Error setting look and feel.", e);
			}
		}
	}

	public static void refresh(Component component) {
		try {
			// A fresh instance picks up the current properties. Only the component's window, or
			// the component alone when it is in none, is then updated.
			UIManager.setLookAndFeel(new SynthLookAndFeelRoche());
		} catch (UnsupportedLookAndFeelException e) {
			LOG.error(e.getMessage(), e);
		}
		Component root = SwingUtilities.getRoot(component);
		SwingUtilities.updateComponentTreeUI(root != null ? root : component);
	}

	@Override
	public UIDefaults getDefaults() {
		UIDefaults uiDefaults = super.getDefaults();
		// The dashed-line flag goes into UIManager's defaults on every call, not into the table
		// that is returned.
		UIManager.put("Tree.lineTypeDashed", Boolean.TRUE);
		return uiDefaults;
	}
}
