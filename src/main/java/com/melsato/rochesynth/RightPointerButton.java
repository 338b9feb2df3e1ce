/*
 * A JButton named so that the painter draws it with a right-pointing arrow, with a margin that
 * reserves room on the right for that arrow. Margins set by callers are kept as the client margin
 * and added to an inner margin computed from the current width. A resize listener reapplies the
 * margin, so the reserved space follows the width.
 */
package com.melsato.rochesynth;

import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class RightPointerButton extends JButton {
	private Insets clientMargin;

	private class ButtonListener extends ComponentAdapter {
		@Override
		public void componentResized(ComponentEvent event) {
			super.componentResized(event);
			// Recompute the full margin for the new width from the client margin
			setMargin(clientMargin);
		}
	}

	public RightPointerButton() {
		initialize();
	}

	public RightPointerButton(Action action) {
		super(action);
		initialize();
	}

	public RightPointerButton(Icon icon) {
		super(icon);
		initialize();
	}

	public RightPointerButton(String text) {
		super(text);
		initialize();
	}

	public RightPointerButton(String text, Icon icon) {
		super(text, icon);
		initialize();
	}

	@Override
	public Insets getMargin() {
		// Returns the combined margin for the current width, not the value last passed to
		// setMargin.
		return getFullMargin();
	}

	@Override
	public void setMargin(Insets margin) {
		// A null margin is stored as given, and the full margin then holds only the inner part.
		clientMargin = margin;
		super.setMargin(getFullMargin());
	}

	private void initialize() {
		clientMargin = new Insets(0, 0, 0, 0);
		// Painter draws the arrow by this name. A program can still rename the button.
		setName(Constants.RIGHT_POINTER);
		addComponentListener(new ButtonListener());
	}

	private Insets getFullMargin() {
		Insets innerMargin = getInnerMargin(getWidth());
		if (clientMargin == null) {
			return innerMargin;
		}
		int top = innerMargin.top + clientMargin.top;
		int left = innerMargin.left + clientMargin.left;
		int bottom = innerMargin.bottom + clientMargin.bottom;
		int right = innerMargin.right + clientMargin.right;
		return new Insets(top, left, bottom, right);
	}

	private static Insets getInnerMargin(int width) {
		PointerButtonUtils pointerButtonUtils = new PointerButtonUtils();
		int mainWidth = pointerButtonUtils.getButtonMainWidth(width);
		// The right inset covers the gap and the arrow, less the border stroke. Width 200 gives
		// 200-180-2 = 18.
		int right = width - mainWidth - Constants.BUTTON_BORDER_STROKE_WIDTH;
		return new Insets(0, 0, 0, right);
	}
}
