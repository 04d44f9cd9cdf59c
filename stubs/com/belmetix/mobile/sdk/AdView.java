/*
 * Stand-in for the Belmetix ad/offer SDK's ad view (an ad service, not rebuilt): an empty view that
 * shows no ad.
 */
package com.belmetix.mobile.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
