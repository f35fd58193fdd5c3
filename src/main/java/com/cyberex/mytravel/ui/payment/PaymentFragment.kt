/*
 * Shows a subscription offer screen with a looping background video, text that fades in on a delay
 * and a pulsing start button, and hands the purchase to the view model. onViewCreated binds the
 * view, injects dependencies, picks the plan and wires clicks. onStart builds the player and the
 * animator, and onStop releases both, so they exist only while the fragment is started. Flows from
 * the view model reveal the close button, refresh the price text and, on a purchase, send the user
 * back through navigateBack, which sets a fragment result keyed by the navigation source.
 */
package com.cyberex.mytravel.ui.payment

import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cyberex.mytravel.App
import com.cyberex.mytravel.R
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.analytics.FirebaseAnalyst
import com.cyberex.mytravel.data.AdManager
import com.cyberex.mytravel.data.billing.SubscriptionType
import com.cyberex.mytravel.databinding.FragmentPaymentBinding
import com.cyberex.mytravel.extensions.postDelayed
import com.cyberex.mytravel.extensions.animateVisibility as setVisibleAnimated
import com.cyberex.mytravel.extensions.viewModel
import com.cyberex.mytravel.util.LocaleUtils
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.launch
import navargs.PaymentArgs
import javax.inject.Inject

class PaymentFragment : Fragment(R.layout.fragment_payment) {

    /**
     * Filled by injectPaymentFragment in onViewCreated, so it must not be read before that call.
     */
    @Inject
    lateinit var sharedPref: SharedPreferencesManager

    private val viewModel: PaymentVM by viewModel { App.component.paymentViewModel() }
    private val navArgs: PaymentArgs by navArgs()
    private var source: String = ""
    /**
     * Default plan; onViewCreated may replace it before the first price text is drawn or any
     * purchase starts.
     */
    private var subscriptionType = SubscriptionType.year_with_free_trial
    /**
     * A new player is built in each onStart, because onStop releases the previous one.
     */
    private lateinit var exoPlayer: ExoPlayer
    private var animator: ValueAnimator? = null

    private var _binding: FragmentPaymentBinding? = null
    /**
     * Non-null only from onViewCreated until onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    /**
     * Plays a raw video resource silently looped behind the offer, with no playback controls,
     * starting as soon as it is prepared.
     */
    private fun setupVideoPlayer(view: PlayerView, videoResId: Int) {
        exoPlayer = ExoPlayer.Builder(requireContext())
            .setMediaSourceFactory(DefaultMediaSourceFactory(requireContext()))
            .setLoadControl(DefaultLoadControl())
            .build().apply { DefaultRenderersFactory(requireContext()) }
            .also { player ->
                with(player) {
                    repeatMode = Player.REPEAT_MODE_ALL
                    view.useController = false
                    playWhenReady = true
                    volume = 0.3f
                }
            }
        exoPlayer.setMediaItem(
            MediaItem.Builder()
                .setUri("android.resource://${requireContext().packageName}/$videoResId".toUri())
                .build()
        )
        with(exoPlayer) {
            prepare()
        }
        view.player = exoPlayer
    }

