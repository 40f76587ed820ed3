/*
 * Models a node of a category tree with display state, compared and hashed by category id alone,
 * so sets and lists treat copies of one category as the same.
 */
package com.rendavio.jancartapi2.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class JCCategory implements Serializable {

    public int categoryId;
    public int parentId;
    public String name;
    public ArrayList<JCCategory> childrenCategories;
    public int position;
    public int level;
    public boolean is_active;
    public int productCount;
    public String imageUrl;

    public boolean isExpand = false;
    public boolean isClone = false;


    /**
     * Builds a copy marked isClone. The children list is new but holds the same child objects, so
     * editing a child affects both trees; fields not assigned here keep their defaults.
     */
    public static JCCategory clone(JCCategory origin) {


        JCCategory category = new JCCategory();
        category.categoryId = origin.categoryId;
        category.parentId = origin.parentId;
        category.name = origin.name;
        category.position = origin.position;
        category.level = origin.level;
        category.productCount = origin.productCount;
        category.imageUrl = origin.imageUrl;


        if (origin.childrenCategories != null) {
            category.childrenCategories = new ArrayList<>(origin.childrenCategories);
        }

        category.isExpand = origin.isExpand;

        category.isClone = true;

        return category;
    }

    @Override
    public String toString() {

        // Child names are joined with a trailing ", ", so children A and B give "A, B, ".
        String childs = "";
        if (childrenCategories != null && !childrenCategories.isEmpty()) {
            for (JCCategory item : childrenCategories) {
                childs = childs + item.name + ", ";
            }
        }

        return "JCCategory{" +
                "name='" + name + '\'' +
                ", childs='" + childs + '\'' +
                '}';
    }


    /**
     * Any two categories with the same categoryId are equal, whatever their names or children.
     */
    @Override
    public boolean equals(Object v) {
        return v instanceof JCCategory && ((JCCategory) v).categoryId == categoryId;
    }

    @Override
    public int hashCode() {
        return categoryId;
    }

}
