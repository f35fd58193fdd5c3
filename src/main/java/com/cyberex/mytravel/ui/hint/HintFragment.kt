/*
 * Builds a hint screen: once the view exists it binds the layout, logs an analytics event, wires
 * the back button and title taps, shows a version label and sets a composed picture into an image
 * view. Title taps go to a DevModeToggle that the factory takes from App.component rather than
 * constructing. createHintBitmap draws a background and then layers of overlays onto one canvas,
 * each overlay raised by the same offset.
 */
package com.cyberex.mytravel.ui.hint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.cyberex.mytravel.App
import com.cyberex.mytravel.R
import com.cyberex.mytravel.analytics.FirebaseAnalyst
import com.cyberex.mytravel.databinding.HintFragmentBinding
import devtools.DevModeToggle

class HintFragment : Fragment(R.layout.hint_fragment) {

    /**
     * invoke makes a new factory on each call. Its create ignores modelClass and casts the
     * component's DevModeToggle to whatever type is asked for, so it only works when the requested
     * class is DevModeToggle or a supertype.
     */
    class ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
        class HintViewModelFactory() : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return App.component.devModeToggle() as T
            }
        }

        override fun invoke(): ViewModelProvider.Factory {
            return HintViewModelFactory()
        }
    }

    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    private lateinit var binding: HintFragmentBinding
    /**
     * Created lazily, so the factory first runs on the first title tap.
     */
    private val viewModel by viewModels<DevModeToggle>(
        factoryProducer = ViewModelFactoryProvider(),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = HintFragmentBinding.bind(view)
        FirebaseAnalyst.logEvent("action_hint_open")

        binding.ibBack.setOnClickListener { navigateBack(it) }
        binding.tvAppVersion.text = getString(R.string.menu_app_version, "1.65")
        binding.tvTitle.setOnClickListener { onTitleClicked(it) }

        // This can receive null when composing fails right at bitmap creation.
        binding.ivHint.setImageBitmap(createHintBitmap(requireContext()))
    }

    private fun navigateBack(view: View) {
        findNavController().popBackStack()
    }

    private fun onTitleClicked(view: View) {
        // Forwards the tap and a context to the DevModeToggle obtained from App.component.
        viewModel.onVersionTap(requireContext())
    }

    // Composes the hint image from the drawable layers, the overlays shifted up by the top offset
    private fun createHintBitmap(context: Context): Bitmap? {
        // Declared outside the try so that a bitmap already drawn in part is still returned if a
        // later step throws.
        var bitmap: Bitmap? = null
        try {
            // The canvas is a fixed 393×802 pixels whatever the screen density; at 4 bytes per
            // pixel that is 1,260,744 bytes.
            bitmap = Bitmap.createBitmap(393, 802, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(bitmap)

            val bitmapOptions = BitmapFactory.Options()

            // Subtracted from every overlay's y; for example, the path lands at 210 − 53 = 157.
            val topOffset = 53

            // The background fills the whole 802-high canvas, from y=0.
            canvas.drawBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.hint_bg, bitmapOptions),
                Rect(0, 0, 393, 802),
                Rect(0, 0, 393, 802),
                null
            )

            // Overlays are drawn at their decoded size with their top-left corner at the given
            // point. Drawing order sets stacking, so later layers such as the hands cover earlier
            // ones.
            canvas.drawBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.hint_path, bitmapOptions),
                0f,
                210f - topOffset,
                null
            )
            canvas.drawBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.hint_car, bitmapOptions),
                164f,
                180f - topOffset,
                null
            )
            canvas.drawBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.hint_plus, bitmapOptions),
                200f,
                168f - topOffset,
                null
            )
            canvas.drawBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.hint_group, bitmapOptions),
                86f,
                410f - topOffset,
                null
            )
            canvas.drawBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.hint_hand1, bitmapOptions),
                190f,
                203f - topOffset,
                null
            )
            canvas.drawBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.hint_hand2, bitmapOptions),
                37f,
                444f - topOffset,
                null
            )
            // The last layer's top edge sits at 628 − 53 = 575.
            canvas.drawBitmap(
                BitmapFactory.decodeResource(resources, R.drawable.hint_hand3, bitmapOptions),
                188f,
                628f - topOffset,
                null
            )
        } catch (e: Exception) {
            // The exception is only logged. The method returns null if createBitmap failed, or
            // otherwise whatever layers were drawn before the failure.
            Log.e("HintFragment", "", e)
        }

        return bitmap;
    }
}
