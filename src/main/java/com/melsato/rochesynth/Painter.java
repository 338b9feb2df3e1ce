/*
 * Paints the Synth backgrounds and borders for buttons, toggle buttons, panels, option panes, file
 * choosers, progress bars and tree cells, using two colors supplied through setColor. Buttons are
 * routed by component name: a name containing the pointer marker goes to the arrow-shaped
 * painters, which take their shapes from PointerButtonUtils. Any other button gets a rounded
 * outline with optional corner ticks, a jump arrow and a dashed focus box. Area fills go through
 * drawFill, which picks a solid color or a diagonal gradient. setColor must run before any
 * painting, because the painters read startColor and drawFill calls equals on it.
 */
package com.melsato.rochesynth;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthPainter;

public class Painter extends SynthPainter {

	private static final int FOCUS_BORDER_GAP = 4;
	private static final int ROUND_CORNER_WIDTH = 10;
	private static final int ROUND_CORNER_HEIGHT = 10;

	private static final int PREFERRED_BUTTON_TICK_SIZE = 10;
	/**
	 * Half the preferred size, so 5. This is the floor for calcButtonTickSize.
	 */
	private static final int MIN_BUTTON_TICK_SIZE = PREFERRED_BUTTON_TICK_SIZE / 2;
	/**
	 * Button labels, compared ignoring case, that make a plain button draw the close tick even
	 * when its name has no :Close.
	 */
	private static final String[] DIALOG_CLOSE_BUTTON_LABELS = new String[] {
			"ok", "cancel", "yes", "no", "finish", "select", "close" };

	private final PointerButtonUtils pointerButtonUtils = new PointerButtonUtils();

	// Environment settings
	private final boolean honorOpaque = Constants.isHonoringOpaque();
	/**
	 * Like honorOpaque, this is read once from its system property when the painter is
	 * constructed, so later changes to the property do not reach this instance.
	 */
	private final boolean fullFillTreeCellBackground = Constants
			.isFullTreeCellBackground();

	// Dynamic settings
	private Color startColor;
	/**
	 * Start and end colors for drawFill; equal values give a solid fill. Both stay null until
	 * setColor is called.
	 */
	private Color endColor;

	@Override
	public void paintButtonBackground(SynthContext context, Graphics g, int x,
			int y, int w, int h) {
		// RIGHT_POINTER contains the POINTER marker, so a button named by RightPointerButton takes
		// the first branch, while unnamed buttons take the plain path.
		String componentName = context.getComponent().getName();
		if (componentName != null
				&& componentName.contains(Constants.POINTER))
			paintPointerButtonBackground(context, g, x, y, w, h);
		else
			paintPlainButtonBackground(context, g, x, y, w, h);
	}

	@Override
	public void paintToggleButtonBackground(SynthContext context, Graphics g,
			int x, int y, int w, int h) {
		
		// Toggle buttons share the button painting, including the name-based dispatch.
		paintButtonBackground(context, g, x, y, w, h);
	}

	private void paintPointerButtonBackground(SynthContext context, Graphics g,
			int x, int y, int w, int h) {
		String componentName = context.getComponent().getName();
		assert componentName != null : "Component name should not be null when painting pointer button";

		// Names are matched by substring, so the right-pointer marker may sit anywhere in the
		// component name.
		if (componentName.contains(Constants.RIGHT_POINTER))
			paintRightPointerButtonBackground(context, g, x, y, w, h);
		else if (componentName.contains(Constants.LEFT_POINTER)) {
			throw new IllegalArgumentException(
					"LeftPointers are not yet implemented");
		} else
			throw new IllegalArgumentException(
					"Component uses unknown button name: " + componentName);
	}

	public void paintRightPointerButtonBackground(SynthContext context,
			Graphics g, int x, int y, int w, int h) {
		Graphics2D g2 = RocheGraphicsUtils.to2D(g);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setPaint(startColor);
		// The body rectangle and the arrow triangle are filled as separate shapes, with
		// PointerButtonUtils leaving a gap of about 1% of the width between them.
		Shape main = pointerButtonUtils.getRightPointerButtonMain(x, y, w, h);
		g2.fill(main);
		Shape pointer = pointerButtonUtils
				.getRightPointerButtonPointer(x, y, w, h);
		g2.fill(pointer);
	}

	public void paintPlainButtonBackground(SynthContext context, Graphics g,
			int x, int y, int w, int h) {
		paintDialogBackground(g, x, y, w, h);
	}

	@Override
	public void paintButtonBorder(SynthContext context, Graphics g,
			int x, int y, int w, int h) {
		String componentName = context.getComponent().getName();
		if (componentName != null
				&& componentName.contains(Constants.POINTER))
			paintPointerButtonBorder(context, g, x, y, w, h);
		else
			paintPlainButtonBorder(context, g, x, y, w, h);
	}

	@Override
	public void paintToggleButtonBorder(SynthContext context, Graphics g,
			int x, int y, int w, int h) {
		
		paintButtonBorder(context, g, x, y, w, h);
	}

