// Stand-in for Google Play Billing's Purchase (com.android.billingclient:billing, not served; a
// billing service, never rebuilt): a completed purchase's token and order id.
package com.android.billingclient.api;

public final class Purchase {
    private final String purchaseToken;
    private final String orderId;

    public Purchase(String purchaseToken, String orderId) {
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    public String getPurchaseToken() { return purchaseToken; }

    public String getOrderId() { return orderId; }
}
