package utils

import android.media.MediaRecorder
import java.io.IOException

/**
 * Records the microphone to a 3GP file at path, from start() to stop().
 */
class VoiceRecorder(private val path: String) {
    private var recorder: MediaRecorder? = null

    @Throws(IOException::class)
    fun start() {
        val mediaRecorder = MediaRecorder()
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
        mediaRecorder.setOutputFile(path)
        mediaRecorder.prepare()
        mediaRecorder.start()
        recorder = mediaRecorder
        recorderState = true
    }

    fun stop() {
        recorder?.stop()
        recorder?.release()
        recorder = null
        recorderState = false
    }

    companion object {
        /** True while a recording runs. */
        var recorderState = false
    }
}
