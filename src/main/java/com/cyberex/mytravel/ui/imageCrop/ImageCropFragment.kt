/*
 * Lets the user crop an image, passed in as a URI string argument, to a square, turn it in
 * 90-degree steps and save it as a JPEG in the app's images directory. onViewCreated loads the
 * image and registers the fragment as the crop-complete listener. The Done button starts an
 * asynchronous crop, and onCropImageComplete later gets the result. On success it publishes the
 * saved URI as a fragment result and navigates back; on error it shows a toast. The listener is
 * cleared in onDestroyView.
 */
package com.cyberex.mytravel.ui.imageCrop

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cyberex.mytravel.R
import com.cyberex.mytravel.databinding.FragmentImageCropBinding
import com.cyberex.mytravel.util.applyInsetsToMargin
import com.cyberex.mytravel.util.getImagesDir
import com.canhub.cropper.CropImageView
import java.io.File

class ImageCropFragment : Fragment(R.layout.fragment_image_crop),
    CropImageView.OnCropImageCompleteListener {

    /**
     * Set in onViewCreated; the click handlers and onDestroyView read it, so they depend on that
     * having run first.
     */
    private lateinit var binding: FragmentImageCropBinding
    private val args by navArgs<ImageCropFragmentArgs> ()
    private lateinit var imageUri : Uri

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentImageCropBinding.bind(view)
        //getting image uri from the args
        imageUri = Uri.parse(args.imageUri)

        //setting image to cropView
        binding.apply {

            cropImageView.apply {
                // Locks the crop frame to 1:1, so with the 1080 limit below a 3000×3000 crop is
                // saved as 1080×1080.
                setAspectRatio(1, 1)  // Square crop
                setImageUriAsync(this@ImageCropFragment.imageUri)
                setOnCropImageCompleteListener(this@ImageCropFragment)
            }

            //keeping the "Done" button above the system bars
            doneCropping.applyInsetsToMargin(bottom = true)

            //buttons listeners
            rotateLeft.setOnClickListener {
                onRotateLeftClick(it)
            }
            rotateRight.setOnClickListener {
                onRotateRightClick(it)
            }
            doneCropping.setOnClickListener {
                onDoneCroppingClick(it)
            }

        }
    }

    //rotate to left
    private fun onRotateLeftClick(view: View) {
        // Negative degrees turn the image the opposite way to the +90 used in onRotateRightClick.
        binding.cropImageView.rotateImage(degrees = -90)
    }

    //rotate to right
    private fun onRotateRightClick(view: View) {
        binding.cropImageView.rotateImage(degrees = 90)
    }

    //save the cropped image
    private fun onDoneCroppingClick(view: View) {
        // The millisecond clock value names the file, so a value of 1234 gives 1234.jpg.
        val timeStamp = System.currentTimeMillis().toString()
        val imageFile = File(getImagesDir(requireContext()), "${timeStamp}.jpg")
        val outputUri = Uri.fromFile(imageFile)

        /**
         * saves the crop as a JPEG, scaled down to fit inside 1080*1080 pixels if it is bigger
         */
        binding.cropImageView.croppedImageAsync(
            customOutputUri = outputUri,
            reqWidth = 1080,
            reqHeight = 1080,
            options = CropImageView.RequestSizeOptions.RESIZE_INSIDE,
            saveCompressFormat = Bitmap.CompressFormat.JPEG,
            saveCompressQuality = 100
        )
    }

    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        // A null error is the only case treated as success.
        if (result.error == null) {
            // Crop successful
            val croppedUri = result.uriContent  // URI of cropped image

            // Pass result back to previous fragment
            setFragmentResult(
                "FEATURES_LISTENER_KEY", bundleOf(
                    "CROP_RESULT_KEY" to croppedUri.toString()
                )
            )
            // Runs after the result is set; a listener registered for FEATURES_LISTENER_KEY reads
            // the path under CROP_RESULT_KEY.
            findNavController().navigateUp()

        } else {
            // Crop failed
            Toast.makeText(activity, "Crop failed: ${result.error?.message}", Toast.LENGTH_SHORT).show()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches this fragment from the crop view once its view is torn down.
        binding.cropImageView.setOnCropImageCompleteListener(null)
    }

}
