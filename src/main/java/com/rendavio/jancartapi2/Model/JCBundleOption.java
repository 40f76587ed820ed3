/*
 * Describes one option of a bundle product and its list of choices, with a helper that renders the
 * choice names as text.
 */
package com.rendavio.jancartapi2.Model;

import java.util.ArrayList;

public class JCBundleOption {
    public String name;
    public boolean isRequired;
    public int parentId;
    public int optionId;
    public int position;
    public JCProductOptionType type;
    public ArrayList<JCChoice> choices;

    /**
     * Joins choice names with ", " and no trailing separator: choices named A and B give "A, B",
     * and an empty list gives "".
     */
    public static String getConcatChoice(ArrayList<JCChoice> choiceArrayList) {
        StringBuilder choice = new StringBuilder();
        for (JCChoice c :
                choiceArrayList) {
            if (choice.length() > 0)
                choice.append(", ");
            choice.append(c.name);
        }
        return choice.toString();
    }
}