    private fun observeViewModel() {
        // Collected on the view lifecycle because the handler writes to the binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect {
                    binding.buttonClose.isVisible = true
                }
            }
        }
        // These two collectors follow the fragment lifecycle and restart collecting each time it
        // reaches STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getProductsFlow().collect { updateTrialText() }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any emission counts as a completed purchase and leaves the screen with
                // isProductPurchased set to true.
                viewModel.getPurchasesFlow().collect { navigateBack(true) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the close button only appears once eventFlow emits, as observed
        // above.
        viewModel.scheduleClose()
    }

    override fun onStart() {
        super.onStart()
        with(binding.playerView) {
            setupVideoPlayer(this, R.raw.onboarding_gta)
        }
        // Staggered reveal: the headline appears after 1000 ms and the feature lines after 2000
        // ms.
        postDelayed(1000) {
            binding.tvUnlockPremium.setVisibleAnimated(true)
        }
        postDelayed(2000) {
            with(binding) {
                tvUnlimitedShares.setVisibleAnimated(true)
                tvAccessAll.setVisibleAnimated(true)
                tvNewModel.setVisibleAnimated(true)
                tvNoAds.setVisibleAnimated(true)
                tvCancelAnyTime.setVisibleAnimated(true)
                tvDaysFreeTrial.setVisibleAnimated(true)
            }
        }
        // Scale runs from 0.9 to 1.1 in 500 ms and back in REVERSE mode, so one full pulse takes 1
        // s and repeats until cancelled.
        ValueAnimator.ofFloat(0.9f, 1.1f).apply {
            addUpdateListener {
                binding.buttonStart.scaleX = it.animatedValue as Float
                binding.buttonStart.scaleY = it.animatedValue as Float
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
        }.also { animator = it }.start()
    }

    override fun onStop() {
        super.onStop()
        // Frees the decoder and media resources; onStart builds a fresh player next time.
        exoPlayer.release()
        // The animator is cancelled and the field cleared so that the next onStart starts a single
        // new animator.
        with(animator) {
            this?.cancel()
            this@PaymentFragment.animator = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentPaymentBinding.bind(view)
        // Injection must precede the sharedPref reads below.
        App.component.injectPaymentFragment(this)
        source = navArgs.source
        // The event name embeds the source; for example, source "preview" logs
        // "subs_purchase_show_preview".
        FirebaseAnalyst.logEvent("subs_purchase_show_${navArgs.source}")
        observeViewModel()
        // Checks run in order, so the country check below wins: a paid user whose last country
        // matches it still gets the quarterly offer.
        if (sharedPref.isAppsFlyerPaidUser) subscriptionType =
            SubscriptionType.year_with_free_trial
        if (LocaleUtils.isIndiaOrPhilippines(sharedPref.lastCountryCode)) subscriptionType =
            SubscriptionType.quarer_with_introductory_offer
        // First draws the text from stored prices; the products flow redraws it when products
        // arrive.
        updateTrialText()
        with(binding) {
            // Closing leaves without a purchase and then loads and shows an ad with an empty
            // callback.
            buttonClose.setOnClickListener {
                navigateBack(false)
                AdManager.loadAd(requireContext())
                AdManager.showAd(requireActivity()) {}
            }
            tvTermsOfUse.setOnClickListener {
                // startActivity throws when no app can open the link; the catch shows a toast and
                // logs the message instead of crashing.
                try {
                    val starIntent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://company.example/termsofuse.html")
                    }
                    startActivity(starIntent)
                } catch (Ex: Exception) {
                    Toast.makeText(context, getString(R.string.future_not_avalilable), Toast.LENGTH_SHORT).show()
                    Log.e(PaymentFragment::class.java.simpleName, Ex.message ?: "")
                }
            }
            tvPrivacyPolicy.setOnClickListener {
                try {
                    val starIntent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("http://publisher.example/privacy")
                    }
                    startActivity(starIntent)
                } catch (Ex: Exception) {
                    Toast.makeText(context, getString(R.string.future_not_avalilable), Toast.LENGTH_SHORT).show()
                    Log.e(PaymentFragment::class.java.simpleName, Ex.message ?: "")
                }
            }
            // Buys whichever plan was chosen in onViewCreated and passes the source along.
            buttonStart.setOnClickListener {
                viewModel.startPurchase(requireActivity(), subscriptionType, source)
            }
        }
    }

    /**
     * Sets a fragment result for the screen that opened this one and then pops back to it; only
     * the "FROM_FEATURES" branch forwards isProductPurchased.
     */
    private fun navigateBack(isProductPurchased: Boolean) {
        FirebaseAnalyst.logEvent("onboarding_boarding_pass")
        when (navArgs.source) {
            "map_play" -> {
                // Map and preview sources get a fixed command string whose key equals its value,
                // so the listener can only tell that the user returned.
                setFragmentResult(
                    "MapFragmentResultListener_KEY",
                    bundleOf("MAP_PLAY_COMMAND_KEY" to "MAP_PLAY_COMMAND_KEY")
                )
                findNavController().navigateUp()
            }
            "preview" -> {
                setFragmentResult(
                    "PreviewFragmentResultListener_KEY",
                    bundleOf("PREVIEW_PLAY_COMMAND_KEY" to "PREVIEW_PLAY_COMMAND_KEY")
                )
                findNavController().navigateUp()
            }
            "features_to_map" -> {
                setFragmentResult(
                    "MapFragmentResultListener_KEY",
                    bundleOf("features_to_map" to "features_to_map")
                )
                findNavController().navigateUp()
            }
            "FROM_FEATURES" -> {
                setFragmentResult(
                    "FEATURES_LISTENER_KEY",
                    bundleOf("IS_PRODUCT_PURCHASED_KEY" to isProductPurchased)
                )
                findNavController().navigateUp()
            }
            else -> findNavController().navigateUp()
        }
    }

    /**
     * Builds the price line from prices stored in shared preferences, choosing the template by the
     * current plan.
     */
    private fun updateTrialText() {
        binding.tvDaysFreeTrial.text = when (subscriptionType) {
            SubscriptionType.year_with_free_trial -> {
                getString(R.string.premium_days_trial) +
                        getString(
                            R.string.premium_billed_yearly,
                            sharedPref.yearSubscriptionWithTrialPrice
                        )
            }
            // The intro-offer start price and the quarterly price are two separate strings joined
            // by a single space.
            SubscriptionType.quarer_with_introductory_offer -> {
                getString(
                    R.string.premium_startWithThen,
                    sharedPref.monthSubscriptionWithIntroOfferInnerPrice
                ) + " " +
                        getString(
                            R.string.premium_billed_introOfferQuarter,
                            sharedPref.quarterSubscriptionWithIntroOfferPrice
                        )
            }
            else -> {
                // Any other plan falls back to the yearly free-trial wording.
                getString(R.string.premium_days_trial) +
                        getString(
                            R.string.premium_billed_yearly,
                            sharedPref.yearSubscriptionWithTrialPrice
                        )
            }
        }
    }
}
