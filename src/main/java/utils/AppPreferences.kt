package utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The values that the screens save and the call reads, one key each, all in "MYPREFS".
 */
object AppPreferences {
    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE)

    fun getCallerName(context: Context): String? = prefs(context).getString("isCaller", null)

    fun getPhoneNumber(context: Context): String? = prefs(context).getString("isNumber", null)

    /** Base64 of the picture's JPEG; null or "Empty" when none was saved. */
    fun getCallerPicture(context: Context): String? = prefs(context).getString("setProfilePic", null)

    /** Drawable id of the chosen call background, -1 when none was chosen. */
    fun getBackgroundId(context: Context): Int = prefs(context).getInt("setCharacters", -1)

    /** Path of the recording that plays when the call is answered. */
    fun getAudioPath(context: Context): String? = prefs(context).getString("audioPath", null)

    fun setAudioPath(context: Context, path: String) {
        prefs(context).edit().putString("audioPath", path).apply()
    }

    fun getRingtoneUri(context: Context): String? = prefs(context).getString("ringtoneUri", null)

    fun isVibrationEnabled(context: Context): Boolean = prefs(context).getBoolean("isVibration", false)

    fun setVibrationEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("isVibration", enabled).apply()
    }

    fun isFlashEnabled(context: Context): Boolean = prefs(context).getBoolean("isFlash", false)

    fun setFlashEnabled(context: Context, enabled: Boolean) {
        prefs(context).edit().putBoolean("isFlash", enabled).apply()
    }

    fun saveRecorderState(context: Context, recording: Boolean) {
        prefs(context).edit().putBoolean("recorderState", recording).apply()
    }
}
