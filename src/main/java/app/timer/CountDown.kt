package app.timer

import android.os.CountDownTimer

fun startCountDown(
    megaSeconds: Long, ticks: Long,
    onTick: (Long) -> Unit,
    after: () -> Unit,
) {

    // Both values are in milliseconds: the total duration, then the tick interval.
    object : CountDownTimer(megaSeconds, ticks) {
        override fun onFinish() {
            after.invoke()
        }

        override fun onTick(millisUntilFinished: Long) {
            onTick.invoke(millisUntilFinished)
        }
    }.start()
}
