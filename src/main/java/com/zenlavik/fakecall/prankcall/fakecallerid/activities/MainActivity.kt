package com.zenlavik.fakecall.prankcall.fakecallerid.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.loadInterstitial
import app.ui.CallHistoryAdapter
import app.ui.CharacterImagePair
import app.ui.CharacterListAdapter
import com.zenlavik.fakecall.prankcall.fakecallerid.Database.Database
import com.zenlavik.fakecall.prankcall.fakecallerid.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Main screen: the caller, voice and settings screens, the call backgrounds and the call log.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener {
    private val scope = CoroutineScope(Dispatchers.Main)
    private var callHistory: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<View>(R.id.callerInfo).setOnClickListener(this)
        findViewById<View>(R.id.recordVoice).setOnClickListener(this)
        findViewById<View>(R.id.settings).setOnClickListener(this)

        val characters = findViewById<RecyclerView>(R.id.characters)
        characters.layoutManager = LinearLayoutManager(this)
        characters.adapter = CharacterListAdapter(
            listOf(
                CharacterImagePair(R.drawable.p1, R.drawable.p2),
                CharacterImagePair(R.drawable.p3, R.drawable.p4)
            )
        )
        callHistory = findViewById(R.id.callHistory)
        callHistory!!.layoutManager = LinearLayoutManager(this)

        loadInterstitial(this)
    }

    override fun onResume() {
        super.onResume()
        // The log is read off the main thread, as Room requires, each time the screen shows.
        scope.launch {
            val records = withContext(Dispatchers.IO) {
                Database.getInstance(this@MainActivity).callRecordDao().getAll()
            }
            callHistory!!.adapter = CallHistoryAdapter(this@MainActivity, records)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.callerInfo -> startActivity(Intent(this, CallerInfoActivity::class.java))
            R.id.recordVoice -> startActivity(Intent(this, RecordVoiceActivity::class.java))
            R.id.settings -> startActivity(Intent(this, SettingsActivity::class.java))
        }
    }

    override fun onBackPressed() {
        startActivity(Intent(this, BackActivity::class.java))
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
