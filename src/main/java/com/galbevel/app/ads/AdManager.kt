/*
 * Gates interstitial and native ad calls behind an initialization flag and remote config switches.
 * initAds starts SDK setup on a background thread. When the SDK's callback runs, it configures
 * native and interstitial ads with IDs from remote config, or with the passed lists when remote
 * config has none. It then sets initialized on the main looper and calls afterInit. Until then,
 * start, initialize and loadAds do nothing and showAd returns false.
 */
package com.galbevel.app.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.core.AppCore
import com.google.android.gms.ads.MobileAds
import kotlin.concurrent.thread

class AdManager : app.core.AdManager {
  private var initialized = false

  /**
   * Splits a comma-separated ID string, trimming each part and dropping empty ones: " a, ,b" gives
   * [a, b], and a blank string gives an empty list.
   */
  private fun parseIds(value: String): List<String> =
    if (value.isBlank()) emptyList()
    else value.split(",")
      .map { it.trim() }
      .filter { it.isNotEmpty() }

  /**
   * Remote config IDs take priority; if that key yields no IDs, the list given to initAds is used.
   */
  private fun interstitialIds(list: List<String>) =
    parseIds(remoteConfig().getString("interstitial_ad_ids", "")).ifEmpty { list }

  private fun nativeAdIds(list: List<String>) =
    parseIds(remoteConfig().getString("native_ad_ids", "")).ifEmpty { list }

  private fun log(value: String) {
    if (AppCore.instance.isDebugEnabled)
      Log.d("ad-sdk", value)
  }

  /**
   * Stays false until the main-looper post in initAds sets initialized.
   */
  private fun checkInitialized() = if (!initialized) {
    log("ad sdk not init, return")
    false
  }
  else true

  private fun remoteConfig() = AppCore.instance.config

  private fun isInterstitialEnabled() = when {
    !checkInitialized() -> false
    // The default passed here is true, so ads are disabled only when the config returns false.
    !remoteConfig().getBoolean("interstitial_ad_enable", true) -> {
      log("interstitial ad disable, return")
      false
    }
    else -> true
  }

  private fun isNativeEnabled() = when {
    !checkInitialized() -> false
    !remoteConfig().getBoolean("native_ad_enable", true) -> {
      log("native ad disable, return")
      false
    }
    else -> true
  }

  override fun start() {
    if (!isInterstitialEnabled()) return
    InterstitialAds.INSTANCE.preloadAds()
  }

  override fun initialize(context: Context) {
    if (!isNativeEnabled()) return
    NativeAds.INSTANCE.preloadNativeAds(context)
  }

  override fun loadAds(context: Context, loaded: (Boolean, Any) -> Unit) {
    if (!isNativeEnabled()) return
    NativeAds.INSTANCE.loadNativeAdOrCache(context, loaded)
  }

  override fun initAds(
    context: Context,
    interstitialAds: List<String>,
    nativeAds: List<String>,
    afterInit: (Boolean) -> Unit,
  ) {
    thread {
      log("ad sdk start init")
      MobileAds.initialize(context) {
        NativeAds.INSTANCE.initNativeAds(nativeAdIds(nativeAds))
        InterstitialAds.INSTANCE.initInterstitialAds(context, interstitialIds(interstitialAds))
        // The flag is set and afterInit is called on the main looper, not on the worker thread
        // that started initialization.
        Handler(Looper.getMainLooper()).post {
          initialized = true
          log("ad sdk init complete")
          // The flag has just been set, so checkInitialized returns true here and the event name
          // ends in "_true".
          AdAnalytics.INSTANCE.logEvent("sdk_init_${checkInitialized()}")
          afterInit(true)
        }
      }
    }
  }

  override fun showAd(adClosed: () -> Unit): Boolean {
    if (!isInterstitialEnabled()) return false
    return InterstitialAds.INSTANCE.showInterstitial(adClosed)
  }
}
