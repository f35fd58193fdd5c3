/*
 * A ViewModel that counts calls to onVersionTap. On each 20th call it flips
 * sharedPref.isPremiumByBlackDoor, resets the count, logs an analytics event and shows a toast
 * naming the new state.
 */
package devtools

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.analytics.FirebaseAnalyst

class DevModeToggle(private val sharedPref: SharedPreferencesManager) : ViewModel() {

    /**
     * Kept for the ViewModel's lifetime, so taps add up across calls until the count reaches 20.
     */
    var clickCount = 0

    fun onVersionTap(context: Context) {
        clickCount++

        if (clickCount == 20) {
            sharedPref.isPremiumByBlackDoor = !sharedPref.isPremiumByBlackDoor
            clickCount = 0

            FirebaseAnalyst.logEvent("action_premium_dev_activated")

            Toast.makeText(context, if (sharedPref.isPremiumByBlackDoor) "Dev Functions activated" else "Dev Functions Deactivated" , Toast.LENGTH_SHORT).show()
        }
    }
}
