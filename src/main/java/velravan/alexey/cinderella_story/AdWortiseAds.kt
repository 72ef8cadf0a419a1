/*
 * Wraps the Wortise SDK as an interstitial ad provider for the shared ads table. onCreate sets the
 * audience options, starts the SDK, and triggers the first load from the init callback. Each load
 * builds a new InterstitialAd whose listener clears the field on failure and loads again after a
 * dismissal. isReady and show both depend on the ad reporting itself available.
 */
package velravan.alexey.cinderella_story

import android.util.Log

import com.wortise.ads.AdContentRating
import com.wortise.ads.AdError
import com.wortise.ads.AdSettings
import com.wortise.ads.WortiseSdk
import com.wortise.ads.interstitial.InterstitialAd

/**
 * appId is used only to initialize the SDK, and unitId is used for every interstitial that is
 * built.
 */
class AdWortiseAds(adsControl: AdsControl, val appId: String, val unitId: String) : Ads() {

    private var interstitialAd: InterstitialAd? = null
    var TAG: String = "WortiseAds"

    init {
        // Register this provider in the shared ads table
        AdsControl.ads[13] = this
    }

    override fun isReady(): Boolean {
        // The null-safe comparison gives false both while the field is null and while the ad is
        // still loading.
        return interstitialAd?.isAvailable == true
    }

    fun load(): Boolean {
        Log.e("Wortise", "Wortise start load")


        try {
            val context = MyApplication.getContext()
            val unitId = this.unitId
            // Each call replaces the previous reference with a fresh ad object, and its listener
            // writes back through this@AdWortiseAds.
            val interstitialAd = InterstitialAd(context, unitId).apply {

                setListener(object : InterstitialAd.Listener {
                    override fun onInterstitialLoaded(ad: InterstitialAd) {
                        println("Wortis load ads complete")
                    }

                    override fun onInterstitialClicked(ad: InterstitialAd) {
                    }

                    override fun onInterstitialDismissed(ad: InterstitialAd) {
                        // A shown ad is spent, so the next one is loaded.
                        load()
                    }

                    override fun onInterstitialFailedToLoad(ad: InterstitialAd, error: AdError) {
                        Log.e(TAG, "Wortise load failed: $error")
                        // After this, isReady and show return false until something calls load
                        // again, since no retry happens here.
                        this@AdWortiseAds.interstitialAd = null
                    }

                    override fun onInterstitialFailedToShow(ad: InterstitialAd, error: AdError) {
                    }

                    override fun onInterstitialImpression(ad: InterstitialAd) {
                    }

                    override fun onInterstitialShown(ad: InterstitialAd) {
                    }

                })
            }
            interstitialAd.loadAd()
            // The field is set as soon as loading starts, not when it finishes, so isReady() and
            // show() check isAvailable.
            this.interstitialAd = interstitialAd
            return true
        } catch (e: Throwable){
            e.printStackTrace()
            return false
        }
    }

    override fun onBackPressed(): Boolean {
        TODO("Not yet implemented")
    }

    override fun onCreate() {
        println("Wortis init start")

        // These settings are applied before the SDK is initialized and before any ad is requested.
        AdSettings.setChildDirected(MyApplication.getContext(), true)
        AdSettings.setMaxAdContentRating(MyApplication.getContext(), AdContentRating.G)

        // Because loading starts only in this callback, show returns false until initialization
        // finishes and an ad loads.
        WortiseSdk.initialize(MyApplication.getContext(), appId) {
            println("Wortis init complete")
            load()

        }

    }

    override fun onDestroy() {
        TODO("Not yet implemented")
    }

    override fun onPause() {
        TODO("Not yet implemented")
    }

    override fun onResume() {
        TODO("Not yet implemented")
    }

    override fun onStart() {
        TODO("Not yet implemented")
    }

    override fun onStop() {
        TODO("Not yet implemented")
    }

    override fun show(): Boolean {
        Log.e("Wortise", "Wortise show")

        if ((interstitialAd != null) && (interstitialAd!!.isAvailable)) {

            interstitialAd?.showAd(MyApplication.getMainActivity()!!)

            // A true result means showAd was called, and a later show failure goes unreported.
            return true
        } else {
            return false
        }
    }

}
