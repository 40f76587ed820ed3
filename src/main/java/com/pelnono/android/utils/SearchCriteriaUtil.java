/*
 * Builds catalogue search criteria for one category page. Each overload fills in defaults and
 * passes them down to the four-argument version: the type list defaults to three product types and
 * the page size defaults to PAGE_SIZE. That version combines four filter groups with a
 * newest-first-by-creation sort order and the paging values. All members are static and share no
 * state.
 */
package com.pelnono.android.utils;

import com.rendavio.jancartapi2.Model.JCProductType;
import com.rendavio.jancartapi2.Model.JCSearchCriteria;
import com.rendavio.jancartapi2.Model.JCSearchCriteriaFilter;
import com.rendavio.jancartapi2.Model.JCSearchCriteriaFilterGroup;
import com.rendavio.jancartapi2.Model.JCSearchCriteriaSortOrder;
import com.rendavio.jancartapi2.Model.ProductType.JCProductTypeInterface;
import com.pelnono.android.model.ProductType;

import java.util.ArrayList;

public class SearchCriteriaUtil {

	/**
	 * Default number of results per page, used when no page size is passed.
	 */
	public static final int PAGE_SIZE = 7;

	/**
	 * Builds a fresh type list on each call, so callers never share or mutate a common list; it
	 * then goes through the three-argument overload to pick up PAGE_SIZE.
	 */
	public static JCSearchCriteria buildSearchCriteria(int catId, int pageNum) {
		ArrayList<JCProductTypeInterface> acceptTypeIds = new ArrayList<JCProductTypeInterface>();
		acceptTypeIds.add(JCProductType.Simple);
		acceptTypeIds.add(JCProductType.Configurable);
		acceptTypeIds.add(ProductType.Sirent);

		return buildSearchCriteria(catId, acceptTypeIds, pageNum);
	}

	/**
	 * Same default types as the two-argument version, but keeps the caller's page size.
	 */
	public static JCSearchCriteria buildSearchCriteria(int catId, int pageNum, int pageSize) {
		ArrayList<JCProductTypeInterface> acceptTypeIds = new ArrayList<JCProductTypeInterface>();
		acceptTypeIds.add(JCProductType.Simple);
		acceptTypeIds.add(JCProductType.Configurable);
		acceptTypeIds.add(ProductType.Sirent);

		return buildSearchCriteria(catId, acceptTypeIds, pageNum, pageSize);
	}

	public static JCSearchCriteria buildSearchCriteria(int catId, ArrayList<JCProductTypeInterface> acceptTypeIds, int pageNum) {
		return buildSearchCriteria(catId, acceptTypeIds, pageNum, PAGE_SIZE);
	}

	/**
	 * Groups are added in a fixed order of category, type, visibility and status; pageNum and
	 * pageSize pass straight through without checks.
	 */
	public static JCSearchCriteria buildSearchCriteria(int catId, ArrayList<JCProductTypeInterface> acceptTypeIds, int pageNum, int pageSize) {
		JCSearchCriteria sc = null;
		JCSearchCriteriaSortOrder sortOrder = JCSearchCriteriaSortOrder.getSortByCreateDate();

		ArrayList<JCSearchCriteriaFilterGroup> filterGroupList = new ArrayList<JCSearchCriteriaFilterGroup>();
		filterGroupList.add(catIdCriteriaFilterGroup(catId));
		filterGroupList.add(typeIdCriteriaFilterGroup(acceptTypeIds));
		filterGroupList.add(visibilityCriteriaFilterGroup());
		filterGroupList.add(statusCriteriaFilterGroup());

		sc = new JCSearchCriteria(filterGroupList, pageNum, pageSize, sortOrder);

		return sc;
	}

	private static JCSearchCriteriaFilterGroup catIdCriteriaFilterGroup(int catId) {
		JCSearchCriteriaFilterGroup filterGroup = new JCSearchCriteriaFilterGroup();
		// The id is turned into text by concatenation, so 12 becomes "12"; this filter uses the
		// two-argument constructor, with no explicit condition type.
		JCSearchCriteriaFilter filter = new JCSearchCriteriaFilter("category_id", catId + "");
		filterGroup.add(filter);

		return filterGroup;
	}

	private static JCSearchCriteriaFilterGroup typeIdCriteriaFilterGroup(ArrayList<JCProductTypeInterface> acceptTypeIds) {
		JCSearchCriteriaFilterGroup filterGroup = new JCSearchCriteriaFilterGroup();
		// All accepted types go into this one group, one EQUALS filter each; an empty list yields
		// a group with no filters.
		for (JCProductTypeInterface typeId : acceptTypeIds) {
			JCSearchCriteriaFilter filter = new JCSearchCriteriaFilter("type_id", typeId.getName(), JCSearchCriteriaFilter.ConditionType.EQUALS);
			filterGroup.add(filter);
		}

		return filterGroup;
	}

	private static JCSearchCriteriaFilterGroup visibilityCriteriaFilterGroup() {
		JCSearchCriteriaFilterGroup filterGroup = new JCSearchCriteriaFilterGroup();
		// Excludes records whose visibility value equals "1".
		JCSearchCriteriaFilter filter = new JCSearchCriteriaFilter("visibility", "1", JCSearchCriteriaFilter.ConditionType.NOT_EQUALS);
		filterGroup.add(filter);

		return filterGroup;
	}
	
	private static JCSearchCriteriaFilterGroup statusCriteriaFilterGroup() {
		JCSearchCriteriaFilterGroup filterGroup = new JCSearchCriteriaFilterGroup();
		// Excludes records whose status value equals "2".
		JCSearchCriteriaFilter filter = new JCSearchCriteriaFilter("status", "2", JCSearchCriteriaFilter.ConditionType.NOT_EQUALS);
		filterGroup.add(filter);

		return filterGroup;
	}
}
