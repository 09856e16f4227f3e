/*
 * Lets the user edit the caller's name, number and picture and store them. When an interstitial ad
 * is loaded, the ad is shown before saving and before leaving the screen. onCreate fills the
 * fields from AppPreferences. Tapping the picture opens an image picker, and the picked image
 * replaces the one shown. Save writes the name, the number and a JPEG of the picture, encoded as
 * Base64 text, to shared preferences. Save and back follow the same pattern: if
 * getInterstitialAd() returns an ad, the real action waits for the ad's callback; otherwise it
 * runs at once.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zenlavik.fakecall.prankcall.fakecallerid.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import utils.AppPreferences
import ads.getInterstitialAd
import ads.loadInterstitial
import ads.reset
import ads.showWithDialog
import java.io.ByteArrayOutputStream

class CallerInfoActivity : AppCompatActivity(), View.OnClickListener {

    var callerNameInput: EditText? = null
    var phoneNumberInput: EditText? = null
    var profilePicView: ImageView? = null
    /**
     * Ties the picker's result back to its request in onActivityResult, which ignores any other
     * request code.
     */
    private val pickRequestCode = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_caller_info)

        callerNameInput = findViewById(R.id.caller)
        phoneNumberInput = findViewById(R.id.phoneNumber)
        profilePicView = findViewById(R.id.profilePic)

        val saveButton: ImageView? = findViewById(R.id.save)
        saveButton?.setOnClickListener(this)
        profilePicView?.setOnClickListener(this)

        // The literal "Empty" is treated the same as null, and both fall back to the default user
        // drawable.
        val picBase64 = AppPreferences.getCallerPicture(this)
        if (picBase64 != null && picBase64 != "Empty") {
            // Decoding uses the same Base64.DEFAULT flag that saveCaller uses when it encodes the
            // picture.
            val decodedBytes = Base64.decode(picBase64, Base64.DEFAULT)
            val bitmap = android.graphics.BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            profilePicView?.setImageBitmap(bitmap)
        } else {
            profilePicView?.setImageResource(R.drawable.user)
        }
        callerNameInput?.setText(AppPreferences.getCallerName(this))
        phoneNumberInput?.setText(AppPreferences.getPhoneNumber(this))

    }

    /**
     * Each put goes through its own edit().apply(), so the three values are written as separate
     * queued commits rather than as one atomic edit.
     */
    fun saveCaller(callerName: String, phoneNumber: String) {
        val sharedPref = applicationContext.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE)
        sharedPref.edit().putString("isCaller", callerName).apply()
        sharedPref.edit().putString("isNumber", phoneNumber).apply()

        val baos = ByteArrayOutputStream()
        val drawable: Drawable? = profilePicView!!.drawable
        // The cast requires the view's current drawable to be a BitmapDrawable. The bitmap is then
        // compressed to JPEG at quality 100 and stored as a Base64 string.
        val bitmap = (drawable as BitmapDrawable).bitmap

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val pictureInBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)

        sharedPref.edit().putString("setProfilePic",pictureInBase64).apply()

        Toast.makeText(this, "Caller Saved", Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful pick that carries data is applied, so cancelling the picker leaves the
        // current picture in place.
        if (requestCode == pickRequestCode && resultCode == RESULT_OK && data != null) {
            val uri = data.data
            // The picked image is only displayed here. It reaches preferences the next time save
            // is pressed, because saveCaller reads it back from the view.
            profilePicView!!.setImageURI(uri)
        }
    }

    override fun onBackPressed() {
        // With an ad loaded, back waits for the callback. A dismissal reloads an ad and then goes
        // back. A failure to show goes back without reloading.
        if(getInterstitialAd() != null){
            getInterstitialAd()?.showWithDialog(this)
            getInterstitialAd()?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    reset()
                }

                override fun onAdDismissedFullScreenContent() {
                    loadInterstitial(this@CallerInfoActivity)
                    // The qualified super call reaches the inherited back handling and skips this
                    // override, so the ad is not offered a second time.
                    super@CallerInfoActivity.onBackPressed()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    super@CallerInfoActivity.onBackPressed()
                }
            })
        }else{
            super.onBackPressed()
        }
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(view: View) {

        // Both fields are read at click time, so the values saved after an ad are the ones present
        // when save was tapped.
        val callerName = callerNameInput!!.text.toString()
        val phoneNumber = phoneNumberInput!!.text.toString()

        when (view.id) {
            R.id.profilePic -> {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                // The pick result returns through onActivityResult and is matched there by
                // pickRequestCode, which is 100.
                startActivityForResult(intent, pickRequestCode)
            }

            R.id.save -> {
                if (getInterstitialAd() != null) {
                    getInterstitialAd()?.showWithDialog(this)
                    getInterstitialAd()?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                            reset()
                        }

                        override fun onAdDismissedFullScreenContent() {
                            loadInterstitial(this@CallerInfoActivity)
                            // Saving waits for the ad to be dismissed, and a failed show still
                            // saves, so the caller is stored on either path.
                            saveCaller(callerName, phoneNumber)
                        }

                        override fun onAdFailedToShowFullScreenContent(error: AdError) {
                            saveCaller(callerName, phoneNumber)
                        }
                    })
                } else {
                    saveCaller(callerName, phoneNumber)
                }

            }
        }
    }
}
