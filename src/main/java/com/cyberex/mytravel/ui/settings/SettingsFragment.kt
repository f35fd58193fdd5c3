/*
 * Shows the settings screen, mirrors stored preferences in its switches and writes each toggle
 * straight back to them. onViewCreated binds the layout, injects the preferences manager, logs an
 * analytics event and then calls setupViews, which reads the injected manager, so injection must
 * come first. The premium rows open a drawer destination. Support and rating go to the host
 * activity. The Instagram row tries the Instagram app and falls back to a browser. The view model
 * comes from a factory that returns the app component's instance.
 */
package com.cyberex.mytravel.ui.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.cyberex.mytravel.App
import com.cyberex.mytravel.MainActivity
import com.cyberex.mytravel.R
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.analytics.FirebaseAnalyst
import com.cyberex.mytravel.databinding.SettingsFragmentBinding
import helpers.NavigationHelper
import javax.inject.Inject
import settings.SettingsViewModel

class SettingsFragment : Fragment(R.layout.settings_fragment) {
    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SettingsFragmentBinding

    /**
     * Filled by App.component.injectSettingsFragment during onViewCreated and unusable before that
     * call.
     */
    @Inject
    lateinit var sharedPref: SharedPreferencesManager

    /**
     * Created lazily on first access, with the factory supplied by ViewModelFactoryProvider.
     */
    private val viewModel by viewModels<SettingsViewModel>(factoryProducer = ViewModelFactoryProvider())


    /**
     * Implements the factory-producer function that viewModels calls, returning a new factory on
     * each call.
     */
    class ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return ViewModelFactory()
        }

        class ViewModelFactory() : ViewModelProvider.Factory {
            /**
             * Ignores modelClass and always returns the component's settings view model, so the
             * cast only holds when SettingsViewModel is requested.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The view model instance is supplied by the app component
                return App.component.settingsViewModel() as T
            }
        }
    }

    private fun setupViews() {
        binding.apply {
            // INVISIBLE hides the badge but keeps its layout space.
            ivProAccount.visibility = if (sharedPref.isPremium) View.VISIBLE else View.INVISIBLE
            ibBack.setOnClickListener {
                findNavController().navigateUp()
            }

            // Both premium switches only reflect premium status; a tap on their containers opens
            // the drawer instead of changing a preference.
            switchGetAll.isChecked = sharedPref.isPremium
            containerGetAll.setOnClickListener {
                openDrawer()
            }

            switchDisableAds.isChecked = sharedPref.isPremium
            containerDisableAds.setOnClickListener {
                openDrawer()
            }


            // With a host that is not MainActivity, the safe cast yields null and the tap does
            // nothing.
            containerSupport.setOnClickListener {
                (activity as? MainActivity)?.writeToSupport()
            }
            containerRate.setOnClickListener {
                (activity as? MainActivity)?.goToPlayMarket()
            }
            containerInstagram.setOnClickListener {
                openInstagram()
            }

            // The initial state is set before the listener is attached, so loading the stored
            // value does not trigger a write back.
            switchDistance.isChecked = sharedPref.isPreferKm
            switchDistance.setOnCheckedChangeListener { _, value ->
                switchDistance.isChecked = value
                // Every change is persisted immediately, with no save step.
                sharedPref.isPreferKm = value
            }

            switchCountry.isChecked = sharedPref.isShowCountyOnCenterScreen
            switchCountry.setOnCheckedChangeListener { _, value ->
                switchCountry.isChecked = value
                sharedPref.isShowCountyOnCenterScreen = value
            }

            switchIsShowSputnik.isChecked = sharedPref.isShowSputnik
            switchIsShowSputnik.setOnCheckedChangeListener { _, value ->
                switchIsShowSputnik.isChecked = value
                sharedPref.isShowSputnik = value
            }

            switchIsRepeatAnimation.isChecked = sharedPref.isRepeatAnimation
            switchIsRepeatAnimation.setOnCheckedChangeListener { _, value ->
                switchIsRepeatAnimation.isChecked = value
                sharedPref.isRepeatAnimation = value
            }

            switchIsShowFullTripAllTime.isChecked = sharedPref.isShowFullTripAllTime
            switchIsShowFullTripAllTime.setOnCheckedChangeListener { _, value ->
                switchIsShowFullTripAllTime.isChecked = value
                sharedPref.isShowFullTripAllTime = value
            }
        }
    }

    private fun openDrawer() {
        // Navigates through NavigationHelper, passing "drawer" as the fromAction argument of the
        // drawer destination.
        NavigationHelper.navigate(findNavController(), SettingsFragmentDirections.actionSettingsFragmentToDrawer().setFromAction("drawer"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SettingsFragmentBinding.bind(view)
        App.component.injectSettingsFragment(this)
        // Fires each time the view is created, which includes returning to this fragment from the
        // back stack.
        FirebaseAnalyst.logEvent("action_settings_open")
        setupViews()
    }


    /**
     * The inner catch falls back to a browser when the Instagram app is missing. The outer catch
     * shows a toast for any other failure, including a failing browser start.
     */
    private fun openInstagram() {
        try {
            val uri = Uri.parse(
                "http://instagram.com/_u/sample.studio"
            )
            val instagramIntent = Intent(Intent.ACTION_VIEW, uri)

            // Restricting the intent to the Instagram package makes startActivity throw
            // ActivityNotFoundException when that app is not installed.
            instagramIntent.setPackage("com.instagram.android")

            try {
                startActivity(instagramIntent)
            } catch (e: ActivityNotFoundException) {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.instagram.com/sample.studio/")
                )

                startActivity(browserIntent)
            }
        } catch (e: java.lang.Exception) {
            Toast.makeText(requireContext(), getString(R.string.future_not_avalilable), Toast.LENGTH_SHORT).show()
        }
    }
}
