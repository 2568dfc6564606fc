/*
 * Implements SectionIndexer over the sections of a BaseSectionAdapter holding Friend items. The
 * constructor walks the sections once. It records each section's key from its first friend, the
 * row where the section starts (its header row when it has one) and the total row count. The
 * lookup methods afterwards only read these arrays.
 */
package com.calnenix.yeju.model;

import android.widget.SectionIndexer;

import com.calnenix.yeju.adapter.BaseSectionAdapter;

import java.util.List;

public class FriendSectionIndexer implements SectionIndexer {

    /**
     * 分组的key列表
     */
    private String[] sectionKeys;

    /**
     * 分组key对应的位置
     */
    private int[] sectionIndices;

    /**
     * ListView中Item的数量
     */
    private int itemCount;

    /**
     * Null or empty input throws NullPointerException at once. A null or empty section keeps a
     * null key and index -1 and takes no rows.
     */
    public FriendSectionIndexer(BaseSectionAdapter.Section<Friend>[] sections) {
        super();

        if (null == sections || sections.length == 0) {
            throw new NullPointerException();
        }

        int sectionCount = sections.length;
        sectionKeys = new String[sectionCount];
        sectionIndices = new int[sectionCount];

        // 初始化索引
        for (int i = 0; i < sectionCount; i++) {
            sectionIndices[i] = -1;
        }

        // 初始化key、索引与总条目数
        int position = 0;
        for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++) {
            if (sections[sectionIndex] != null) {
                List<Friend> friendList = sections[sectionIndex].getItems();
                if(friendList != null && friendList.size() > 0) {
                    sectionKeys[sectionIndex] = String.valueOf(friendList.get(0).getSearchKey());
                    // Take a headed section of 2 friends followed by a headed section of 3. The
                    // first starts at row 0, the second at row 3, and there are 7 rows in all.
                    sectionIndices[sectionIndex] = sections[sectionIndex].hasHeader() ? position++ : position;
                    position += friendList.size();
                }
            }
        }
        // After the loop, position is the total count of rows, headers included.
        this.itemCount = position;

    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= sectionKeys.length) {
            return -1;
        }
        return sectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= itemCount) {
            return -1;
        }
        // The last section that starts at or before the position; empty sections (-1) are
        // skipped. In the example, position 2 maps to section 0 and position 4 to section 1.
        int index = sectionIndices.length - 1;
        while (index > 0 && (sectionIndices[index] < 0 || sectionIndices[index] > position)) {
            index--;
        }
        return index;
    }

    @Override
    public Object[] getSections() {
        // Returns the internal key array itself, with nulls for empty sections.
        return sectionKeys;
    }

}
