/*
 * Flattens a list of sections into one ListView: each section adds an optional header row followed
 * by its items, and locate maps a flat position back to a section index and an index inside it.
 * getCount, getItemViewType and getView all repeat the same walk, so a section's header flag and
 * item count must not change without a data-set notification. Rows of sections with a header are
 * built by the group and child hooks; rows of header-less sections use newView and bindView.
 */
package com.calnenix.yeju.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组列表适配器。每组先有一行组头（hasHeader时），后接组内各条目；没有组头的组用newView/bindView逐条显示。
 */
public abstract class BaseSectionAdapter<T> extends BaseAdapter {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;
    private static final int TYPE_ITEM = 2;

    private final Context context;
    /**
     * Kept in insertion order; the flat position of every row follows this order.
     */
    private final List<Section<T>> sections = new ArrayList<Section<T>>();

    public BaseSectionAdapter(Context context) {
        this.context = context;
    }

    public static class Section<T> {
        private final boolean header;
        private final List<T> items;

        /**
         * @param expanded  未使用
         * @param hasHeader 是否显示组头
         */
        public Section(boolean expanded, boolean hasHeader, List<T> items) {
            this.header = hasHeader;
            // A null list becomes an empty one, so a section with a header and no items still
            // yields a single header row.
            this.items = items == null ? new ArrayList<T>() : items;
        }

        public List<T> getItems() {
            return items;
        }

        public boolean hasHeader() {
            return header;
        }
    }

    public void clearSections() {
        sections.clear();
    }

    public void addSection(Section<T> section, int groupId) {
        sections.add(section);
    }

    /**
     * @return 分组数组，没有分组时为null
     */
    @SuppressWarnings("unchecked")
    public Section<T>[] getSections() {
        if (sections.isEmpty()) {
            return null;
        }
        return sections.toArray(new Section[sections.size()]);
    }

    protected abstract View newView(Context context, int position, ViewGroup parent);

    protected abstract View newGroupView(Context context, int groupPosition, List<T> groupItems, ViewGroup parent);

    protected abstract View newChildView(Context context, int groupPosition, List<T> groupItems, int childPosition, ViewGroup parent);

    protected abstract void bindGroupView(View view, int groupPosition, List<T> groupItems);

    protected abstract void bindChildView(View view, int groupPosition, List<T> groupItems, int childPosition);

    protected abstract void bindView(View view, int index, Object item);

    @Override
    public int getCount() {
        int count = 0;
        for (Section<T> section : sections) {
            // Example: a section with a header and 2 items plus a header-less section with 3 items
            // gives 3 + 3 = 6 rows.
            count += section.getItems().size() + (section.hasHeader() ? 1 : 0);
        }
        return count;
    }

    /**
     * @return {分组序号, 组内序号}，组头的组内序号为-1
     */
    private int[] locate(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            Section<T> section = sections.get(i);
            // Offset -1 marks this section's header. With sections [header + 2 items, 3 items
            // without header]: position 0 gives {0, -1}, position 2 gives {0, 1}, and position 3
            // gets offset 2 in the first section, fails the check, then yields {1, 0}.
            int offset = position - start - (section.hasHeader() ? 1 : 0);
            if (offset < section.getItems().size()) {
                return new int[]{i, offset};
            }
            start += section.getItems().size() + (section.hasHeader() ? 1 : 0);
        }
        // Reached only for positions at or past getCount.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public Object getItem(int position) {
        int[] loc = locate(position);
        List<T> items = sections.get(loc[0]).getItems();
        // For a header row the section's whole item list is returned instead of a single item.
        return loc[1] < 0 ? items : items.get(loc[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three TYPE_ constants, so a convertView is only reused for rows of the same
        // kind.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int[] loc = locate(position);
        if (loc[1] < 0) {
            return TYPE_GROUP;
        }
        return sections.get(loc[0]).hasHeader() ? TYPE_CHILD : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked.
        return getItemViewType(position) != TYPE_GROUP;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] loc = locate(position);
        List<T> items = sections.get(loc[0]).getItems();
        View view = convertView;
        switch (getItemViewType(position)) {
            case TYPE_GROUP:
                if (view == null) {
                    view = newGroupView(context, loc[0], items, parent);
                }
                bindGroupView(view, loc[0], items);
                break;
            case TYPE_CHILD:
                if (view == null) {
                    view = newChildView(context, loc[0], items, loc[1], parent);
                }
                bindChildView(view, loc[0], items, loc[1]);
                break;
            default:
                // Header-less rows receive the flat adapter position, not the index inside the
                // section, in both newView and bindView.
                if (view == null) {
                    view = newView(context, position, parent);
                }
                bindView(view, position, items.get(loc[1]));
                break;
        }
        return view;
    }
}
