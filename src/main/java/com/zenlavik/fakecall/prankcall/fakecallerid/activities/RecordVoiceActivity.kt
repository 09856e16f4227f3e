/*
 * Records voice clips into a Recordings folder under the app's private files directory and lists
 * the saved clips for playback. A record tap checks the microphone permission, starts a
 * VoiceRecorder on a new timestamped .3gp file and shows a dialog with a running timer. The
 * dialog's stop button ends the recording, reloads the file list and refreshes the adapter.
 * RecordingListAdapter is built once in onCreate over the same ArrayList, so loadRecordings
 * refills that list in place instead of replacing it. The public mediaPlayer is released and
 * cleared by stopPlaybackAndRefresh, which also resets every item's playing flag.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.RecordingListAdapter
import ads.getInterstitialAd
import ads.loadInterstitial
import ads.reset
import ads.showWithDialog
import callbacks.RecordingActionCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.zenlavik.fakecall.prankcall.fakecallerid.R
import recordings.RecordingItem
import utils.AppPreferences
import utils.VoiceRecorder
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.Date

class RecordVoiceActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Set on each record tap; its epoch milliseconds become part of the new file's name.
     */
    private var recordStartTime: Date? = null
    private var recorder: VoiceRecorder? = null
    /**
     * Created in onCreate and set to null once stopPlaybackAndRefresh releases it, so every use
     * here checks for null first.
     */
    var mediaPlayer: MediaPlayer? = null
    private var recordingDialog: AlertDialog? = null
    /**
     * Created empty in onCreate before the first load; loadRecordings adds items only while it is
     * non-null.
     */
    var recordings: ArrayList<RecordingItem>? = null
    private var recordButton: ImageView? = null
    private var recordingsList: RecyclerView? = null
    var adapter: RecordingListAdapter? = null
    private var frame: FrameLayout? = null
    /**
     * Rebuilds the list from disk. It clears recordings, collects regular files ending in .3gp or
     * .mp3 from the Recordings folder, wraps each as a not-playing RecordingItem with its
     * modification time, then sorts them oldest first. If the folder is missing, listFiles returns
     * null and the list stays empty. Callers notify the adapter themselves afterwards.
     */
    fun loadRecordings() {
        if (recordings != null) {
            recordings!!.clear()
        }
        val recordingDir =
            filesDir.absolutePath + "/" + "Recordings"
        val directory = File(recordingDir)
        val files = ArrayList<File>()
        val filesList = directory.listFiles()
        if (filesList != null) {
            for (file in filesList) {
                if (!file.isDirectory) {
                    if (!files.contains(file) && (file.name.endsWith(".3gp") || file.name.endsWith(
                            ".mp3"
                        ))
                    ) {
                        files.add(file)
                        Log.d("MyRecordings", files.toString())
                    }
                }
            }
            for (audioFile in files) {
                if (recordings != null) {
                    recordings!!.add(RecordingItem(audioFile, false, audioFile.lastModified()))
                }
            }
        }
        // Sorting is skipped for zero or one item. Example: files modified at 100 and 50 end up in
        // the order 50, 100, and the reversed layout then shows 100 on top.
        if (recordings != null && recordings!!.size > 1) {
            val comp: Comparator<RecordingItem> = RecordingDateComparator()
            if (recordings!!.size > 1) {
                Collections.sort(recordings, comp)
            }
        }
    }

    /**
     * Orders items by ascending lastModified. Equal times compare as 0, and Collections.sort is
     * stable, so those items keep their directory order.
     */
    private class RecordingDateComparator : Comparator<RecordingItem> {
        override fun compare(first: RecordingItem, second: RecordingItem): Int {
            return first.lastModified.compareTo(second.lastModified)
        }
    }

    /**
     * Relies on recordings being non-null, which holds from onCreate on.
     */
    private fun clearPlayingStates() {
        for (rec in recordings!!) {
            rec.isPlaying = false
        }
    }

    /**
     * The dialog is not cancellable, so back presses and outside taps leave it open and its stop
     * button is the way out. That button stops and drops the recorder, closes the dialog, then
     * reloads so the new file appears in the list.
     */
    private fun showRecordingDialog(filePath: String) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_recording, null)
        val btnStop = dialogView.findViewById<Button>(R.id.stop_recording)
        val chronometer = dialogView.findViewById<Chronometer>(R.id.dialog_chronometer)
        btnStop.setOnClickListener {
            if (recorder != null) {
                recorder!!.stop()
                recorder = null
            }
            if (recordingDialog != null && recordingDialog!!.isShowing) {
                recordingDialog!!.dismiss()
            }
            loadRecordings()
            adapter!!.notifyDataSetChanged()
        }
        val alBuilder = AlertDialog.Builder(this).setView(dialogView)
        alBuilder.apply { setCancelable(false) }
        recordingDialog = alBuilder.create()
        recordingDialog!!.show()
        chronometer.start()
    }

    /**
     * Releases the player instead of pausing it, so afterwards mediaPlayer is null and onResume
     * has nothing to restart. All items are then marked not playing and the list is redrawn.
     */
    fun stopPlaybackAndRefresh() {
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        clearPlayingStates()
        adapter!!.notifyDataSetChanged()
    }

    /**
     * When an interstitial is loaded, back navigation waits for it. Dismissing the ad loads the
     * next one and then goes back, a failed show goes back directly, and a shown ad calls reset.
     * With no ad loaded, back happens at once.
     */
    override fun onBackPressed() {
        if (getInterstitialAd() != null) {
            getInterstitialAd()?.showWithDialog(this)
            getInterstitialAd()?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    loadInterstitial(this@RecordVoiceActivity)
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
            R.id.record -> {
                var permissionGranted = true
                // Without RECORD_AUDIO the tap only requests it, with request code 1, and records
                // nothing; recording starts on a later tap once the permission is granted.
                if (ContextCompat.checkSelfPermission(
                        applicationContext, Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this, arrayOf(Manifest.permission.RECORD_AUDIO), 1
                    )
                    permissionGranted = false
                }
                if (permissionGranted) {
                    try {
                        // Playback that is still running is stopped and released before recording
                        // starts.
                        if (mediaPlayer != null) {
                            if (mediaPlayer!!.isPlaying) {
                                stopPlaybackAndRefresh()
                            }
                        }

                        recordStartTime = Date()
                        // Example: a tap at epoch time 1000 ms writes Recordings/AUD1000.3gp;
                        // onCreate creates the folder.
                        val filePath = filesDir.absolutePath + "/Recordings/AUD" + recordStartTime!!.time + ".3gp"
                        recorder = VoiceRecorder(filePath)
                        recorder!!.start()
                        showRecordingDialog(filePath)
                        Toast.makeText(this, "Recording Started", Toast.LENGTH_SHORT)
                            .show()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        Toast.makeText(this, "Unable to record voice", Toast.LENGTH_SHORT).show()
                    }
                    // Runs after both success and failure and saves whatever state VoiceRecorder
                    // reports.
                    AppPreferences.saveRecorderState(
                        this,
                        VoiceRecorder.recorderState
                    )
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record_voice)

        // Created before the first loadRecordings and before any recording is written into it.
        val dir = File(filesDir.absolutePath, "Recordings")
        if (!dir.exists()) {
            dir.mkdirs()
        }

        recordButton = findViewById(R.id.record)
        frame = findViewById(R.id.frame)
        recordingsList = findViewById(R.id.listOfRecordedVoices)
        mediaPlayer = MediaPlayer()

        // reverseLayout draws the last item at the top, so with the oldest-first sort the newest
        // recording appears first.
        val lm = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        lm.reverseLayout = true
        lm.stackFromEnd = true

        if (recordingsList != null) {
            recordingsList!!.setLayoutManager(lm)
        }

        // The list must exist before loadRecordings, which skips adding while it is null, and the
        // adapter keeps this same instance.
        recordings = ArrayList()
        loadRecordings()
        adapter = RecordingListAdapter(this, recordings!!, RecordingActionCallback(this))
        if (recordingsList != null) {
            recordingsList!!.setAdapter(adapter)
        }

        if (recordButton != null) {
            recordButton!!.setOnClickListener(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and releases only a player that is still held; onStop has usually released it and
        // set it to null already.
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
        }
        // A recording still running when the screen goes is stopped, freeing the microphone and file.
        recorder?.stop()
        recorder = null
    }

    /**
     * Pauses only a player that is still held; once onStop has released it, this does nothing.
     */
    override fun onPause() {
        super.onPause()
        if (mediaPlayer != null) mediaPlayer!!.pause()
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * After onStop has released the player it is null, so returning to the screen starts no
     * playback.
     */
    override fun onResume() {
        super.onResume()
        if (mediaPlayer != null) mediaPlayer!!.start()
    }

    /**
     * Leaving the screen ends playback for good and resets the playing flags before the
     * framework's own stop.
     */
    override fun onStop() {
        stopPlaybackAndRefresh()
        super.onStop()
    }
}
