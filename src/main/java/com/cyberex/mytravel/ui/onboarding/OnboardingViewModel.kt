package com.cyberex.mytravel.ui.onboarding

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.data.billing.MyTravelBilling
import com.cyberex.mytravel.data.billing.SubscriptionType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val MyTravelBilling: MyTravelBilling,
    private val sharedPref: SharedPreferencesManager,
) : ViewModel() {
    /**
     * A default Channel is rendezvous. trySend succeeds only while a collector is waiting,
     * otherwise the close event is dropped.
     */
    private val eventChannel = Channel<Unit>()
    val eventFlow = eventChannel.receiveAsFlow()

    private val products = MyTravelBilling.productsFlow
    private val purchases = MyTravelBilling.purchaseFlow

    /**
     * This is passed to billing as the purchase origin and stays empty unless set before
     * startPurchase.
     */
    var source: String = ""

    fun scheduleClose() {
        // The delay is 3000 ms by default and 10000 ms for users flagged in preferences.
        var closeDelay: Long = DEFAULT_CLOSE_DELAY
        if (sharedPref.isOnelinkCloseDelayUser) {
            closeDelay = USER_CLOSE_DELAY
        }

        Log.d(TAG, "showCloseWithDelay() delay: $closeDelay")

        // Each call schedules its own event. viewModelScope cancels pending ones when the
        // ViewModel is cleared.
        viewModelScope.launch {
            delay(closeDelay)
            eventChannel.trySend(Unit)
        }
    }

    fun startPurchase(
        activity: FragmentActivity,
        type: SubscriptionType
    ) {
        MyTravelBilling.buySubscription(activity, source, type)
    }

    fun getProductsFlow(): Flow<Unit> = products

    fun getPurchasesFlow(): Flow<Unit> {
        return purchases
    }

    private companion object {
        private const val TAG = "OnboardingViewModel_TAG"
        private const val DEFAULT_CLOSE_DELAY = 3000L
        private const val USER_CLOSE_DELAY = 10000L
    }
}
