/*
 * One configurable option of a product, whose selectable values, code and store label come from an
 * attribute attached through setAttribute.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class JCConfigurableOption implements Serializable {

    public int id;
    public int productId;
    public String attributeId;
    public String label;
    public int position;
    public ArrayList<String> valueList;

    private JCAttribute attribute;

    public void setAttribute(JCAttribute attribute) {
        this.attribute = attribute;
    }

    /**
     * Returns the attribute's own options list, not a copy, so changes to it change the attribute;
     * without an attribute or options it returns a new empty list.
     */
    public ArrayList<JCAttributeOption> getAttributeOptionList() {
        if (attribute != null && attribute.options != null) {
            return attribute.options;
        } else {
            return new ArrayList<>();
        }
    }

    public String getAttributeCode(){
        if (attribute != null){
           return attribute.attributeCode;
        }
        return null;
    }

    /**
     * setAttribute must have been called first, because attribute is dereferenced directly.
     */
    public String getLabelByStoreId(int storeId) {
        return attribute.getLabelString(storeId);
    }
}
