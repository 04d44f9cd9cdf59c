/*
 * Hosts the unpacked web content: onCreate reads manifest meta-data, sets up click metrics,
 * AdWhirl banners and the Belmetix offer, routes the foot bar's touches to the page, and loads
 * www/index.html from the files directory through the inherited loadUrl. The page calls back
 * through MartianPlugins, which finds this activity via the static reference set in onResume and
 * posts onto mHandler to reach setFooterImage or the metrics methods. metaDataBundle must be
 * loaded before the configure calls, and configureMetrics must run before any metrics logging
 * because the log URLs embed the site id and key it stores.
 */
package com.lordarex.android;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlManager;
import com.adwhirl.AdWhirlTargeting;
import com.adwhirl.adapters.AdWhirlAdapter;
import com.lordarex.cities.android.philadelphia.R;
import com.belmetix.mobile.sdk.AdManagerFactory;
import com.belmetix.mobile.sdk.IAdManager;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Serves as the foot bar's touch listener and as the AdWhirl callback target registered in
 * configureAdWhirl.
 */
public class LocalNewsActivity extends MartianGap
							   implements View.OnTouchListener, AdWhirlLayout.AdWhirlInterface
{
	public static final String TAG = "LocalNewsActivity";
	public static final String HOMEDIR = "www";
	public static final String HOMEPAGE = "index.html";
	public static final String METADATA_AD_TARGETING_KEYWORDS = "AD_TARGETING_KEYWORDS";
	public static final String METADATA_GOOGLE_ADSENSE_APP_NAME = "GOOGLE_ADSENSE_APP_NAME";
	public static final String METADATA_GOOGLE_ADSENSE_COMPANY_NAME = "GOOGLE_ADSENSE_COMPANY_NAME";
	public static final String METADATA_GOOGLE_ADSENSE_EXPAND_DIRECTION = "GOOGLE_ADSENSE_EXPAND_DIRECTION";
	public static final String METADATA_CLICKY_SITEID = "CLICKY_SITEID";
	public static final String METADATA_CLICKY_SITEKEYADMIN = "CLICKY_SITEKEYADMIN";
	public static final String PREFS_RUNS_SINCE_BELMETIX_OFFER = "_runs_since_belmetix_offer";
	public static final int FOOT_BAR_HEIGHT = 60;
	public static final int NAVIGATION_BAR_HEIGHT = 45;
	
	/**
	 * Created on the UI thread in onCreate; MartianPlugins posts all its work here, so those calls
	 * run on the UI thread.
	 */
	public Handler mHandler = null;
	public Bundle metaDataBundle = null;
	
	protected static LocalNewsActivity currentLocalNewsActivity = null;
	
	String clicky_site_id;
	String clicky_sitekey_admin;
    IAdManager belmetixAdManager = null;

	///////////////////////////////////////////////////////////////
	/** Begin overrides */
	///////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	        
        // Create a Handler for run() to schedule tasks on the UI thread
        mHandler = new Handler();
		
		try {
			metaDataBundle = this.getPackageManager().getApplicationInfo(
					this.getPackageName(), 
					PackageManager.GET_META_DATA).metaData;
		} catch(PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Exception getting meta-data: " + e);
		}
		
		// configureMetrics and configureAdWhirl read metaDataBundle, so the lookup above has to
		// come first.
		configureMetrics();
		configureAdWhirl();
		configureBelmetix();
        
        // Designate us as the listener for the foot bar touch events.
        ImageView footBar = (ImageView) findViewById(R.id.foot_bar);
        footBar.setOnTouchListener(this);
        
        // Bring the browser and the nav bar to the front
   		WebView webView = (WebView) findViewById(R.id.martian_web_view);
   		webView.bringToFront();
   		TextView textView = (TextView) findViewById(R.id.nav_bar);
   		textView.bringToFront();

   		// Load from the locally-unpacked content
   		String s = "file://" + getFilesDir().getAbsolutePath() +
								File.separator + LocalNewsActivity.HOMEDIR +
								File.separator + LocalNewsActivity.HOMEPAGE;
   		Log.d(TAG, "Attempting to load " + s);
		super.loadUrl(s);
    }
 
    @Override
    public void onResume() {
    	super.onResume();
    	
    	// Update the global static reference to the current instance.
    	// The plugins use it to reach this activity.
    	LocalNewsActivity.currentLocalNewsActivity = this;    	
	}
    
    static public LocalNewsActivity getCurrentLocalNewsActivity() {
    	return LocalNewsActivity.currentLocalNewsActivity;
    }
    
    ///////////////////////////////////////////////////////////////
    /** Event Handlers */
    ///////////////////////////////////////////////////////////////
    public boolean onTouch(View v, MotionEvent motionEvent) {
    	// Only the initial press is forwarded, yet returning true for every action keeps the whole
    	// gesture with this listener. A press at (100.5, 20.0) on a 480-wide view sends
    	// [100.5,20.0,480] to the page.
    	if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
    		// getX(), getY() is relative to top-left corner
    		String mparams = "[" 
    						+ motionEvent.getX()
    						+ "," 
    						+ motionEvent.getY() 
    						+ "," 
    						+ appView.getWidth()
    						+ "]";
	        // The JavaScript try/catch keeps a page without a handler for the event from raising a
	        // script error.
	        appView.loadUrl("javascript:try{$(document).trigger('martianTabBarTouch'," +
	        				mparams /*JSON params*/ +
	        				" );}catch(e){};");
        }
    	return true;
    }
    
    ///////////////////////////////////////////////////////////////
    /** Public Interface */
    ///////////////////////////////////////////////////////////////
    public boolean setFooterImage(String relativePath) {
    	// Loads an image from the www directory into the foot bar, returning false when it cannot
    	// be decoded. A leading separator is not doubled: "img/f.png" and "/img/f.png" both
    	// resolve to <files dir>/www/img/f.png.
    	ImageView footBar = (ImageView) findViewById(R.id.foot_bar);
    	String sep = relativePath.startsWith(File.separator) ? "" : File.separator;
    	File f = new File(getFilesDir().getAbsolutePath() +
    			File.separator + LocalNewsActivity.HOMEDIR + sep + 
    			relativePath);
    	Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
    	Log.d(TAG, "setFooterImage to " + f.getAbsolutePath());
    	if (b == null) {
    		return false;
    	}
    	
    	// Manually scale the bitmap down to the foot bar's width if it is wider.
    	int rawWidth = b.getWidth();
    	int rawHeight = b.getHeight();
    	int targetWidth = footBar.getWidth();
    	
    	// Only shrinks, keeping the aspect ratio: a 640x120 image on a 320-wide bar scales by 0.5
    	// to 320x60; narrower images are left as they are.
    	if (rawWidth > targetWidth) {
    		float scaleFactor = (float)targetWidth/rawWidth;
    		Log.d(TAG, "Manually scaling footer bitmap by scaleFactor " + scaleFactor);
    		b = Bitmap.createScaledBitmap(b, targetWidth, (int)(rawHeight*scaleFactor),
    				true);
    	}

    	footBar.setImageBitmap(b);
    	return true;
    }
    
    
    ///////////////////////////////////////////////////////////////
    /**  Ad-networks and metrics  */
    ///////////////////////////////////////////////////////////////
    public void configureAdWhirl() {
		// The AdWhirl maximums are set in pixels, so the 320x52 banner size is multiplied by
		// density: at 1.5 it becomes 480x78.
		int width = 320;
		int height = 52;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float density = metrics.density;
		width = (int) (width * density);
		height = (int) (height * density);
		
		// Assign keywords for ad targeting
        String mdKeywords = RuntimeConfig.getAdTargetingKeywords();
        Log.d(TAG, "Ad targeting keywords '" + mdKeywords + "'");
    	// Splitting on commas keeps any spaces, so "a, b" yields "a" and " b"; the set then
    	// collapses duplicate keywords.
    	String[] keywords = mdKeywords.split(",");
    	
		Set<String> keywordSet = new HashSet<String>(Arrays.asList(keywords));
		AdWhirlTargeting.setKeywordSet(keywordSet);
		AdWhirlTargeting.setTestMode(false);
		
		AdWhirlAdapter.setGoogleAdSenseAppName(
				metaDataBundle.getString(
					LocalNewsActivity.METADATA_GOOGLE_ADSENSE_APP_NAME));
		AdWhirlAdapter.setGoogleAdSenseCompanyName(
				metaDataBundle.getString(
					LocalNewsActivity.METADATA_GOOGLE_ADSENSE_COMPANY_NAME));
		AdWhirlAdapter.setGoogleAdSenseExpandDirection(
				metaDataBundle.getString(
					LocalNewsActivity.METADATA_GOOGLE_ADSENSE_EXPAND_DIRECTION));

		Log.d(TAG, "n:" + 
				metaDataBundle.getString(
						LocalNewsActivity.METADATA_GOOGLE_ADSENSE_APP_NAME));
		Log.d(TAG, "c:" +
				metaDataBundle.getString(
						LocalNewsActivity.METADATA_GOOGLE_ADSENSE_COMPANY_NAME));
		Log.d(TAG, "e:" +
				metaDataBundle.getString(
						LocalNewsActivity.METADATA_GOOGLE_ADSENSE_EXPAND_DIRECTION));

        
        // Reconfigure AdWhirl to use a 5-minute expiration timeout.
		AdWhirlManager.setConfigExpireTimeout(1000L * 60 * 5);
		
		AdWhirlLayout adWhirlLayout = (AdWhirlLayout) findViewById(R.id.adwhirl_layout);
		adWhirlLayout.setAdWhirlInterface(this);
		adWhirlLayout.setMaxWidth(width);
		adWhirlLayout.setMaxHeight(height);
		adWhirlLayout.invalidate(); // new ad request
    }    
    
    /**
     * AdWhirlInterface callback; it only logs.
     */
    public void adWhirlGeneric() {
    	Log.e(TAG, "In adWhirlGeneric()");
    }
    
    public void configureBelmetix() {
    	SharedPreferences settings = getPreferences(MODE_PRIVATE);
    	// The counter starts at 0: the first run shows nothing and stores 1; the second reads 1,
    	// shows the offer, resets to -1 and stores 0, and the cycle repeats.
    	int runsSinceBelmetix = settings.getInt(PREFS_RUNS_SINCE_BELMETIX_OFFER, 0);
    	
    	if (runsSinceBelmetix >= 1) {
    		belmetixAdManager = AdManagerFactory.createInstance( getApplication() );
    		belmetixAdManager.startMultiOfferActivity();
    		runsSinceBelmetix = -1;
    	}
    	
    	// Count this run for the next start.  A Belmetix offer
    	// is shown on every other start.
    	SharedPreferences.Editor ed = settings.edit();
    	ed.putInt(PREFS_RUNS_SINCE_BELMETIX_OFFER, runsSinceBelmetix+1);
    	// commit writes synchronously, so the new count is saved before onCreate continues.
    	ed.commit();
    }
    
    public void configureMetrics() {
    	// get().toString() accepts a site id stored as a number as well as one stored as text.
    	clicky_site_id = metaDataBundle.get(METADATA_CLICKY_SITEID).toString();
		clicky_sitekey_admin = metaDataBundle.getString(METADATA_CLICKY_SITEKEYADMIN);
		Log.d(TAG, "clicky site id " + clicky_site_id);
		// Only whether the admin key is present is logged, never its value.
		Log.d(TAG, "clicky_sitekey_admin " + (clicky_sitekey_admin != null ? "set" : "missing"));
    }
    
	public void metricsLogPageView(String href, String title, String userAgent) {
		// href and title are URI-encoded before being appended.
		String logUrl = "http://in.getclicky.com/in.php" + 
						"?site_id=" + clicky_site_id +
						"&sitekey_admin=" + clicky_sitekey_admin +
						"&href=" + Uri.encode(href) +
						"&title=" + Uri.encode(title) +
						"&type=" + "pageview";
		metricsLogUrl(logUrl, userAgent);
		
	}
	
	public void metricsLogCustom(String custom, String userAgent) {
		// custom is appended unchanged, so callers pass ready-made &name=value pairs that are
		// already encoded.
		String logUrl = "http://in.getclicky.com/in.php" + 
						"?site_id=" + clicky_site_id +
						"&sitekey_admin=" + clicky_sitekey_admin +
						"&type=custom" +						
						custom;
		metricsLogUrl(logUrl, userAgent);
		
	}
	
	/**
	 * Sends a blocking GET on the calling thread with the page's user agent. The response is
	 * reduced to its logged status line, and errors are only logged, so callers never see a
	 * failure.
	 */
	public void metricsLogUrl(String logUrl, String userAgent) {
    	HttpClient httpClient = new DefaultHttpClient();
    	HttpGet httpGet = new HttpGet(logUrl);
    	httpGet.setHeader("User-Agent", userAgent);
    	
	    try {
	    	HttpResponse httpResponse = httpClient.execute(httpGet);
			StatusLine responseStatus = httpResponse.getStatusLine();
	    	Log.d(TAG, responseStatus.toString());
		} catch (ClientProtocolException e) {
			Log.e(TAG, "Caught ClientProtocolException in metricsLogUrl()", e);
		} catch (IOException e) {
			Log.e(TAG, "Caught IOException in metricsLogUrl()", e);
		}
	}
}
