package com.cyberex.mytravel.ui.payment

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.cyberex.mytravel.SharedPreferencesManager
import com.cyberex.mytravel.data.billing.MyTravelBilling
import com.cyberex.mytravel.data.billing.SubscriptionType
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class PaymentVM(
    private val myTravelBilling: MyTravelBilling,
    private val sharedPref: SharedPreferencesManager,
) : ViewModel() {
    /**
     * Rendezvous channel: the close event is delivered only if eventFlow is being collected when
     * the delay ends.
     */
    private val eventChannel = Channel<Unit>()
    val eventFlow = eventChannel.receiveAsFlow()

    private val products = myTravelBilling.productsFlow
    private val purchases = myTravelBilling.purchaseFlow

    private val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    fun scheduleClose() {
        // The delay is 3000 ms normally and 10000 ms when the preference flag is set.
        var closeDelay: Long = DEFAULT_CLOSE_DELAY
        if (sharedPref.isOnelinkCloseDelayUser) {
            closeDelay = USER_CLOSE_DELAY
        }

        Log.d(TAG, "showCloseWithDelay() delay: $closeDelay")

        // Every call adds another delayed event. They are cancelled with viewModelScope on clear.
        viewModelScope.launch {
            delay(closeDelay)
            eventChannel.trySend(Unit)
        }
    }

    fun startPurchase(
        activity: FragmentActivity,
        type: SubscriptionType,
        fromAction: String
    ) {
        // The purchase origin is supplied per call here, not stored on the ViewModel.
        myTravelBilling.buySubscription(activity, fromAction, type)
    }

    fun getProductsFlow(): Flow<Unit> = products

    fun getPurchasesFlow(): Flow<Unit> {
        return purchases
    }

    private companion object {
        private const val TAG = "PaymentVM_TAG"

        private const val DEFAULT_CLOSE_DELAY = 3000L
        private const val USER_CLOSE_DELAY = 10000L
    }
}
