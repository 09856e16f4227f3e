/*
 * Hosts a screen of six image buttons that all route through one click handler. Home restarts
 * MainActivity in a fresh task. Share and rate build store links from the app's package name,
 * while privacy and more open fixed web pages. Exit closes the task. Each outside intent is
 * started through helper.i cast to Context, and any exception from starting it becomes a short
 * toast instead of a crash.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zenlavik.fakecall.prankcall.fakecallerid.R
import app.crypto.kn0

class BackActivity : AppCompatActivity(), View.OnClickListener {
    var homeButton: ImageView? = null
    var shareButton: ImageView? = null
    var rateButton: ImageView? = null
    var privacyButton: ImageView? = null
    var moreButton: ImageView? = null
    var exitButton: ImageView? = null
    /**
     * Assigned in onCreate before any click listener is attached, so onClick never reads it
     * uninitialized.
     */
    private lateinit var helper: kn0
    var frameLayout: FrameLayout? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
       homeButton = findViewById(R.id.Home);
        shareButton = findViewById(R.id.share);
        rateButton = findViewById(R.id.rate);
        privacyButton = findViewById(R.id.privacy);
        moreButton = findViewById(R.id.more);
        exitButton = findViewById(R.id.exit);
        helper = kn0(this)
        // Listeners are attached only after helper exists, since every branch except home and exit
        // reads helper.i.
        homeButton?.setOnClickListener(this)
        shareButton?.setOnClickListener(this)
        rateButton?.setOnClickListener(this)
        privacyButton?.setOnClickListener(this)
        moreButton?.setOnClickListener(this)
        exitButton?.setOnClickListener(this)
        frameLayout = findViewById(R.id.frame)

    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        // Dispatch is by view ID, and an ID not listed here does nothing.
        when (v.id) {
            R.id.Home -> {
                val intent = Intent(this, MainActivity::class.java)
                // CLEAR_TASK together with NEW_TASK removes every activity in the task before
                // MainActivity starts, so back from there cannot return here. finish() also ends
                // this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                finish()

            }

            R.id.share -> {
                try {
                    // Any exception thrown while building or starting the chooser lands in the
                    // catch below and shows the toast.
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        "Hey Check out this free app\n https://play.google.com/store/apps/details?id="
                                + (helper.i as Context).applicationContext.packageName
                    )
                    (helper.i as Context).startActivity(Intent.createChooser(intent, "Share using"))
                } catch (e: Exception) {
                    Toast.makeText(helper.i as Context, "No app found to handle this link", Toast.LENGTH_SHORT).show()
                }
            }

            R.id.rate -> {
                val uri = Uri.parse(
                    "https://play.google.com/store/apps/details?id="
                            + (helper.i as Context).applicationContext.packageName
                )
                // ACTION_VIEW hands the link to whichever installed app handles it. When no app
                // can, the resulting exception is caught as a generic Exception.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    (helper.i as Context).startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(helper.i as Context, "No app found to handle this link", Toast.LENGTH_SHORT).show()
                }
            }

            R.id.privacy -> {
                val uri = Uri.parse("https://sample-studio.example/privacy-policy.html")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    (helper.i as Context).startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(helper.i as Context, "No app found to handle this link", Toast.LENGTH_SHORT).show()
                }

            }

            R.id.more -> {
                val uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    (helper.i as Context).startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(helper.i as Context, "No app found to handle this link", Toast.LENGTH_SHORT).show()
                }
            }

            // finishAffinity closes this activity and the activities below it in the task that
            // share its affinity, not just this screen.
            R.id.exit -> this.finishAffinity()
        }
    }
}
