/*
 * Runs the first-launch flow: a looping background video behind a two-page pager, then either a
 * rate prompt for premium users or a subscription paywall. onViewCreated binds the view, injects
 * dependencies, starts observing OnboardingViewModel and uses the navigation argument to decide
 * whether to open straight onto the paywall. The view model feeds three streams: a close event
 * that reveals the close button, product updates that refresh the trial text, and purchases that
 * leave the screen. The player and the pulse animator follow onStart and onStop, and source, set
 * once from the navigation argument, both tags analytics events and picks how navigateAway
 * returns.
 */
package com.cyberex.mytravel.ui.onboarding

import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2

import com.cyberex.mytravel.App
import com.cyberex.mytravel.MainActivity
import com.cyberex.mytravel.R
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.analytics.FirebaseAnalyst
import com.cyberex.mytravel.data.billing.SubscriptionType
import com.cyberex.mytravel.databinding.FragmentOnboardingBinding
import com.cyberex.mytravel.extensions.animateVisibility
import com.cyberex.mytravel.extensions.postDelayed
import com.cyberex.mytravel.util.LocaleUtils
import com.cyberex.mytravel.util.applyInsetsToMargin

import app.recording2.RateAppDialog

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerView

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import onboarding.OnboardingFragmentArgs
import onboarding.OnboardingPagerAdapter

import java.util.Calendar

import javax.inject.Inject

class OnboardingFragment : Fragment(R.layout.fragment_onboarding) {
    private val pagerAdapter = OnboardingPagerAdapter()
    private var player: ExoPlayer? = null
    private var pulseAnimator: ValueAnimator? = null
    /**
     * Every assignment in this class sets year_with_free_trial, so both the purchase call and the
     * trial text use that plan.
     */
    private var subscriptionType: SubscriptionType = SubscriptionType.year_with_free_trial
    /**
     * Assigned in onViewCreated; onStart, the click handlers and the flow collectors all read it
     * afterwards.
     */
    private lateinit var binding: FragmentOnboardingBinding
    private val navArgs: OnboardingFragmentArgs by navArgs()

    @Inject
    lateinit var sharedPref: SharedPreferencesManager
    /**
     * Replaced in onViewCreated by the navigation argument. It is appended to analytics event
     * names, so "subs_purchase_try" becomes "subs_purchase_tryonboarding" by default, and
     * navigateAway branches on it.
     */
    private var source = "onboarding"

    /**
     * The factory below is passed as factoryProducer, so the view model comes from the app
     * component rather than a default constructor.
     */
    private val viewModelLazy = viewModels<OnboardingViewModel>(factoryProducer = ViewModelFactoryProvider())
    private val viewModel by viewModelLazy

