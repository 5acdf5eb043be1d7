// Stand-in for the payment provider's checkout components (not served by the registry): an action
// the payment server asks the app to run (a redirect or an in-place 3DS2 step), read from its JSON.
package com.adyen.checkout.components.model.payments.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * In this stub one concrete Action keeps url and token for every type, unlike the library, where
 * Action is abstract and its serializer builds the subclass that matches the type, such as a
 * redirect action holding the url.
 */
public class Action implements Parcelable {
    public static final String TYPE_REDIRECT = "redirect";

    private String type;
    private String paymentData;
    private String paymentMethodType;
    private String url;
    private String token;

    public String getType() {
        return type;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public String getPaymentMethodType() {
        return paymentMethodType;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }

    public interface Serializer<T> {
        JSONObject serialize(T model);

        T deserialize(JSONObject json);
    }

    /** An action without a type is not an action: deserialize throws. */
    public static final Serializer<Action> SERIALIZER = new Serializer<Action>() {
        @Override
        public JSONObject serialize(Action a) {
            try {
                return new JSONObject().put("type", a.type).putOpt("paymentData", a.paymentData)
                        .putOpt("paymentMethodType", a.paymentMethodType).putOpt("url", a.url)
                        .putOpt("token", a.token);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Action deserialize(JSONObject json) {
            Action a = new Action();
            try {
                a.type = json.getString("type");
            } catch (JSONException e) {
                throw new IllegalArgumentException("action without a type", e);
            }
            a.paymentData = json.optString("paymentData", null);
            a.paymentMethodType = json.optString("paymentMethodType", null);
            a.url = json.optString("url", null);
            a.token = json.optString("token", null);
            return a;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SERIALIZER.serialize(this).toString());
    }

    public static final Creator<Action> CREATOR = new Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            try {
                return SERIALIZER.deserialize(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };
}
