// Stand-in for the payment provider's checkout components (not served by the registry): the data
// an action's component hands back, to be sent on to the payment server.
package com.adyen.checkout.components;

import org.json.JSONObject;

public class ActionComponentData {
    private String paymentData;
    private JSONObject details;

    public String getPaymentData() {
        return paymentData;
    }

    public void setPaymentData(String paymentData) {
        this.paymentData = paymentData;
    }

    public JSONObject getDetails() {
        return details;
    }

    public void setDetails(JSONObject details) {
        this.details = details;
    }
}