    class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Pages are logged 1-based: position 0 sends "onboarding_1".
            FirebaseAnalyst.logEvent("onboarding_" + (position + 1))
        }
    }
    class ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
        private class ViewModelFactoryImpl : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Returns the onboarding view model whatever class is requested; the unchecked
                // cast relies on only OnboardingViewModel being asked for.
                return App.component.onboardingViewModel() as T
            }
        }

        override fun invoke(): ViewModelProvider.Factory {
            return ViewModelFactoryImpl()
        }
    }

    private fun updatePulseScale(animator: ValueAnimator) {
        // Runs on every animation frame and applies the same factor to both axes, so the button
        // grows and shrinks without distortion.
        val pulseScale = animator.animatedValue as Float
        binding.paymentItem.buttonStart.scaleX = pulseScale
        binding.paymentItem.buttonStart.scaleY = pulseScale
    }

    private fun observeViewModel() {
        // This collector is tied to the view lifecycle; the two below use the fragment lifecycle.
        // Any emission just reveals the close button, and its value is ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collectLatest {
                    binding.paymentItem.buttonClose.visibility = View.VISIBLE
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The emitted products are not read; each emission re-reads the yearly price from
                // sharedPref through updateTrialText.
                viewModel.getProductsFlow().collectLatest {
                    updateTrialText()
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission counts as a successful purchase: it leaves with isPurchased =
                // true, then logs the events.
                viewModel.getPurchasesFlow().collectLatest {
                    navigateAway(true)
                    FirebaseAnalyst.logEvent("subs_purchase_successful_$source")
                    FirebaseAnalyst.logEvent("subs_purchase_successful")
                }
            }
        }
    }

    private fun onNextClicked(view: View) {
        // Position 0 moves to page 1 and swaps the indicator image. On position 1, premium users
        // go to the rate path and others see the paywall. Higher positions do nothing, so the
        // third adapter item is never reached from this button.
        when (binding.viewPager2.currentItem) {
            0 -> {
                binding.ivPageIndicator.setImageResource(R.drawable.ic_slider_2_3)
                binding.viewPager2.currentItem = 1
            }
            1 -> if (sharedPref.isPremium) {
                showRateDialog()
            } else {
                showPayment(true)
            }

        }
    }

    private fun setupPaymentClicks() {
        binding.paymentItem.buttonClose.setOnClickListener { onCloseClicked(it) }
        binding.paymentItem.tvTermsOfUse.setOnClickListener { onTermsClicked(it) }
        binding.paymentItem.tvPrivacyPolicy.setOnClickListener { onPrivacyClicked(it) }
        binding.paymentItem.buttonStart.setOnClickListener { onStartClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        FirebaseAnalyst.logEvent("subs_purchase_close$source")
        FirebaseAnalyst.logEvent("subs_purchase_close")
        navigateAway(false)
    }

    private fun onTermsClicked(view: View) {
        FirebaseAnalyst.logEvent("termsOfUse_click")
        // If no app can handle ACTION_VIEW, startActivity throws and the user gets a toast instead
        // of a crash.
        try {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("https://studio.example/termsofuse.html")
            startActivity(i)
        } catch (e: Exception) {
            Toast.makeText(context, getString(R.string.future_not_avalilable), Toast.LENGTH_SHORT).show()
            Log.e("OnboardingFragment_TAG", e.message!!)
        }
    }

    private fun onPrivacyClicked(view: View) {
        FirebaseAnalyst.logEvent("privacy_click")
        try {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse("http://publisher.example/privacy")
            startActivity(i)
        } catch (e: Exception) {
            Toast.makeText(context, getString(R.string.future_not_avalilable), Toast.LENGTH_SHORT).show()
            Log.e("OnboardingFragment_TAG", e.message!!)
        }
    }

    private fun onStartClicked(view: View) {
        FirebaseAnalyst.logEvent("subs_purchase_try$source")
        FirebaseAnalyst.logEvent("subs_purchase_try")
        // Only starts the purchase. The result arrives through the getPurchasesFlow collector,
        // which then navigates away.
        viewModel.startPurchase(requireActivity(), subscriptionType)
    }

    private fun showRateDialog() {
        // showRateInterval is a millisecond timestamp. The dialog shows only if the app is unrated
        // and that time has passed.
        val isRateIntervalPassed = Calendar.getInstance().timeInMillis > sharedPref.showRateInterval
        val isRateDialogAvailable = !sharedPref.isRated && isRateIntervalPassed
        if (isRateDialogAvailable) {
            // If the fragment is detached, it returns without navigating.
            val activity = activity ?: return
            val calendar = Calendar.getInstance()
            // Pushes the next allowed showing two minutes ahead. Calendar is lenient, so at 10:59
            // the minute becomes 61 and normalises to 11:01.
            calendar.set(Calendar.MINUTE, calendar[Calendar.MINUTE] + 2)
            val showRateInterval = calendar.timeInMillis
            sharedPref.showRateInterval = showRateInterval
            FirebaseAnalyst.logEvent("action_show_rate_dialog")
            // Neither callback calls navigateAway, so the screen stays in place after the dialog
            // closes.
            val rateAppDialog = RateAppDialog(activity, { onRateYesClicked(activity) }, { onRateNoClicked() })
            rateAppDialog.setCancelable(false)
            rateAppDialog.show()
        } else {
            // When no rating is due, a premium user leaves as a free pass.
            navigateAway(false)
        }
    }

    private fun onRateYesClicked(fragmentActivity: FragmentActivity) {
        (fragmentActivity as? MainActivity)?.requestReview()
        FirebaseAnalyst.logEvent("action_show_rate_dialog_yes")
    }
    private fun onRateNoClicked() {
        FirebaseAnalyst.logEvent("action_show_rate_dialog_no")
    }

    private fun navigateAway(isPurchased: Boolean) {
        // isPurchased only changes the analytics event on the onboarding path. Every branch ends
        // by popping the back stack.
        if (source == "onboarding") {
            if (!isPurchased) {
                FirebaseAnalyst.logEvent("onboarding_pass_free")
            } else {
                FirebaseAnalyst.logEvent("onboarding_pass_paid")
            }
            findNavController().navigateUp()
        } else if (source == "features_to_map") {
            // Tells the map screen that it was opened from the features screen
            setFragmentResult(
                "MapFragmentResultListener_KEY",
                bundleOf("features_to_map" to "features_to_map")
            )
            findNavController().navigateUp()
        } else {
            findNavController().navigateUp()
        }
    }

    private fun startVideo(view: PlayerView, videoId: Int) {
        // A new player is built on each onStart, because onStop releases the previous one.
        player = ExoPlayer.Builder(requireContext()).setMediaSourceFactory(DefaultMediaSourceFactory(requireContext())).setLoadControl(DefaultLoadControl()).build()
        val defaultRenderersFactory = DefaultRenderersFactory(requireContext())
        // REPEAT_MODE_ALL loops the single media item indefinitely.
        player?.repeatMode = Player.REPEAT_MODE_ALL
        view.useController = false
        player?.playWhenReady = true
        player?.volume = 0.5f
        // Builds an android.resource URI from the package name and the raw resource id.
        val videoUri = Uri.parse("android.resource://" + requireContext().packageName + "/" + videoId)
        val mediaItem = MediaItem.Builder().setUri(videoUri).build()
        player?.setMediaItem(mediaItem)
        player?.prepare()
        view.player = player
    }

    private fun updateTrialText() {
        // Both branches build the same text: the trial line followed by the yearly price stored in
        // sharedPref.
        val get = when (subscriptionType) {
            SubscriptionType.year_with_free_trial -> "${getString(R.string.premium_days_trial)}${getString(R.string.premium_billed_yearly, sharedPref.yearSubscriptionWithTrialPrice)}"
            else -> "${getString(R.string.premium_days_trial)}${getString(R.string.premium_billed_yearly, sharedPref.yearSubscriptionWithTrialPrice)}"
        }
        binding.paymentItem.tvDaysFreeTrial.text = get
    }

    private fun showPayment(isShown: Boolean) {
        // true hides the pager, the next button and the indicator. false shows them, but the
        // payment layout is only ever made visible here, never hidden.
        binding.viewPager2.visibility = if (!isShown) View.VISIBLE else View.GONE
        binding.buttonNext.visibility = if (!isShown) View.VISIBLE else View.GONE
        binding.ivPageIndicator.visibility = if (!isShown) View.VISIBLE else View.GONE
        if (isShown) {
            binding.paymentItem.paymentLayout.visibility = View.VISIBLE
            // The view model gets the source before any purchase can start.
            viewModel.source = source
            FirebaseAnalyst.logEvent( "subs_purchase_show_all")
            FirebaseAnalyst.logEvent( "subs_purchase_show_$source")
            // These overrides run before updateTrialText so the text matches the plan that will be
            // bought.
            if (sharedPref.isAppsFlyerPaidUser) subscriptionType = SubscriptionType.year_with_free_trial
            if (LocaleUtils.isIndiaOrPhilippines(sharedPref.lastCountryCode)) {
                subscriptionType = SubscriptionType.year_with_free_trial
            }
            updateTrialText()
            // Reveals the content in stages: the headline is posted with delay 1000 and the
            // feature lines with delay 2000.
            postDelayed(1000) {
                binding.paymentItem.tvUnlockPremium.animateVisibility(true)
            }
            postDelayed(2000) {
                binding.paymentItem.tvUnlimitedShares.animateVisibility(true)
                binding.paymentItem.tvAccessAll.animateVisibility(true)
                binding.paymentItem.tvNewModel.animateVisibility(true)
                binding.paymentItem.tvNoAds.animateVisibility(true)
                binding.paymentItem.tvCancelAnyTime.animateVisibility(true)
                binding.paymentItem.tvDaysFreeTrial.animateVisibility(true)
            }
            // Started here for the first showing; after a stop, onStart restarts it.
            startPulseAnimation()
            viewModel.scheduleClose()
        }
    }

    override fun onStart() {
        super.onStart()
        startVideo(binding.playerView, R.raw.onboarding_gta)
        // The null check keeps this from adding a second animator when showPayment already started
        // one during onViewCreated.
        if (pulseAnimator == null && binding.paymentItem.paymentLayout.visibility == View.VISIBLE) startPulseAnimation()
    }

    override fun onStop() {
        super.onStop()
        // The player and the pulse animator exist only while the fragment is started. onStart
        // builds a new player each time, and a new pulse while the payment screen shows.
        player?.release()
        player = null
        pulseAnimator?.cancel()
        pulseAnimator = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, because every later step and lifecycle callback uses binding.
        binding = FragmentOnboardingBinding.bind(view)
        binding.ivPageIndicator.applyInsetsToMargin(bottom = true)
        binding.viewPager2.adapter = pagerAdapter
        // With swiping disabled, pages change only through buttonNext.
        binding.viewPager2.isUserInputEnabled = false
        // Injects sharedPref before any click handler or collector can read it.
        App.component.injectOnboardingFragment(this)
        pagerAdapter.submitList(listOf(0, 1, 3))
        binding.buttonNext.setOnClickListener { onNextClicked(it) }
        binding.viewPager2.registerOnPageChangeCallback(PageChangeListener())
        observeViewModel()
        setupPaymentClicks()
        // Has to run before showPayment, which passes source to the view model and logs it.
        source = navArgs.source ?: "onboarding"
        // Any non-null argument skips the pages and opens directly on the paywall.
        showPayment(navArgs.source != null)
    }

    private fun startPulseAnimation() {
        // The scale runs from 0.9 to 1.1 and back, 500 ms each way, so one full pulse takes 1 s.
        // It repeats until onStop cancels it; onStart starts it again.
        val animator = ValueAnimator.ofFloat(0.9f, 1.1f)
        animator.addUpdateListener { updatePulseScale(it) }
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 500
        animator.start()
        pulseAnimator = animator
    }
}
