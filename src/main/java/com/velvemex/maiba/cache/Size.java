package com.velvemex.maiba.cache;

/**
 * Width and height of an image; Size(0, 0) means unknown.
 */
public class Size {
	private final float width;
	private final float height;

	public Size(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
