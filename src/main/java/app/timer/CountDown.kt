/*
 * Starts a CountDownTimer that passes each tick's remaining milliseconds to onTick and calls
 * onFinish at the end; nothing is returned.
 */
package app.timer

import android.os.CountDownTimer

fun startCountDown(
    millisInFuture: Long, countDownInterval: Long,
    onTick: (Long) -> Unit,
    onFinish: () -> Unit,
) {

    object : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            onFinish.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            onTick.invoke(millisUntilFinished)
        }
    }.start()
}
