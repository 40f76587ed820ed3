/*
 * Carries a list of tutorial image URLs between Android components as a Parcelable. The list is
 * written as a string list and read back with createStringArrayList.
 */
package com.pelnono.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TutorialModel implements Parcelable {

    List<String> tutorialImageUrls;

    public TutorialModel(List<String> urls) {
        // Copies the list, so later changes by the caller do not reach the model. A null list
        // throws NullPointerException.
        this.tutorialImageUrls = new ArrayList<>(urls);
    }

    public List<String> getTutorialImageUrls() {
        // Returns the internal list itself, not a copy.
        return tutorialImageUrls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.tutorialImageUrls);
    }

    protected TutorialModel(Parcel in) {
        // This read must mirror the single string list written in writeToParcel. A null list comes
        // back as null.
        this.tutorialImageUrls = in.createStringArrayList();
    }

    public static final Parcelable.Creator<TutorialModel> CREATOR = new Parcelable.Creator<TutorialModel>() {
        @Override
        public TutorialModel createFromParcel(Parcel source) {
            return new TutorialModel(source);
        }

        @Override
        public TutorialModel[] newArray(int size) {
            return new TutorialModel[size];
        }
    };
}
