/*
 * Subscription choices that MyTravelBilling maps to store product ids.
 */
package com.cyberex.mytravel.data.billing

enum class SubscriptionType {
    quarer_with_introductory_offer,
    year_with_free_trial,
    undefined
}
