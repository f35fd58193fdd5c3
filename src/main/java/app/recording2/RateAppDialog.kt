/*
 * Title-less dialog that asks the user to rate the app. onCreate inflates dialog_rate and routes
 * both buttons to onClick. Each button logs its own FirebaseAnalyst event, runs the matching
 * optional callback, then dismisses the dialog.
 */
package app.recording2

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.cyberex.mytravel.R
import com.cyberex.mytravel.analytics.FirebaseAnalyst

 class RateAppDialog(
     private val activity: Activity,
     private val onPositiveAction: (() -> Unit)?,
     private val onNegativeAction: (() -> Unit)?
 ) : Dialog(activity), View.OnClickListener {

    /**
     * Any other view id falls through without logging or dismissing. A null callback skips
     * straight to dismiss.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnGreat -> {
                FirebaseAnalyst.logEvent("action_show_rate_dialog_yes")
                onPositiveAction?.invoke()
                dismiss()
            }

            R.id.btnNotReally -> {
                FirebaseAnalyst.logEvent("action_show_rate_dialog_no")
                onNegativeAction?.invoke()
                dismiss()
            }
        }
    }

     override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
         // Must come before setContentView, because Android rejects window features requested
         // after content is set.
         requestWindowFeature(Window.FEATURE_NO_TITLE)
         setContentView(R.layout.dialog_rate)
         findViewById<Button>(R.id.btnGreat).setOnClickListener(this)
         // Looked up as a TextView, so the layout may use any TextView subclass for btnNotReally.
         findViewById<TextView>(R.id.btnNotReally).setOnClickListener(this)
     }
 }
