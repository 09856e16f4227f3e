/*
 * Robolectric tests of the voice-recording screen. They list recordings kept in the Recordings
 * folder under the app's files, record a new one, play, choose and delete them, release the
 * recorder when the screen closes, and check which files the list accepts. The recording helper
 * writes fake files and registers a one-second duration for each with ShadowMediaPlayer, so
 * playback can reach its end when the looper is advanced. The player-create listener set before
 * each test is replaced partway through the first test by one that collects players. Rows are
 * found by the name they show, not by position.
 */
package com.zenlavik.fakecall.prankcall.fakecallerid

import android.Manifest
import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.RecordVoiceActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import utils.VoiceRecorder
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecordingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val looper = shadowOf(Looper.getMainLooper())
    /**
     * The folder the screen's list is expected to read.
     */
    private val folder = File(app.filesDir, "Recordings")

    @After
    fun closeDatabase() = Calls.closeDatabase()

    /** Players answer a call in the wrong state with an error, as the device's do. */
    @Before
    fun emulatePlayers() {
        ShadowMediaPlayer.setCreateListener { _, player -> player.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }
    }

    /** A recording of one second, as the device would play it. */
    private fun recording(name: String, modified: Long): File {
        folder.mkdirs()
        val file = File(folder, name)
        // The content is 100 zero bytes; what the player sees is the duration registered below.
        file.writeBytes(ByteArray(100))
        // Modification time decides the list order, which listShowsOnly3gpAndMp3FilesOldestFirst
        // asserts.
        file.setLastModified(modified)
        // MediaInfo(1000, 0) gives the file's absolute path a 1000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        return file
    }

    /**
     * Reads the screen's own recordings list; the !! fails the test if that list was never built.
     */
    private fun RecordVoiceActivity.names() = recordings!!.map { it.file.name }

    private fun RecordVoiceActivity.row(name: String): View {
        val list = findViewById<RecyclerView>(R.id.listOfRecordedVoices)
        // Laying the list out on a phone-size screen first makes its child views exist. A name not
        // among them makes first() throw NoSuchElementException.
        list.row(0)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.recordingName).text == name }
    }

    private fun RecordVoiceActivity.mediaRecorder(): MediaRecorder {
        // By reflection, reads the screen's private recorder field, then the recorder field inside
        // that object. Renaming either field breaks this helper.
        val recorder = javaClass.getDeclaredField("recorder").apply { isAccessible = true }.get(this)!!
        return recorder.javaClass.getDeclaredField("recorder").apply { isAccessible = true }.get(recorder) as MediaRecorder
    }

    /**
     * The resource id the play button's drawable came from, which tells play_btn from pause.
     */
    private fun View.playIcon() = shadowOf(findViewById<ImageView>(R.id.playRecording).drawable).createdFromResId

    @Test
    fun recordPlayChooseAndDeleteVoices() {
        recording("old.3gp", 1_000_000)
        recording("new.mp3", 2_000_000)
        val screen = Robolectric.buildActivity(RecordVoiceActivity::class.java).setup().get()
        // Oldest first, so old.3gp, with the smaller modification time, comes ahead of new.mp3.
        assertEquals(listOf("old.3gp", "new.mp3"), screen.names())

        // Record: the permission first, then the recorder, while the dialog shows.
        screen.findViewById<View>(R.id.record).performClick()
        // The first tap only asks for RECORD_AUDIO; recording starts on the second tap, after the
        // grant.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen).lastRequestedPermission.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screen.findViewById<View>(R.id.record).performClick()
        assertTrue(VoiceRecorder.recorderState)
        assertEquals("Recording Started", ShadowToast.getTextOfLatestToast())
        val mediaRecorder = screen.mediaRecorder()
        // The device's microphone writes the file.
        File(shadowOf(mediaRecorder).outputPath).writeBytes(ByteArray(100))
        // The recording dialog is the latest dialog shown, and its stop button ends the recording.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.stop_recording).performClick()
        assertFalse(VoiceRecorder.recorderState)
        assertFalse(dialog.isShowing)
        assertEquals(3, screen.names().size)
        // The new file is the newest, so it sorts last. Its name is AUD, then digits, then .3gp.
        assertTrue(screen.names().last().matches(Regex("AUD\\d+\\.3gp")))

        // Play shows pause until the recording ends.
        screen.row("old.3gp").findViewById<View>(R.id.playRecording).performClick()
        assertEquals(R.drawable.pause, screen.row("old.3gp").playIcon())
        // 1100 ms is just past the one-second duration registered for the file, so playback has
        // completed.
        looper.idleFor(Duration.ofMillis(1100))
        assertEquals(R.drawable.play_btn, screen.row("old.3gp").playIcon())
        // A second tap stops it.
        screen.row("old.3gp").findViewById<View>(R.id.playRecording).performClick()
        screen.row("old.3gp").findViewById<View>(R.id.playRecording).performClick()
        assertEquals(R.drawable.play_btn, screen.row("old.3gp").playIcon())

        // Chosen, it plays when a call is answered.
        screen.row("new.mp3").performClick()
        assertEquals("new.mp3 will play when the call is answered", ShadowToast.getTextOfLatestToast())
        val players = mutableListOf<MediaPlayer>()
        // From here on, every player created is collected; this replaces the listener that set
        // error emulation.
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        val call = Calls.ring()
        call.onStartCommand(Intent("acceptCallCall"), 0, 2)
        // The ringtone has a player too: the voice is the one on the chosen file.
        val voice = players.single { shadowOf(it).dataSource == DataSource.toDataSource(File(folder, "new.mp3").absolutePath) }
        assertTrue(voice.isPlaying)
        assertTrue(voice.isLooping)
        // Answered again, the call lets the first player go.
        call.onStartCommand(Intent("acceptCallCall"), 0, 3)
        // END is the state a player reaches once released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(voice).state)

        screen.row("old.3gp").findViewById<View>(R.id.delete_recording).performClick()
        assertFalse(File(folder, "old.3gp").exists())
        // Two of the three files remain, and the list reflects the deletion.
        assertEquals(2, screen.names().size)

        // With the shared ad ready, back shows it first and leaves once it is dismissed.
        Ads.ready(screen)
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun closingTheScreenWhileRecordingReleasesTheRecorder() {
        // The permission is granted up front, so a single tap starts recording.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val screen = Robolectric.buildActivity(RecordVoiceActivity::class.java).setup()
        screen.get().findViewById<View>(R.id.record).performClick()
        val mediaRecorder = screen.get().mediaRecorder()
        // The lifecycle runs in order: pause, stop, destroy. The recorder captured before then
        // must end up released.
        screen.pause().stop().destroy()
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mediaRecorder).state)
    }

    @Test
    fun listShowsOnly3gpAndMp3FilesOldestFirst() {
        // Files are created out of time order, so only the modification times (1,000,000, then
        // 2,000,000, then 3,000,000) can give a, c, b. The .txt file, voice.3gp.bak (which
        // contains .3gp but does not end with it) and the directory named folder.mp3 must all be
        // left out.
        recording("b.mp3", 3_000_000)
        recording("a.3gp", 1_000_000)
        recording("c.3gp", 2_000_000)
        recording("notes.txt", 500_000)
        recording("voice.3gp.bak", 500_000)
        File(folder, "folder.mp3").mkdirs()
        val screen = Robolectric.buildActivity(RecordVoiceActivity::class.java).setup().get()
        assertEquals(listOf("a.3gp", "c.3gp", "b.mp3"), screen.names())
    }
}