	private void paintPointerButtonBorder(SynthContext context, Graphics g,
			int x, int y, int w, int h) {
		String componentName = context.getComponent().getName();
		assert componentName != null : "Component name was null when painting pointer button";

		if (componentName.contains(Constants.RIGHT_POINTER))
			paintRightPointerButtonBorder(g, x, y, w, h);
		else if (componentName.contains(Constants.LEFT_POINTER))
			throw new IllegalArgumentException(
					"LeftPointers are not implemented");
		else
			throw new IllegalArgumentException(
					"Component uses unknown pointer button name: "
							+ componentName);
	}

	private void paintRightPointerButtonBorder(Graphics g,
			int x, int y, int w, int h) {
		Graphics2D g2 = RocheGraphicsUtils.to2D(g);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setPaint(startColor);
		// A 2-pixel stroke is centered on the path, so the 1-pixel inset in PointerButtonUtils
		// keeps the outline inside the bounds.
		g2.setStroke(new BasicStroke(Constants.BUTTON_BORDER_STROKE_WIDTH));
		Shape main = pointerButtonUtils.getRightPointerButtonMain(x, y, w, h);
		g2.draw(main);
		Shape pointer = pointerButtonUtils
				.getRightPointerButtonPointer(x, y, w, h);
		g2.draw(pointer);
	}

	private void paintPlainButtonBorder(SynthContext context, Graphics g,
			int x, int y, int w, int h) {
		Graphics2D g2 = RocheGraphicsUtils.to2D(g);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setPaint(startColor);
		g2.setStroke(new BasicStroke(Constants.BUTTON_BORDER_STROKE_WIDTH));
		// With the 2-pixel centered stroke, the 1-pixel inset and the w-3 size keep the outline
		// inside the area. For example, w=80 puts the right edge at x+78, and the stroke reaches
		// x+79.
		g2.drawRoundRect(x + 1, y + 1, w - 3, h - 3, ROUND_CORNER_WIDTH,
			ROUND_CORNER_HEIGHT);

		// A standard dialog label draws the close tick regardless of the name. The !isCloseButton
		// test below stops a button named :Close from getting the tick twice.
		boolean isCloseButton = isCloseButton(context);
		if (isCloseButton)
			drawButtonCloseIndicator(g2, x, w, h);

		String compName = context.getComponent().getName();
		if (compName != null) {
			// Only one name-based tick is drawn, because :Open is checked before :Close and :Jump.
			if (compName.contains(":Open"))
				drawButtonOpenIndicator(g2, y, w, h);
			else if (compName.contains(":Close") && !isCloseButton)
				drawButtonCloseIndicator(g2, x, w, h);
			else if (compName.contains(":Jump"))
				drawButtonJumpIndicator(g2, x, y, h);
		}
		// The focus box is drawn last, so it sits over the ticks.
		if (context.getComponent().hasFocus())
			drawFocusIndicator(g2, w, h);
	}

	private static boolean isCloseButton(SynthContext context) {
		JComponent component = context.getComponent();
		if (component instanceof AbstractButton) {
			AbstractButton button = (AbstractButton) component;
			String label = button.getText();
			for (String standardCloseLabel : DIALOG_CLOSE_BUTTON_LABELS) {
				// getText can return null; equalsIgnoreCase then returns false, so unlabeled
				// buttons never match.
				if (standardCloseLabel.equalsIgnoreCase(label))
					return true;
			}
		}
		return false;
	}

	private void drawButtonOpenIndicator(Graphics2D g2, int y, int w,
			int h) {
		g2.setPaint(startColor);
		int size = calcButtonTickSize(w, h);
		int xPos = w - size - FOCUS_BORDER_GAP;
		int yPos = y + FOCUS_BORDER_GAP;

		// The clip triangle covers the top-right half of the tick square. Only that half of the
		// rounded square is filled, which gives a triangular tick 4 pixels in from the top-right
		// corner.
		Path2D.Float clipTriangle = new GeneralPath();
		clipTriangle.moveTo(xPos, yPos);
		clipTriangle.lineTo(xPos + size, yPos);
		clipTriangle.lineTo(xPos + size, yPos + size);

		Shape clip = g2.getClip();
		g2.setClip(clipTriangle);
		g2.fillRoundRect(xPos, yPos, size, size, ROUND_CORNER_WIDTH,
			ROUND_CORNER_HEIGHT);
		g2.setClip(clip);
	}

	private static int calcButtonTickSize(int buttonWidth, int buttonHeight) {
		// The tick side is a third of the smaller dimension, capped at 10 and floored at 5. For
		// w=24 and h=21 the result is min(10,8,7)=7; for w=9 and h=60 it is 3, which is raised to
		// 5.
		return Math.max(Math.min(Math.min(PREFERRED_BUTTON_TICK_SIZE,
				buttonWidth / 3), buttonHeight / 3), MIN_BUTTON_TICK_SIZE);
	}

