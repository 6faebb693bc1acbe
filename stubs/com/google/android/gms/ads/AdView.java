// Stand-in for the ad SDK's AdView: an empty view that keeps its size and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public AdSize getAdSize() {
		return adSize;
	}

	/** The stand-in asks for no ads, so it needs no unit id. */
	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Empty, unlike the SDK, where loadAd requests and shows an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
