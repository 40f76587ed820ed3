/*
 * One filter group of a product listing: its type, option set id, label and selectable options.
 */
package com.rendavio.jancartapi2.Model;

import java.util.ArrayList;

public class JCFilter {
    public String filter_type;
    public String option_set_id;
    public String attribute_label;
    public ArrayList<JCFilterOption> filter_options;
}
