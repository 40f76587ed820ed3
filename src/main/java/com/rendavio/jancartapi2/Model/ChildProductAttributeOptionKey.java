/*
 * Key for one attribute/option pair whose identity is the text attributeId_optionId, used by both
 * equals and hashCode, while ordering looks only at attributeId.
 */
package com.rendavio.jancartapi2.Model;

import android.support.annotation.NonNull;

public class ChildProductAttributeOptionKey implements Comparable<ChildProductAttributeOptionKey> {
    private String attributeId;
    private String optionId;

    public ChildProductAttributeOptionKey(@NonNull JCAttribute attribute, int selectedOptionIndex){
        // Resolves the option at the given index of the attribute and keys on its optionId.
        this(attribute.attributeId, attribute.getAttributeOption(selectedOptionIndex).optionId);
    }

    public ChildProductAttributeOptionKey(@NonNull String attributeId, @NonNull String optionId){
        this.attributeId = attributeId;
        this.optionId = optionId;
    }

    @Override
    public int compareTo(@NonNull ChildProductAttributeOptionKey o) {
        // Keys with the same attribute but different options compare as 0, and any null
        // attributeId also gives 0.
        return (this == o || this.attributeId == null || o == null || o.attributeId == null) ? 0 : this.attributeId.compareTo(o.attributeId);
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        // Attribute 93 with option 12 gives 93_12.
        return this.attributeId + "_" + this.optionId;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ChildProductAttributeOptionKey ? this.toString().equals(((ChildProductAttributeOptionKey) obj).toString()) :false);
    }
}
