/*
 * A country with its regions, plus static helpers that map between display name and country id
 * over a list and sort that list by name.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class JCCountry implements Serializable {

    public String name;
    public String name_eng;
    public String countryId;
    public String code;

    public ArrayList<JCRegion> regions;

    /**
     * Linear search: the first country whose name equals countryName gives its id, and no match or
     * a null list gives null.
     */
    public static String nameToCountryId(String countryName, ArrayList<JCCountry> countryList) {
        if (countryList != null) {
            for (JCCountry eachCountry :
                    countryList) {
                if (eachCountry.name.equals(countryName)) {
                    return eachCountry.countryId;
                }
            }
        }
        return null;
    }

    /**
     * The mirror of nameToCountryId: it matches by countryId and returns the name, or null.
     */
    public static String countryIdToName(String countryId, ArrayList<JCCountry> countryList) {
        if (countryList != null) {
            for (JCCountry eachCountry :
                    countryList) {
                if (eachCountry.countryId.equals(countryId)) {
                    return eachCountry.name;
                }
            }
        }
        return null;
    }

    /**
     * Sorts in place, ignoring case. Because the sort is stable, "austria" and "Austria" compare
     * equal and keep their relative order.
     */
    public static void sortCountry(ArrayList<JCCountry> countryList){
        Collections.sort(countryList, new SortCountry());
    }

    private static class SortCountry implements Comparator<JCCountry>
    {
        public int compare(JCCountry left, JCCountry right) {
            return left.name.compareToIgnoreCase(right.name);
        }
    }
}
