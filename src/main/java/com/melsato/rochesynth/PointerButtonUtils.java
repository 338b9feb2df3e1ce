/*
 * Splits a pointer button's width into a body rectangle of 90%, a 1% gap and an arrow triangle in
 * the remaining width. The painter uses it for shapes and RightPointerButton uses it for its
 * margin.
 */
package com.melsato.rochesynth;

import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public class PointerButtonUtils {

	public PointerButtonUtils() {
		super();
	}

	public int getButtonPointerGap(int width) {
		return (int) (width * 0.01);
	}

	public int getButtonMainWidth(int width) {
		return (int) (width * 0.90);
	}

	public Shape getRightPointerButtonMain(int x, int y, int width, int height) {
		int mainWidth = getButtonMainWidth(width);
		return new Rectangle2D.Double(x + 1, y + 1, mainWidth - 3, height - 3);
	}

	public Shape getRightPointerButtonPointer(int x, int y, int width,
			int height) {
		int gap = getButtonPointerGap(width);
		int mainWidth = getButtonMainWidth(width);
		// For width 200 the body is 180 and the gap is 2, so the arrow starts at x+182 and is 18
		// wide.
		int pointerX = x + mainWidth + gap;
		int pointerWidth = width - mainWidth - gap;
		return getRightPointer(pointerX, y, pointerWidth, height);
	}

	private Shape getRightPointer(int x, int y, int width, int height) {
		int leftX = x + 1;
		int rightX = x + width - 3;
		int topY = y + 1;
		int bottomY = y + height - 3;
		// The unsigned shift halves the sum to find the vertical midpoint, where the arrow tip
		// sits.
		int middleY = (topY + bottomY) >>> 1;
		int[] xPoints = { leftX, leftX, rightX };
		int[] yPoints = { topY, bottomY, middleY };
		return new Polygon(xPoints, yPoints, 3);
	}
}
