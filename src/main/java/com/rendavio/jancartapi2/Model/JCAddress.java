/*
 * Models a postal address that is parsed from JSON, compared, turned into three different request
 * shapes and passed between Android components. parseJson returns null, not a partial object, when
 * required fields are missing or malformed. Equality has two levels. isIdentical requires both
 * addresses to pass isValid and then matches on a shared positive id or on every required field.
 * equals and isEqualIgnoreId treat a null field on either side as matching anything. An addressId
 * above 0 marks an address with a server id, and the JSON builders send either that id alone or
 * the full fields.
 */
package com.rendavio.jancartapi2.Model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JCAddress implements Serializable, Cloneable, Parcelable {

    /**
     * -1 means no id; every check here treats only values above 0 as a real id.
     */
    public int addressId = -1;

    public String firstName;

    public String lastName;

    /**
     * Street lines in order; null or empty counts as no street for isValid and getStreetInString.
     */
    public ArrayList<String> streets;

    public String city;

    public String countryId;

    /**
     * 0 means no region; getJsonObject sends region_id only when it is above 0, and
     * getJsonObjectForCart attaches region details only then.
     */
    public int regionId = 0;

    public String postcode;

    /**
     * Region details from parseJson; getJsonObjectForCart reads its code and name, and clone
     * copies it through its own clone.
     */
    public JCRegion jcRegion;

    public String telephone;

    public String email;

    public String company;

    public String fax;

    /**
     * getJsonObjectForCustomer and getJsonObjectForCart send default_billing and default_shipping
     * only when the flag is true.
     */
    public boolean isDefaultBilling;

    public boolean isDefaultShipping;

    public JCAddress() {
    }

    public int getId() {
        return addressId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPostcode() {
        return postcode;
    }

    /**
     * Joins the street lines with a bare comma, e.g. ["12 Main St", "Apt 4"] gives "12 Main St,Apt
     * 4"; returns null, not an empty string, when there are no lines. isEqualIgnoreId compares
     * streets in this joined form.
     */
    public String getStreetInString() {
        String streetInString = null;
        if (streets != null && streets.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String street : streets) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(street);
            }
            streetInString = builder.toString();
        }
        return streetInString;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * The argument must not be null, since its isValid is called at once. Branches run in order
     * and the first match decides: an invalid address on either side fails, and a shared positive
     * id succeeds. Otherwise each required field must be non-null here and equal there, and
     * regionId must match exactly. Postcode treats null as equal only to null, while company and
     * fax treat null and empty as the same, so company "" against null still matches.
     */
    public boolean isIdentical(JCAddress address) {
        boolean result = true;
        if (!isValid() || !address.isValid()) {
            result = false;
        } else if (isValid() && this.addressId > 0 && this.addressId == address.addressId) {
            // equal

        } else if (firstName == null || !firstName.equals(address.firstName)) {
            result = false;

        } else if (lastName == null || !lastName.equals(address.lastName)) {
            result = false;

        } else if (streets == null || !streets.equals(address.streets)) {
            result = false;

        } else if (city == null || !city.equals(address.city)) {
            result = false;

        } else if (countryId == null || !countryId.equals(address.countryId)) {
            result = false;

        } else if (telephone == null || !telephone.equals(address.telephone)) {
            result = false;

        } else if (regionId != address.regionId) {
            result = false;

        } else if ((this.postcode != null && !this.postcode.equals(address.postcode))
                || (this.postcode == null && address.postcode != null)) {
            result = false;

        } else if (((company != null && company.length() > 0)
                || (address.company != null && address.company.length() > 0))
                && (company == null || address.company == null || !company.equals(address.company))) {
            result = false;

        } else if (((fax != null && fax.length() > 0)
                || (address.fax != null && address.fax.length() > 0))
                && (fax == null || address.fax == null || !fax.equals(address.fax))) {
            result = false;
        }
        return result;
    }

    /**
     * An address with a positive id is valid whatever its fields; without one it needs a non-empty
     * first and last name, at least one street entry, city, country id and telephone. Postcode,
     * region, company and fax are optional.
     */
    public boolean isValid() {
        return addressId > 0
                || ((firstName != null && firstName.length() > 0)
                && (lastName != null && lastName.length() > 0)
                && (streets != null && streets.size() > 0)
                && (city != null && city.length() > 0)
                && (countryId != null && countryId.length() > 0)
                && (telephone != null && telephone.length() > 0));
    }

    /**
     * With a positive id only address_id is sent; otherwise the full field set goes out, leaving
     * out region_id unless it is above 0, and postcode, company and fax when they are empty. A
     * JSONException is printed and the object built so far is returned.
     */
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            if (addressId > 0) {
                object.put("address_id", addressId);
            } else {
                object.put("firstname", firstName);
                object.put("lastname", lastName);
                object.put("street", new JSONArray(streets));
                object.put("city", city);
                object.put("country_id", countryId);
                if (regionId > 0) {
                    object.put("region_id", regionId);
                }
                if (postcode != null && postcode.length() > 0) {
                    object.put("postcode", postcode);
                }
                object.put("telephone", telephone);
                if (company != null && company.length() > 0) {
                    object.put("company", company);
                }
                if (fax != null && fax.length() > 0) {
                    object.put("fax", fax);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Unlike getJsonObject, sends every field even when an id exists. The id goes under "id", the
     * region under the camelCase key regionId even when it is 0, and postcode as an empty string
     * when missing. The default flags are added only when true, so false is shown by leaving the
     * key out.
     */
    public JSONObject getJsonObjectForCustomer() {
        JSONObject object = new JSONObject();
        try {
            if (addressId > 0) {
                object.put("id", addressId);
            }
            object.put("firstname", firstName);
            object.put("lastname", lastName);
            object.put("street", new JSONArray(streets));
            object.put("city", city);
            object.put("country_id", countryId);
            object.put("telephone", telephone);
            object.put("regionId", regionId);
            if (postcode != null && postcode.length() > 0) {
                object.put("postcode", postcode);
            } else {
                object.put("postcode", "");
            }
            if (company != null && company.length() > 0) {
                object.put("company", company);
            }
            if (fax != null && fax.length() > 0) {
                object.put("fax", fax);
            }
            if (isDefaultBilling) {
                object.put("default_billing", isDefaultBilling);
            }
            if (isDefaultShipping) {
                object.put("default_shipping", isDefaultShipping);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Never includes the id. region_id is always sent, and region_code and region come from
     * jcRegion only when it is set and regionId is above 0.
     */
    public JSONObject getJsonObjectForCart() {
        JSONObject object = new JSONObject();
        try {
            object.put("firstname", firstName);
            object.put("lastname", lastName);
            object.put("street", new JSONArray(streets));
            object.put("city", city);
            object.put("country_id", countryId);
            object.put("telephone", telephone);
            object.put("region_id", regionId);
            if (postcode != null && postcode.length() > 0) {
                object.put("postcode", postcode);
            }
            if (jcRegion != null && regionId > 0) {
                object.put("region_code", jcRegion.code);
                object.put("region", jcRegion.name);
            } else {
                // Putting a null value into a JSONObject removes the key rather than storing JSON
                // null, so these two lines leave both keys absent.
                object.put("region_code", null);
                object.put("region", null);
            }
            if (company != null && company.length() > 0) {
                object.put("company", company);
            }
            if (fax != null && fax.length() > 0) {
                object.put("fax", fax);
            }
            if (isDefaultBilling) {
                object.put("default_billing", isDefaultBilling);
            }
            if (isDefaultShipping) {
                object.put("default_shipping", isDefaultShipping);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns null instead of throwing. A missing firstname, lastname, city, country_id, telephone
     * or street array raises JSONException, which is caught, and the final check below rejects
     * empty names or country. region_id falls back to 0, and postcode and email fall back to null.
     */
    public static JCAddress parseJson(JSONObject addressObject) {
        JCAddress address = null;
        try {
            address = new JCAddress();
            // Takes id first and falls back to entity_id; with neither present the address keeps
            // -1, the no-id value.
            address.addressId = addressObject.optInt("id", -1);
            if (address.addressId < 0) {
                address.addressId = addressObject.optInt("entity_id", -1);
            }
            address.firstName = addressObject.getString("firstname");
            address.lastName = addressObject.getString("lastname");

            address.city = addressObject.getString("city");
            address.countryId = addressObject.getString("country_id");
            address.telephone = addressObject.getString("telephone");
            address.regionId = addressObject.optInt("region_id");
            address.postcode = addressObject.optString("postcode", null);
            address.email = addressObject.optString("email", null);
            ArrayList<String> streets = new ArrayList<>();
            JSONArray streetArray = addressObject.getJSONArray("street");
            for (int i = 0; i < streetArray.length(); i++) {
                streets.add(streetArray.getString(i));
            }
            address.streets = streets;
            // Two region layouts are accepted. In the flat one, region, region_code and region_id
            // sit side by side on the address; in the nested one, region is an object holding
            // those three keys. Either way the region is kept only when its id is above 0, and any
            // failure while reading it clears jcRegion without failing the address.
            if (addressObject.has("region")
                    && addressObject.has("region_code")
                    && addressObject.has("region_id")) {
                JCRegion tempRegion = new JCRegion();
                try {
                    int tempRegionId = addressObject.optInt("region_id");
                    if (tempRegionId > 0) {
                        tempRegion.regionId = String.valueOf(tempRegionId);
                        tempRegion.name = addressObject.getString("region");
                        tempRegion.code = addressObject.getString("region_code");
                        address.jcRegion = tempRegion;
                    } else {
                        address.jcRegion = null;
                    }
                } catch (Exception e1) {
                    address.jcRegion = null;
                }
            } else if (addressObject.has("region")) {
                try {
                    JSONObject regionObject = addressObject.getJSONObject("region");
                    JCRegion tempRegion = new JCRegion();
                    int tempRegionId = regionObject.getInt("region_id");
                    if (tempRegionId > 0) {
                        tempRegion.regionId = String.valueOf(tempRegionId);
                        tempRegion.name = regionObject.getString("region");
                        tempRegion.code = regionObject.getString("region_code");
                        address.jcRegion = tempRegion;
                    } else {
                        address.jcRegion = null;
                    }

                } catch (Exception e1) {
                    address.jcRegion = null;
                }
            }

            // A value that reads as the literal text "null" is skipped, so company stays null
            // rather than holding that text; fax below follows the same rule.
            if (addressObject.has("company")
                    && addressObject.get("company") != null
                    && !addressObject.getString("company").equals("null")) {
                address.company = addressObject.getString("company");
            }

            if (addressObject.has("fax")
                    && addressObject.get("fax") != null
                    && !addressObject.getString("fax").equals("null")) {
                address.fax = addressObject.getString("fax");
            }

            // A value getBoolean cannot read as a boolean throws JSONException, which discards the
            // whole address.
            if (addressObject.has("default_billing")) {
                address.isDefaultBilling = addressObject.getBoolean("default_billing");
            }

            if (addressObject.has("default_shipping")) {
                address.isDefaultShipping = addressObject.getBoolean("default_shipping");
            }

            // Rejects addresses whose names or country are empty or the literal text "null"; e.g.
            // a lastname of "null" makes the method return null.
            if (TextUtils.isEmpty(address.firstName)
                    || (TextUtils.isEmpty(address.lastName))
                    || TextUtils.isEmpty(address.countryId)
                    || "null".equals(address.lastName)
                    || "null".equals(address.firstName)
                    || "null".equals(address.countryId)
                    ) {

                address = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            address = null;
        }
        return address;
    }

    /**
     * Matching ids decide alone, including two addresses that both still hold -1, whatever their
     * fields. Different ids fall back to isEqualIgnoreId, so a saved copy and an unsaved copy with
     * the same fields also match.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof JCAddress) {
            JCAddress tmp = (JCAddress) obj;
            if (this.addressId == tmp.addressId) {
                result = true;
            } else {
                // Ignore ID
                result = isEqualIgnoreId(tmp);
            }
        }
        return result;
    }


    /**
     * equals can match on the id alone or on the fields alone, with missing fields ignored, so no
     * field can feed the hash without breaking the hashCode contract.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Compare address, ignore ID.
     */
    public boolean isEqualIgnoreId(JCAddress address) {
        // Starts true, and only a field present on both sides can turn it false; once it is false,
        // the result guard skips the remaining comparisons. Example: a first name of "Ana" against
        // null passes, while "Ana" against "Anna" fails.
        boolean result = false;
        if (address != null) {
            result = true;

            if (this.firstName != null && address.firstName != null && result) {
                result = result && this.firstName.equals(address.firstName);
            }

            if (this.lastName != null && address.lastName != null && result) {
                result = result && this.lastName.equals(address.lastName);
            }

            if (this.city != null && address.city != null && result) {
                result = result && this.city.equals(address.city);
            }

            if (this.countryId != null && address.countryId != null && result) {
                result = result && this.countryId.equals(address.countryId);
            }

            if (this.postcode != null && address.postcode != null && result) {
                result = result && this.postcode.equals(address.postcode);
            }

            if (this.telephone != null && address.telephone != null && result) {
                result = result && this.telephone.equals(address.telephone);
            }


            if (this.fax != null && address.fax != null && result) {
                result = result && this.fax.equals(address.fax);
            }

            if (this.company != null && address.company != null && result) {
                result = result && this.company.equals(address.company);
            }

            // Streets are compared in joined form, so ["A", "B"] and the single line ["A,B"] count
            // as equal.
            if (this.getStreetInString() != null && address.getStreetInString() != null && result) {
                result = result && this.getStreetInString().equals(address.getStreetInString());
            }
            // regionId is the only field compared with no null skip; 0 against 5 fails.
            result = result && this.regionId == address.regionId;
        }
        return result;
    }

    /**
     * Builds a new object rather than calling super.clone. Strings are shared as immutable values,
     * while the street list gets a new ArrayList and jcRegion its own clone, so editing either on
     * the copy leaves the original unchanged.
     */
    @Override
    public JCAddress clone() {
        JCAddress jcAddress = new JCAddress();
        jcAddress.addressId = this.addressId;
        jcAddress.firstName = this.firstName;
        jcAddress.lastName = this.lastName;
        jcAddress.countryId = this.countryId;
        jcAddress.regionId = this.regionId;

        jcAddress.city = this.city;
        jcAddress.telephone = this.telephone;
        jcAddress.fax = this.fax;
        jcAddress.company = this.company;
        jcAddress.isDefaultShipping = this.isDefaultShipping;
        jcAddress.isDefaultBilling = this.isDefaultBilling;
        jcAddress.postcode = this.postcode;
        jcAddress.email = this.email;

        if (this.streets != null) {
            jcAddress.streets = new ArrayList<>(this.streets);
        }

        if (this.jcRegion != null) {
            jcAddress.jcRegion = this.jcRegion.clone();
        }
        return jcAddress;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; the two booleans travel as one
     * byte each, with nonzero meaning true.
     */
    protected JCAddress(Parcel in) {
        addressId = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        streets = in.createStringArrayList();
        city = in.readString();
        countryId = in.readString();
        regionId = in.readInt();
        postcode = in.readString();
        jcRegion = (JCRegion) in.readSerializable();
        telephone = in.readString();
        email = in.readString();
        company = in.readString();
        fax = in.readString();
        isDefaultBilling = in.readByte() != 0;
        isDefaultShipping = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; jcRegion goes through Java
     * serialization rather than a Parcelable write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(addressId);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeStringList(streets);
        dest.writeString(city);
        dest.writeString(countryId);
        dest.writeInt(regionId);
        dest.writeString(postcode);
        dest.writeSerializable(jcRegion);
        dest.writeString(telephone);
        dest.writeString(email);
        dest.writeString(company);
        dest.writeString(fax);
        dest.writeByte((byte) (isDefaultBilling ? 1 : 0));
        dest.writeByte((byte) (isDefaultShipping ? 1 : 0));
    }

    /**
     * Android's Parcelable machinery calls this to rebuild an address from a Parcel.
     */
    public static final Parcelable.Creator<JCAddress> CREATOR = new Parcelable.Creator<JCAddress>() {
        @Override
        public JCAddress createFromParcel(Parcel source) {
            return new JCAddress(source);
        }

        @Override
        public JCAddress[] newArray(int size) {
            return new JCAddress[size];
        }
    };
}
