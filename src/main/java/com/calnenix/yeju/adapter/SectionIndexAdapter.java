/*
 * Extends BaseSectionAdapter with a SectionIndexer that subclasses build from the current sections
 * in createSectionIndexer. setSections replaces every section at once. The indexer is rebuilt only
 * inside notifyDataSetChanged or notifyDataSetInvalidated. Callers should therefore notify after
 * setSections before asking for positions or sections; otherwise the old indexer, or none,
 * answers.
 */
package com.calnenix.yeju.adapter;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class SectionIndexAdapter<T> extends BaseSectionAdapter<T> {
    /**
     * Each instance keeps its own indexer, rebuilt when it is notified; getSectionItemType reads
     * it.
     */
    private SectionIndexer sectionIndexer = null;

    public SectionIndexAdapter(Context context) {
        super(context);
    }

    abstract protected SectionIndexer createSectionIndexer(Section<T>[] sections);

    abstract public void bindItemView(View v, int sectionIndex, int itemViewType);

    // 2 for the last item of a section, 1 for any other item, 0 without an indexer or for a negative position
    public int getSectionItemType(int position) {
        if (sectionIndexer == null || position < 0) return 0;
        // Example: the first section starts at 0 and the next at 3. Position 2 maps to section 0,
        // the following section starts at 3, and 2 equals 3 − 1, so the result is 2. When the
        // indexer reports −1 for the following section, the position gets 1.
        int sectionIndex = sectionIndexer.getSectionForPosition(position);
        int nextSectionPosition = sectionIndexer.getPositionForSection(sectionIndex + 1);
        if (nextSectionPosition != -1) {
            if (position == (nextSectionPosition - 1)) {
                return 2;
            }
        }
        return 1;
    }

    public void setSections(Collection<List<T>> sections)
    {
        this.clearSections();
        this.addSections(sections);
    }

    private void addSections(Collection<List<T>> sections) {
        // Every section added in one call shares the same groupId, which equals the number of
        // sections passed.
        int groupId = sections.size();
        Iterator<List<T>> it = sections.iterator();
        while (it.hasNext()) {
            Section<T> section = new Section<T>(false, true, it.next());
            addSection(section, groupId);
        }

    }

    public int getSectionOf(int position) {
        // This needs an indexer, and one exists only after a notify call that ran while sections
        // were non-null.
        return sectionIndexer.getSectionForPosition(position);
    }

    public int getPositionOfSection(int section) {
        return sectionIndexer.getPositionForSection(section);
    }

    public SectionIndexer getSectionIndexer() {
        return sectionIndexer;
    }

    @Override
    public void notifyDataSetChanged() {
        if (getSections() != null) {
            // The indexer is rebuilt before super notifies observers, so rows redrawn in response
            // already read the new one.
            sectionIndexer = createSectionIndexer(getSections());
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        if (getSections() != null) {
            sectionIndexer = createSectionIndexer(getSections());
        }
        super.notifyDataSetInvalidated();
    }

}
