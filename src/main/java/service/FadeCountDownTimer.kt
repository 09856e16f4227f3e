/*
 * Makes the accept and decline buttons blink: for 15 seconds, once per second, it starts a fresh
 * fade from opaque to clear and back, repeating without end, on both buttons.
 */
package service

import android.os.CountDownTimer
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import com.zenlavik.fakecall.prankcall.fakecallerid.byashir.AshCallActivity

class FadeCountDownTimer(private val activity: AshCallActivity) :
    CountDownTimer(15000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        activity.animation = AlphaAnimation(1.0f, 0.0f)
        with(activity.animation!!) {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.REVERSE
        }
        activity.acceptButton?.startAnimation(activity.animation)
        activity.declineButton?.startAnimation(activity.animation)
    }

    /**
     * This does not stop the last animation, which repeats without end.
     */
    override fun onFinish() {
    }

}
