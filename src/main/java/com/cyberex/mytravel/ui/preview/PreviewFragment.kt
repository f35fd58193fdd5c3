package com.cyberex.mytravel.ui.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.cyberex.mytravel.App
import com.cyberex.mytravel.databinding.FragmentPreviewBinding
import com.cyberex.mytravel.extensions.animateVisibility
import com.cyberex.mytravel.extensions.collectWhileStarted
import com.cyberex.mytravel.extensions.viewModel
import com.cyberex.mytravel.ui.MainViewModel
import com.cyberex.mytravel.util.scrcast.ScrCast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewmodel.PreviewViewModel

class PreviewFragment : Fragment() {

    private lateinit var binding: FragmentPreviewBinding

    private val viewModel: PreviewViewModel by viewModel { App.component.previewViewModel() }

    private val mainViewModel: MainViewModel by activityViewModels()

    private val args: PreviewFragmentArgs by navArgs()

    private var screenRecorder: ScrCast? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initObservers()
    }

    private fun initObservers() = with(viewModel) {
        // Null cards are skipped; each non-null emission starts the fade again.
        collectWhileStarted(lorePreview) { card ->
            if (card == null) return@collectWhileStarted
            showPhoto()
        }

        collectWhileStarted(screenshotBitmap) { bitmap ->
            bitmap?.let { binding.ivEngineScreenshot.setImageBitmap(it) }

            // A null recorder also counts as not recording, so it does not block a start request.
            if (screenRecorder?.isRecording != true) {
                startRecordingVideo()
            }
        }
    }

    // After a short pause, fades out the avatar (revealing the engine view) and the annotation.
    private fun showPhoto() {
        // Launched in the view's lifecycle scope so the delayed work is cancelled with the view
        // and never touches a destroyed binding.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1500)
            binding.ivAvatar.animateVisibility(false, 300) {
                // The engine view is shown only once the avatar's fade has finished.
                binding.engineView.visibility = View.VISIBLE
                binding.ivAvatar.visibility = View.INVISIBLE
            }
        }
        // Runs in its own coroutine so the annotation fades at the same time as the avatar, not
        // after it.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1500)
            binding.tvAnnotation.animateVisibility(false, 300) {
                binding.tvAnnotation.isVisible = false
            }
        }
    }

    private fun startRecordingVideo() {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(500)
            screenRecorder?.startRecording()
        }
    }
}
