/*
 * Settings screen with switches for vibration, flash on call and shake. Clicks on the vibration
 * and flash switches go to onClick, which flips the stored AppPreferences value and shows a toast;
 * turning vibration on also buzzes for one second. The shake switch's state is read from the
 * MYPREFS preferences under isShake, and clicks on its container go to
 * ShakeContainerClickListener. That state is published through the companion's shakeStatus
 * LiveData, which ShakeStatusObserver watches for as long as this activity lives. Back presses go
 * through the same interstitial handling as the recording screen.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.MutableLiveData
import ads.getInterstitialAd
import ads.loadInterstitial
import ads.reset
import ads.showWithDialog
import callbacks.ShakeContainerClickListener
import callbacks.ShakeStatusObserver
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.zenlavik.fakecall.prankcall.fakecallerid.R
import utils.AppPreferences

class SettingsActivity : AppCompatActivity(), View.OnClickListener {
    private var vibrator: Vibrator? = null
    private var vibrationSwitch: SwitchCompat? = null
    private var shakeSwitch: SwitchCompat? = null
    /**
     * This container gets ShakeContainerClickListener; the shake switch itself gets no listener
     * here.
     */
    private var shakeSwitchContainer: LinearLayout? = null
    private var flashSwitch: SwitchCompat? = null

    /**
     * Same flow as the recording screen: with an ad loaded, back waits until the ad is dismissed
     * (which also loads the next one) or fails to show; otherwise back happens immediately.
     */
    override fun onBackPressed() {
        if (getInterstitialAd() != null) {
            getInterstitialAd()?.showWithDialog(this)
            getInterstitialAd()?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    loadInterstitial(this@SettingsActivity)
                    onBackPressedDispatcher.onBackPressed()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    onBackPressedDispatcher.onBackPressed()
                }

                override fun onAdShowedFullScreenContent() {
                    reset()
                }
            })
        } else {
            onBackPressedDispatcher.onBackPressed()
        }

    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        when (v.id) {
            // Toggles by reading the stored value rather than the switch's checked state, so the
            // stored value decides the result. Example: a stored true becomes false and the "off"
            // toast appears.
            R.id.vSwitch -> if (AppPreferences.isVibrationEnabled(this)) {
                AppPreferences.setVibrationEnabled(this, false)
                Toast.makeText(this, "Vibration Mode off", Toast.LENGTH_SHORT).show()
            } else {
                AppPreferences.setVibrationEnabled(this, true)
                // A 1000 ms buzz confirms the new mode; onCreate sets vibrator before any click
                // can arrive.
                vibrator!!.vibrate(1000)
                Toast.makeText(this, "Vibration Mode on", Toast.LENGTH_SHORT).show()
            }

            // Flash toggles the same way, with only a toast as feedback.
            R.id.sFlash -> if (AppPreferences.isFlashEnabled(this)) {
                AppPreferences.setFlashEnabled(this, false)
                Toast.makeText(this, "Flash on Call Deactivated", Toast.LENGTH_SHORT).show()
            } else {
                AppPreferences.setFlashEnabled(this, true)
                Toast.makeText(this, "Flash on Call Activated", Toast.LENGTH_SHORT).show()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        vibrationSwitch = findViewById(R.id.vSwitch)
        shakeSwitch = findViewById(R.id.sSwitch)
        shakeSwitchContainer = findViewById(R.id.shake_switch_container)
        flashSwitch = findViewById(R.id.sFlash)

        if (vibrationSwitch != null) {
            vibrationSwitch!!.setOnClickListener(this)
        }
        if (flashSwitch != null) {
            flashSwitch!!.setOnClickListener(this)
        }

        // Fetched within onCreate, so it is set before any switch click can be delivered.
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator

        // Each switch starts from its stored value; the shake value reads false when it has never
        // been saved.
        if (vibrationSwitch != null) vibrationSwitch!!.setChecked(AppPreferences.isVibrationEnabled(this))
        if (shakeSwitch != null) shakeSwitch!!.isChecked = applicationContext.getSharedPreferences(
            "MYPREFS",
            MODE_PRIVATE
        ).getBoolean("isShake", false)
        if (flashSwitch != null) flashSwitch!!.setChecked(AppPreferences.isFlashEnabled(this))

        // The shared status is replaced on every creation, starting from the switch's saved state. It
        // is observed with this activity's lifecycle, so updates stop when the activity is destroyed.
        SettingsActivity.shakeStatus = MutableLiveData(shakeSwitch?.isChecked == true)
        shakeStatus!!.observe(this, ShakeStatusObserver(this))
        if (shakeSwitchContainer != null) {
            shakeSwitchContainer!!.setOnClickListener(ShakeContainerClickListener(this))
        }
    }

    /**
     * Static, so it outlives any one activity and can be reached without an instance; it stays
     * null until the first onCreate.
     */
    companion object {
        var shakeStatus: MutableLiveData<Boolean>? = null
    }
}
