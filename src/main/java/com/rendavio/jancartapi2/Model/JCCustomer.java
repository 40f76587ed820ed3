/*
 * Holds a customer profile and its address list, which can be copied to another instance or passed
 * between Android components as a Parcelable. setData and the copy constructor copy the fields
 * across. writeToParcel and the Parcel constructor write and read the same fields in one fixed
 * order. addAddress and updateAddress create the address list first if it is null.
 */
package com.rendavio.jancartapi2.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class JCCustomer implements Cloneable, Serializable, Parcelable {
    public int customerId;
    public String firstName;
    public String lastName;
    public String email;
    public int groupId;
    public int websiteId;
    public int storeId;
    public Date dateOfBirth;
    /**
     * Starts at -1 rather than 0 and is carried through setData, the copy constructor and the
     * parcel.
     */
    public int rewardPoints = -1;
    public ArrayList<JCAddress> addresses = new ArrayList<>();

    public JCCustomer() {
    }

    /**
     * Overwrites this instance from another customer. The address list becomes a new ArrayList
     * holding the same JCAddress references, but only when the source list is non-empty, so an
     * empty or null source list leaves this instance's current addresses in place.
     */
    public void setData(JCCustomer customer) {
        this.customerId = customer.customerId;
        this.dateOfBirth = customer.dateOfBirth;
        this.firstName = customer.firstName;
        this.lastName = customer.lastName;
        this.email = customer.email;
        this.groupId = customer.groupId;
        this.websiteId = customer.websiteId;
        this.storeId = customer.storeId;
        this.rewardPoints = customer.rewardPoints;
        this.dateOfBirth = customer.dateOfBirth;
        if (customer.addresses != null && customer.addresses.size() > 0) {
            this.addresses = new ArrayList<JCAddress>(customer.addresses);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores no field names, so this write order must match the reads in
     * JCCustomer(Parcel) exactly, including rewardPoints coming last after the address list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.customerId);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.email);
        dest.writeInt(this.groupId);
        dest.writeInt(this.websiteId);
        dest.writeInt(this.storeId);
        // A null date is written as -1 so the reading constructor can restore null.
        dest.writeLong(this.dateOfBirth != null ? this.dateOfBirth.getTime() : -1);
        dest.writeTypedList(this.addresses);
        dest.writeInt(this.rewardPoints);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them, turning -1 back into a null
     * date.
     */
    protected JCCustomer(Parcel in) {
        this.customerId = in.readInt();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
        this.groupId = in.readInt();
        this.websiteId = in.readInt();
        this.storeId = in.readInt();
        long tmpDateOfBirth = in.readLong();
        this.dateOfBirth = tmpDateOfBirth == -1 ? null : new Date(tmpDateOfBirth);
        // Rebuilds the list written by writeTypedList, using JCAddress.CREATOR for each entry.
        this.addresses = in.createTypedArrayList(JCAddress.CREATOR);
        this.rewardPoints = in.readInt();
    }

    /**
     * Follows the same rule as setData: addresses are copied into a new list of the same
     * references only when the source list is non-empty, and otherwise the field keeps its fresh
     * empty list.
     */
    public JCCustomer(JCCustomer old) {
        this.customerId = old.customerId;
        this.dateOfBirth = old.dateOfBirth;
        this.firstName = old.firstName;
        this.lastName = old.lastName;
        this.email = old.email;
        this.groupId = old.groupId;
        this.websiteId = old.websiteId;
        this.storeId = old.storeId;
        this.rewardPoints = old.rewardPoints;
        this.dateOfBirth = old.dateOfBirth;
        if (old.addresses != null && old.addresses.size() > 0) {
            this.addresses = new ArrayList<JCAddress>(old.addresses);
        }
    }

    public void addAddress(JCAddress address){
        if (this.addresses == null) {
            this.addresses = new ArrayList<JCAddress>();
        }
        this.addresses.add(address);
    }

    /**
     * Finds a match with indexOf, so the comparison uses JCAddress.equals. The first equal entry
     * is replaced in place, and an address with no match is appended, with the list created first
     * if it is null.
     */
    public void updateAddress(JCAddress address) {
        if(this.addresses!=null && this.addresses.indexOf(address)>-1){
            this.addresses.set(this.addresses.indexOf(address), address);
            return;
        }
        if (this.addresses == null) {
            this.addresses = new ArrayList<JCAddress>();
        }
        this.addresses.add(address);
    }

    public static final Parcelable.Creator<JCCustomer> CREATOR = new Parcelable.Creator<JCCustomer>() {
        @Override
        public JCCustomer createFromParcel(Parcel source) {
            return new JCCustomer(source);
        }

        @Override
        public JCCustomer[] newArray(int size) {
            return new JCCustomer[size];
        }
    };
}
