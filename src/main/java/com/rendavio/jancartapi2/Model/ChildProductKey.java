/*
 * Composite key for a combination of attribute/option pairs, sorted by attributeId on construction
 * so the order the pairs are given in does not matter. Equality compares the comma-joined pair
 * strings, and hashCode hashes that same string; an empty or null set of pairs is rejected.
 */
package com.rendavio.jancartapi2.Model;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ChildProductKey implements Comparable<ChildProductKey> {
    private ArrayList<ChildProductAttributeOptionKey> keyList;

    public ChildProductKey(ChildProductAttributeOptionKey ... keys){
        if(keys != null && keys.length > 0) {
            List<ChildProductAttributeOptionKey> aList = Arrays.asList(keys);
            // Arrays.asList is backed by the varargs array, so the caller's array is reordered
            // too; the sort is stable, so pairs sharing an attributeId keep their given order.
            Collections.sort(aList);
            keyList = new ArrayList<ChildProductAttributeOptionKey>(aList);
        } else {
            throw new IllegalStateException("No keys pair");
        }
    }

    public ChildProductKey(ArrayList<ChildProductAttributeOptionKey> keyList){
        if(keyList != null && keyList.size() > 0) {
            // Sorts the caller's list in place before copying it.
            Collections.sort(keyList);
            this.keyList = new ArrayList<ChildProductAttributeOptionKey>(keyList);
        } else {
            throw new IllegalStateException("No keys pair");
        }
    }

    @Override
    public int hashCode() {
        StringBuffer buffer = new StringBuffer();
        for(ChildProductAttributeOptionKey optionKey : this.keyList){
            buffer.append(optionKey.toString() + ",");
        }
        return buffer.toString().hashCode();
    }

    @Override
    public int compareTo(@NonNull ChildProductKey o) {
        int h = this.hashCode();
        int oh = o.hashCode();
        // Orders by the hash of the joined text, e.g. 93_12,94_7, and not by attribute, so
        // distinct keys with equal hashes compare as 0.
        return h < oh ? -1 : (h == oh ? 0 : 1);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ChildProductKey ? joinedKeys().equals(((ChildProductKey) obj).joinedKeys()) :false);
    }

    private String joinedKeys() {
        StringBuffer buffer = new StringBuffer();
        for(ChildProductAttributeOptionKey optionKey : this.keyList){
            buffer.append(optionKey.toString() + ",");
        }
        return buffer.toString();
    }

}