	private void drawButtonCloseIndicator(Graphics2D g2, int x,
			int w, int h) {

		g2.setPaint(startColor);
		int size = calcButtonTickSize(w, h);
		int xPos = x + FOCUS_BORDER_GAP;
		int yPos = h - size - FOCUS_BORDER_GAP;

		// This mirrors the open tick: the clip keeps the bottom-left half, so the tick sits in the
		// bottom-left corner.
		Path2D.Float clipTriangle = new GeneralPath();
		clipTriangle.moveTo(xPos, yPos);
		clipTriangle.lineTo(xPos, yPos + size);
		clipTriangle.lineTo(xPos + size, yPos + size);

		Shape clip = g2.getClip();
		g2.setClip(clipTriangle);
		g2.fillRoundRect(xPos, yPos, size, size, ROUND_CORNER_WIDTH,
			ROUND_CORNER_HEIGHT);
		g2.setClip(clip);
	}

	private void drawButtonJumpIndicator(Graphics2D g2, int x, int y, int h) {
		g2.setPaint(startColor);
		// The jump arrow always uses the full 10-pixel size and is centered vertically. With x=0
		// and h=30 its points are (4,10), (9,15) and (4,20), a right-pointing triangle, and fill
		// closes the path.
		int size = PREFERRED_BUTTON_TICK_SIZE;
		int halfSize = size / 2;
		int xPos = x + FOCUS_BORDER_GAP - halfSize;
		int yPos = y + ((h / 2) - halfSize);

		Path2D.Float jumpShape = new GeneralPath();
		jumpShape.moveTo(xPos + halfSize, yPos); // top
		jumpShape.lineTo(xPos + size, yPos + halfSize); // right
		jumpShape.lineTo(xPos + halfSize, yPos + size); // bottom point
		g2.fill(jumpShape);
	}

	@Override
	public void paintPanelBackground(SynthContext context, Graphics g, int x,
			int y, int w, int h) {
		
		// The panel is skipped only when it is non-opaque and the honor-opaque property is set;
		// otherwise even transparent panels get filled.
		if (!context.getComponent().isOpaque() && honorOpaque)
			return;
		drawFill(g, x, y, w, h);
	}

	@Override
	public void paintProgressBarForeground(SynthContext context, Graphics g,
			int x, int y, int w, int h, int orientation) {
		JProgressBar bar = (JProgressBar) context.getComponent();
		// Nothing is painted at a zero or negative value.
		if (bar.getValue() <= 0) {
			return;
		}
		// The bounds Synth passes are the done part of the bar.
		drawFill(g, x, y, w, h);
	}

	@Override
	public void paintOptionPaneBackground(SynthContext context, Graphics g,
			int x, int y, int w, int h) {
		
		// This follows the same opaque rule as panels.
		if (!context.getComponent().isOpaque() && honorOpaque)
			return;
		paintDialogBackground(g, x, y, w, h);
	}

	@Override
	public void paintFileChooserBackground(SynthContext context, Graphics g,
			int x, int y, int w, int h) {
		paintDialogBackground(g, x, y, w, h);
	}

	private void paintDialogBackground(Graphics g, int x, int y,
			int w, int h) {
		Graphics2D g2 = RocheGraphicsUtils.to2D(g);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setPaint(startColor);
		g2.fillRoundRect(x, y, w, h, ROUND_CORNER_WIDTH,
			ROUND_CORNER_HEIGHT);
	}

	@Override
	public void paintTreeCellBackground(SynthContext context, Graphics g,
			int x, int y, int w, int h) {
		
		// Only selected cells are filled, and only when the full-cell property is set; in every
		// other case nothing is painted.
		if (fullFillTreeCellBackground
				&& (context.getComponentState() & SynthConstants.SELECTED) != 0)
			drawFill(g, x, y, w, h);
	}

	private static void drawFocusIndicator(Graphics2D g2, int w, int h) {
		g2.setColor(Color.GRAY);
		// The box uses a 2-pixel dashed gray stroke with 1-on, 1-off dashes. It is inset 4 pixels
		// from the origin of g, not from x and y.
		g2.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_BEVEL, 8, new float[] { 1, 1 }, 0));
		g2.drawRect(FOCUS_BORDER_GAP, FOCUS_BORDER_GAP, w
				- FOCUS_BORDER_GAP * 2 - 1, h
				- FOCUS_BORDER_GAP * 2 - 1);
	}

	private void drawFill(Graphics g,
			int x, int y, int w, int h) {
		// Equal colors give a solid fill. Otherwise a gradient runs from (x,y) to (x+w,y+h).
		if (startColor.equals(endColor))
			g.setColor(startColor);
		else {
			// The gradient runs corner to corner. For x=0, y=0, w=100 and h=20 it goes from
			// startColor at (0,0) to endColor at (100,20).
			Paint gradientPaint = new GradientPaint(x, y, startColor, x + w,
				y + h, endColor);
			Graphics2D g2 = RocheGraphicsUtils.to2D(g);
			g2.setPaint(gradientPaint);
		}
		g.fillRect(x, y, w, h);
	}

	public void setColor(ColorUIResource startColor,
			ColorUIResource endColor) {
		// Sets the two colors read by every painter here; it must run before the first paint.
		this.startColor = startColor;
		this.endColor = endColor;
	}
}
