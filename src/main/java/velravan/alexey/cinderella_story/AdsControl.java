package velravan.alexey.cinderella_story;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * Decides when an interstitial may show and passes the activity's lifecycle to the interstitial
 * provider.
 */
public class AdsControl {
    /**
     * The least time between two interstitials, or between the feedback prompt and one.
     */
    public static final long AD_PAUSE = 3 * 60 * 1000;
    public long lastAdTime;
    public MyAD myAD = new MyAD();
    private AdmobNew interstitial;

    public boolean canShowInterstitialAd() {
        return interstitial != null && interstitial.isReady() && System.currentTimeMillis() - lastAdTime > AD_PAUSE;
    }

    public void showAD() {
        if (interstitial.show()) {
            lastAdTime = System.currentTimeMillis();
        }
    }

    public void onCreate() {
        interstitial.onCreate();
    }

    public void onStart() {
        interstitial.onStart();
    }

    public void onResume() {
        interstitial.onResume();
    }

    public void onPause() {
        interstitial.onPause();
    }

    public void onStop() {
        interstitial.onStop();
    }

    public void onDestroy() {
        interstitial.onDestroy();
    }

    /**
     * Stand-in for the ad network's interstitial provider: its SDK isn't served here and an ad
     * service is not rebuilt. It registers itself with its AdsControl, logs the lifecycle and
     * never has an ad to show.
     */
    public class AdmobNew {
        public final String unitId;

        public AdmobNew(String unitId) {
            this.unitId = unitId;
            interstitial = this;
        }

        public boolean isReady() {
            return false;
        }

        public boolean show() {
            return false;
        }

        public void onCreate() {
            Log.d("Ads", "onCreate " + unitId);
        }

        public void onStart() {
            Log.d("Ads", "onStart");
        }

        public void onResume() {
            Log.d("Ads", "onResume");
        }

        public void onPause() {
            Log.d("Ads", "onPause");
        }

        public void onStop() {
            Log.d("Ads", "onStop");
        }

        public void onDestroy() {
            Log.d("Ads", "onDestroy");
        }
    }

    /**
     * Stand-in for the maker's own cross-promotion, which its ad server feeds and which can't be
     * had here: it is never ready, so ExitApp shows only its exit and resume buttons.
     */
    public class MyAD {
        public Bitmap image;
        public String appToPromoute;

        public boolean isReady() {
            return false;
        }
    }
}
