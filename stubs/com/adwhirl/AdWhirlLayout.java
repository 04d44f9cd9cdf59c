/*
 * Stand-in for the AdWhirl ad SDK's ad bar (an ad service, not rebuilt): it fetches no ads. Its only
 * network is the app's own generic one, so each time it is shown it hands the ad request to the
 * app's adWhirlGeneric callback.
 */
package com.adwhirl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdWhirlLayout extends FrameLayout {
	public interface AdWhirlInterface {
		void adWhirlGeneric();
	}

	private AdWhirlInterface adWhirlInterface;
	private int maxWidth;
	private int maxHeight;

	public AdWhirlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdWhirlInterface(AdWhirlInterface adWhirlInterface) {
		this.adWhirlInterface = adWhirlInterface;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Called on every attach here, whereas the AdWhirl SDK calls adWhirlGeneric only when its
		// fetched config picks the generic network.
		if (adWhirlInterface != null) {
			adWhirlInterface.adWhirlGeneric();
		}
	}
}
