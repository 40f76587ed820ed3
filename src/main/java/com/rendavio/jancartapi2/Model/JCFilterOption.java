/*
 * One selectable filter value with an id, a title, an int range and a count kept as a string.
 */
package com.rendavio.jancartapi2.Model;

public class JCFilterOption {
    public String option_id;
    public String option_title;
    public int from;
    public int to;
    public String count;
}
