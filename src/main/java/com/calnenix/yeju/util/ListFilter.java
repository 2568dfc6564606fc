/*
 * Matches each item's filter key against the constraint as a substring, on Android's filter worker
 * thread; subclasses supply publishResults to hand the result list to their adapter.
 */
package com.calnenix.yeju.util;

import android.widget.Filter;

import com.calnenix.yeju.model.FilterKeyProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 列表过滤：关键字为空时返回全部，否则返回过滤关键字包含它的条目（不分大小写）
 */
public abstract class ListFilter<T extends FilterKeyProvider> extends Filter {

    /**
     * Kept by reference, so each filtering pass reads whatever the list holds at that moment.
     */
    private final List<T> items;

    public ListFilter(List<T> items) {
        this.items = items;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<T> result = new ArrayList<T>();
        // E.g. "  Ann " becomes "ann"; an item whose key is null matches only the empty
        // constraint.
        String key = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.US);
        for (T item : items) {
            String itemKey = item.getFilterKey();
            if (key.length() == 0 || (itemKey != null && itemKey.toLowerCase(Locale.US).contains(key))) {
                result.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = result;
        results.count = result.size();
        return results;
    }
}
