// Stand-in for the ad SDK's AdSize: the ad service is not rebuilt here.
package com.google.android.gms.ads;

public final class AdSize {
	/** The standard banner, 320 by 50 dp. */
	public static final AdSize BANNER = new AdSize(50);

	private final int height;

	/**
	 * Height only, unlike the SDK's public width-and-height constructor.
	 */
	private AdSize(int height) {
		this.height = height;
	}

	/** The height in dp. */
	public int getHeight() {
		return height;
	}
}
