/*
 * Orders products ascending by final price and breaks ties on the price field, so a sort puts the
 * cheapest first; zero means both prices match.
 */
package com.pelnono.android.utils;

import com.rendavio.jancartapi2.Model.AbstractProduct;

import java.util.Comparator;

public class ProductComparator<T extends AbstractProduct> implements Comparator<T> {
	@Override
	public int compare(T o1, T o2) {
		int ret = -1;

		if (o1.getFinalPrice() < o2.getFinalPrice()) {
			ret = -1;
		}
		else if (o1.getFinalPrice() > o2.getFinalPrice()) {
			ret = 1;
		}
		else {
			if (o1.price < o2.price) {
				ret = -1;
			}
			else if (o1.price > o2.price) {
				ret = 1;
			}
			else {
				ret = 0;
			}
		}

		return ret;
	}
}
