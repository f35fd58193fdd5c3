package com.cyberex.mytravel.ui.mapSelection

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.cyberex.mytravel.R
import com.cyberex.mytravel.databinding.FragmentMapSelectionBinding
import com.google.android.material.imageview.ShapeableImageView

class MapSelectionFragment : Fragment(R.layout.fragment_map_selection),
    View.OnClickListener {

    private lateinit var binding: FragmentMapSelectionBinding

    private var selectedMapId: Int? = null

    private fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

    private fun onSaveClicked(view: View) {
        saveSelection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentMapSelectionBinding.bind(view)

        binding.ibBack.setOnClickListener { onBackClicked(it) }
        binding.buttonSave.setOnClickListener { onSaveClicked(it) }
        binding.buttonMapStandart.setOnClickListener(this)
        binding.buttonMapAubergine.setOnClickListener(this)
        binding.buttonMapDark.setOnClickListener(this)
        binding.buttonMapNight.setOnClickListener(this)
        binding.buttonMapRetro.setOnClickListener(this)
        binding.buttonMapSilver.setOnClickListener(this)
        binding.buttonMapSatellite.setOnClickListener(this)

        // The standard map is preselected every time the view is created, so selectedMapId is
        // non-null from here on and a saved choice is not restored.
        selectedMapId = binding.buttonMapStandart.id
        selectMapButton(binding.buttonMapStandart)
    }

    fun saveSelection() {
        // This only skips when called before onViewCreated has run.
        if (selectedMapId != null) {
            // The value is the view id of the chosen button, not a style index. The receiver must
            // read it under MAP_SELECT_KEY from this exact request key.
            setFragmentResult(
                "PreviewFragmentResultListener_KEY",
                bundleOf("MAP_SELECT_KEY" to selectedMapId)
            )
            // The result is set before navigating up, so the previous fragment receives it once it
            // is started again.
            findNavController().navigateUp()
        }
    }

    override fun onClick(v: View) {
        // Only the seven map buttons register this listener. Any other view passed here would
        // throw ClassCastException.
        val btn = v as ShapeableImageView
        selectMapButton(btn)
        selectedMapId = btn.id
    }

    // Clears the stroke on every map button, then highlights the selected one
    private fun selectMapButton(btnSelected: ShapeableImageView) {
        // Every stroke is cleared first and the selected button is highlighted last, so its stroke
        // is not overwritten.
        highlightButton(binding.buttonMapStandart)
        highlightButton(binding.buttonMapAubergine)
        highlightButton(binding.buttonMapDark)
        highlightButton(binding.buttonMapNight)
        highlightButton(binding.buttonMapRetro)
        highlightButton(binding.buttonMapSilver)
        highlightButton(binding.buttonMapSatellite)
        highlightButton(btnSelected, true)
    }

    private fun highlightButton(btn: ShapeableImageView, highlighted: Boolean = false) {
        val colorId = if (highlighted) R.color.main_color else R.color.transparent
        btn.setStrokeColor(ContextCompat.getColorStateList(btn.context, colorId))
    }
}
