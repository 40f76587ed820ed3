/*
 * Holds the shipping methods from the app setting reply. Gson fills shippingMethod from the
 * "shipping_method" key. The object can also travel between Android components by Java
 * serialization or as a Parcelable whose only payload is that list, written by writeToParcel and
 * read back by CREATOR in the same order.
 */
package com.brinonex.fingerroom.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendavio.jancartapi2.Model.JCShippingMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FingerRoomAppSetting implements Serializable, Parcelable {

    private final static long serialVersionUID = -9218374667315367374L;
    public static final Creator<FingerRoomAppSetting> CREATOR = new Creator<FingerRoomAppSetting>() {
        @Override
        public FingerRoomAppSetting createFromParcel(Parcel in) {
            FingerRoomAppSetting instance = new FingerRoomAppSetting();

            // A fresh list is created first because readList adds items into a list passed to it
            // rather than returning a new one.
            instance.shippingMethod = new ArrayList<JCShippingMethod>();
            in.readList(instance.shippingMethod, JCShippingMethod.class.getClassLoader());
            return instance;
        }

        @Override
        public FingerRoomAppSetting[] newArray(int size) {
            return (new FingerRoomAppSetting[size]);
        }

    };

    @SerializedName("shipping_method")
    @Expose
    private List<JCShippingMethod> shippingMethod = null;

    /**
     *
     * @return
     *     The shippingMethod
     */
    public List<JCShippingMethod> getShippingMethod() {
        return shippingMethod;
    }

    /**
     *
     * @param shippingMethod
     *     The shipping_method
     */
    public void setShippingMethod(List<JCShippingMethod> shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is the only value written, so CREATOR must read exactly one list to stay
        // aligned with this parcel.
        dest.writeList(shippingMethod);
    }
}
