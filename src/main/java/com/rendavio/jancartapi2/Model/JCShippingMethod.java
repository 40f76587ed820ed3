/*
 * Describes one shipping option: Gson maps the snake_case JSON keys onto its fields, and Android
 * Parcelable support lets it pass between components. writeToParcel and createFromParcel move the
 * ten fields in the same fixed order. equals and hashCode identify a method by its carrier and
 * method codes alone.
 */
package com.rendavio.jancartapi2.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JCShippingMethod implements Serializable, Parcelable {
    /**
     * Fixed id checked during Java deserialization, so it must stay the same for stored serialized
     * copies to load.
     */
    private static final long serialVersionUID = -5339911560913116623L;

    @SerializedName("carrier_code")
    @Expose
    public String carrierCode;

    @SerializedName("method_code")
    @Expose
    public String methodCode;

    @SerializedName("carrier_title")
    @Expose
    public String carrierTitle;

    @SerializedName("method_title")
    @Expose
    public String methodTitle;

    /**
     * Boxed types let an absent JSON value stay null instead of becoming 0 or false.
     */
    @SerializedName("amount")
    @Expose
    public Double price;

    @SerializedName("base_amount")
    @Expose
    public Double basePrice;

    @SerializedName("available")
    @Expose
    public Boolean isAvailable;

    @SerializedName("error_message")
    @Expose
    public String errorMessage;

    @SerializedName("price_excl_tax")
    @Expose
    public Double priceExclTax;

    @SerializedName("price_incl_tax")
    @Expose
    public Double priceInclTax;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with each value, so null fields survive the round trip.
        // createFromParcel must read in exactly this order, and a new field has to go in the same
        // position in both methods.
        dest.writeValue(carrierCode);
        dest.writeValue(methodCode);
        dest.writeValue(carrierTitle);
        dest.writeValue(methodTitle);
        dest.writeValue(price);
        dest.writeValue(basePrice);
        dest.writeValue(isAvailable);
        dest.writeValue(errorMessage);
        dest.writeValue(priceExclTax);
        dest.writeValue(priceInclTax);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Parcelable.Creator<JCShippingMethod> CREATOR = new Creator<JCShippingMethod>() {

        @Override
        public JCShippingMethod createFromParcel(Parcel source) {
            // Reads back the values in the order writeToParcel wrote them; each cast matches the
            // type written at that position.
            JCShippingMethod instance = new JCShippingMethod();
            instance.carrierCode = (String) source.readValue(String.class.getClassLoader());
            instance.methodCode = (String) source.readValue(String.class.getClassLoader());
            instance.carrierTitle = (String) source.readValue(String.class.getClassLoader());
            instance.methodTitle = (String) source.readValue(String.class.getClassLoader());
            instance.price = (Double) source.readValue(Double.class.getClassLoader());
            instance.basePrice = (Double) source.readValue(Double.class.getClassLoader());
            instance.isAvailable = (Boolean) source.readValue(Boolean.class.getClassLoader());
            instance.errorMessage = (String) source.readValue(String.class.getClassLoader());
            instance.priceExclTax = (Double) source.readValue(Double.class.getClassLoader());
            instance.priceInclTax = (Double) source.readValue(Double.class.getClassLoader());
            return instance;
        }

        @Override
        public JCShippingMethod[] newArray(int size) {
            // Required by Parcelable for building typed arrays; every slot starts null.
            return new JCShippingMethod[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj != null && obj instanceof JCShippingMethod) {
            JCShippingMethod method = (JCShippingMethod)obj;
            // Only the two codes decide equality; prices, titles and availability are ignored, and
            // a null carrierCode or methodCode on this object makes the result false.
            result = this.carrierCode != null && this.carrierCode.equals(method.carrierCode) &&
                    this.methodCode != null && this.methodCode.equals(method.methodCode);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same two codes that equals compares, so methods with equal codes get equal
        // hashes.
        int result = carrierCode != null ? carrierCode.hashCode() : 0;
        result = 31 * result + (methodCode != null ? methodCode.hashCode() : 0);
        return result;
    }
}
