package callbacks

import android.media.MediaPlayer
import android.widget.Toast
import com.zenlavik.fakecall.prankcall.fakecallerid.activities.RecordVoiceActivity
import listeners.RecordingActionListener
import utils.AppPreferences
import java.io.IOException

/**
 * The recordings list's row actions: play or stop, choose the call's voice, delete.
 */
class RecordingActionCallback(private val activity: RecordVoiceActivity) : RecordingActionListener {

    override fun onPlayClick(position: Int) {
        val item = activity.recordings!![position]
        val wasPlaying = item.isPlaying
        // One recording plays at a time: whatever plays is stopped first.
        activity.stopPlaybackAndRefresh()
        if (wasPlaying) {
            return
        }
        try {
            val player = MediaPlayer()
            activity.mediaPlayer = player
            player.setDataSource(item.file.absolutePath)
            player.prepare()
            player.setOnCompletionListener { activity.stopPlaybackAndRefresh() }
            player.start()
            item.isPlaying = true
        } catch (e: IOException) {
            Toast.makeText(activity, "Unable to play this recording", Toast.LENGTH_SHORT).show()
        }
        activity.adapter!!.notifyDataSetChanged()
    }

    override fun onItemClick(position: Int) {
        val item = activity.recordings!![position]
        AppPreferences.setAudioPath(activity, item.file.absolutePath)
        Toast.makeText(activity, "${item.file.name} will play when the call is answered", Toast.LENGTH_SHORT).show()
    }

    override fun onDeleteClick(position: Int) {
        val item = activity.recordings!![position]
        if (item.isPlaying) {
            activity.stopPlaybackAndRefresh()
        }
        item.file.delete()
        activity.loadRecordings()
        activity.adapter!!.notifyDataSetChanged()
    }
}
