/*
 * Holds a product attribute with its selectable options and per-store labels, and answers lookups
 * over them: filtering options by id, fetching one by position, and picking the label for a store
 * with a fallback to the default label. clone builds a copy whose option and label lists can be
 * edited without touching the source.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class JCAttribute implements Cloneable, Serializable {

    public String attributeCode;
    public String attributeId;
    public ArrayList<JCAttributeOption> options;
    public int position;
    public String content;
    public String defaultFrontendLabel;
    public ArrayList<JCAttributeFrontendLabel> frontendLabels;

    public static JCAttribute createTempAttribute(String _attributeId, String _attributeCode) {

        JCAttribute temp = new JCAttribute();
        temp.attributeId = _attributeId;
        temp.attributeCode = _attributeCode;
        return temp;
    }


    /**
     * Keeps the order of options, not of includedArray, and adds each option at most once;
     * contains relies on JCAttributeOption.equals, which compares optionId. Example: options 10,
     * 11, 12 and includedArray ["12", "10", "10"] give [10, 12].
     */
    public ArrayList<JCAttributeOption> getIncludedOptions(ArrayList<String> includedArray) {

        ArrayList<JCAttributeOption> resultArray = new ArrayList<>();

        if (includedArray == null || includedArray.size() <= 0) {
            return resultArray;
        }

        for (JCAttributeOption eachOption : options) {

            for (String includedValue : includedArray) {
                if (eachOption.optionId.equals(includedValue) && !resultArray.contains(eachOption)) {
                    resultArray.add(eachOption);
                    break;
                }
            }
        }
        return resultArray;
    }

    /**
     * Returns null rather than throwing when there are no options or order is at or past the end.
     */
    public JCAttributeOption getAttributeOption(int order) {
        if (options == null || options.size() <= order) {
            return null;
        }
        return options.get(order);
    }

    /**
     * The first label whose storeId matches wins; with no match the default label is returned.
     */
    public String getLabelString(int storeId) {

        for (JCAttributeFrontendLabel eachLabel : frontendLabels){
            if (eachLabel.storeId == storeId) {
                return eachLabel.label;
            }
        }

        return this.defaultFrontendLabel;
    }

    @Override
    public JCAttribute clone() {

        JCAttribute attribute = new JCAttribute();
        attribute.attributeCode = this.attributeCode;
        attribute.attributeId = this.attributeId;
        attribute.content = this.content;
        attribute.position = this.position;
        // Shared with the source for now; it is replaced below by a cloned list when the source
        // has any labels.
        attribute.frontendLabels = this.frontendLabels;
        attribute.defaultFrontendLabel = this.defaultFrontendLabel;

        // Each option is cloned so the copy's list can change without touching this one; with no
        // options the copy's options stay null.
        if (options != null && options.size() > 0) {
            attribute.options = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                JCAttributeOption option = options.get(i);
                attribute.options.add(option.clone());
            }
        }

        if (frontendLabels != null && frontendLabels.size() > 0) {
            attribute.frontendLabels = new ArrayList<>();
            for (int i = 0; i < frontendLabels.size(); i++) {
                JCAttributeFrontendLabel option = frontendLabels.get(i);
                attribute.frontendLabels.add(option.clone());
            }
        }

        return attribute;
    }


}
