/*
 * Creates and drives AdMob ads through one shared instance: a full-screen interstitial and a
 * top-centred banner. Both take their unit IDs from Configuration and use the Activity stored in
 * the static _context. addAdvertisement and addBanner each build their ad view once, and addBanner
 * also places it in the given parent view and starts its first load. preloadInter, preloadBanner
 * and open post their work to the UI thread and do nothing while the static enable flag is false.
 * The two listeners only log ad lifecycle events.
 */
package com.m2w.plugins;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.callback.Configuration;

public class advertisementPlugins {
	/**
	 * Must be set to an Activity before any ad method runs, because it is cast to Activity for
	 * runOnUiThread and setContentView.
	 */
	public static Context _context = null;
	private static advertisementPlugins _advertisement = null;
	
	/**
	 * Static and true by default, so ads load and show until setEnable(false) is called; it gates
	 * only loading and showing, not the creation of the views.
	 */
	private static boolean enable = true;

	/**
	 * Both ad views are created lazily and then reused; null means the matching add method has not
	 * run yet.
	 */
	private AdView _adviewBanner;
	private InterstitialAd _adviewPopup;
	
	/**
	 * Creates the shared instance on the first call; every later call returns that same object.
	 */
	public static advertisementPlugins getInstance() {
		if(_advertisement == null){
			_advertisement = new advertisementPlugins();
		}
		return _advertisement;
	}
	
	/**
	 * Only builds and configures the interstitial and requests no ad; it must run before
	 * preloadInter or open, both of which use _adviewPopup.
	 */
	public void addAdvertisement() {
		if(_adviewPopup == null) {
			_adviewPopup = new InterstitialAd(_context);
			_adviewPopup.setAdUnitId(Configuration.mAdmobKey_FS);
			_adviewPopup.setAdListener(_adListenerPopup);
		}		
	}
	
	/**
	 * Wraps the banner in a LinearLayout inside a full-width RelativeLayout pinned to the top and
	 * centred horizontally, then appends it to parent_view, which must be a ViewGroup. A second
	 * call does nothing because _adviewBanner is then non-null.
	 */
	public void addBanner(View parent_view) {
		if(_adviewBanner == null) {
			_adviewBanner = new AdView(_context);
			_adviewBanner.setAdSize(AdSize.BANNER);
			_adviewBanner.setAdUnitId(Configuration.mAdmobKey_Banner);
			_adviewBanner.setAdListener(_adListenerBanner);
			
			RelativeLayout relativeLayout = new RelativeLayout(_context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			relativeLayout.setLayoutParams(params);
			
			LinearLayout linearLayout = new LinearLayout(_context);
			RelativeLayout.LayoutParams body_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			body_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			body_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			linearLayout.setLayoutParams(body_params);
			linearLayout.addView(_adviewBanner);

			relativeLayout.addView(linearLayout);
			((ViewGroup) parent_view).addView(relativeLayout);
			((Activity) _context).setContentView(parent_view);
			
			// Starts the first banner request, which is skipped while ads are disabled.
			preloadBanner();
		}
	}
	
	protected AdListener _adListenerBanner = new AdListener() {
        @Override
        public void onAdOpened() {
        	Log.e("MobiPlus", "onAdOpened Banner");
        }

        @Override
        public void onAdLoaded() {
        	Log.e("MobiPlus", "onAdLoaded Banner");
        }

        @Override
        public void onAdClosed() {
        	Log.e("MobiPlus", "onAdClosed Banner");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
        	Log.e("MobiPlus", "onAdFailedToLoad Banner");
        }
    };

    protected AdListener _adListenerPopup = new AdListener() {
        @Override
        public void onAdOpened() {
        	Log.e("MobiPlus", "onAdOpened Popup");
        }

        @Override
        public void onAdLoaded() {
        	Log.e("MobiPlus", "onAdLoaded Popup");
        }

        @Override
        public void onAdClosed() {
        	Log.e("MobiPlus", "onAdClosed Popup");
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
        	Log.e("MobiPlus", "onAdFailedToLoad Popup");
        }
    };
    
    public void setEnable(boolean isEnable) {
    	Log.e("MobiPlus", "setEnable: "+ isEnable);
    	enable = isEnable;
    }
	
	/**
	 * Builds a fresh request on the UI thread each time; the listed devices are registered as test
	 * devices, so they receive test ads instead of live ones.
	 */
	public void preloadInter() {
		if(enable) {
			((Activity) _context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AdRequest adRequestPopup = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
						                                          	 .addTestDevice("FA507182142637088677C7DB2D260342")
						                                          	 .addTestDevice("982C3FEDE7A41C11D5796390B743AD74")
						                                          	 .addTestDevice("A6CAC98BA3D751CFD50125F61995C237").build();
					_adviewPopup.loadAd(adRequestPopup);
				}
			});
		}
	}
	
	public void preloadBanner() {
		if(enable) {
			((Activity) _context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AdRequest adRequestBanner = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
						                                         		 .addTestDevice("FA507182142637088677C7DB2D260342")
						                                          		 .addTestDevice("982C3FEDE7A41C11D5796390B743AD74")
						                                         		 .addTestDevice("A6CAC98BA3D751CFD50125F61995C237").build();
					_adviewBanner.loadAd(adRequestBanner);
				}
			});
		}
	}
	
	/**
	 * Shows the interstitial only if a load has already finished; otherwise the call is dropped
	 * rather than deferred, so preloadInter must have completed first.
	 */
	public void open() {
		if(enable) {
			((Activity) _context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (_adviewPopup.isLoaded()) {
						_adviewPopup.show();
					}
				}
			});
		}
	}
}
