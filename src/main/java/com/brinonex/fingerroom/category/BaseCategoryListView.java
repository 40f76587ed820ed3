/*
 * View contract for screens that display a loaded list of categories.
 */
package com.brinonex.fingerroom.category;

import com.brinonex.fingerroom.base.view.BaseLceView;
import com.rendavio.jancartapi2.Model.JCCategory;

import java.util.ArrayList;

public interface BaseCategoryListView extends BaseLceView<ArrayList<JCCategory>> {
}
