/*
 * Tests ListFilter's matching through a small subclass. Item supplies its filter key, and
 * ItemFilter calls performFiltering directly, checking that the result count agrees with the
 * returned list. publishResults is left empty because only the computed results are checked.
 */
package com.calnenix.yeju.util;

import static org.junit.Assert.assertEquals;

import com.calnenix.yeju.model.FilterKeyProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListFilterTest {

    static class Item implements FilterKeyProvider {
        final String key;

        Item(String key) {
            this.key = key;
        }

        @Override
        public String getFilterKey() {
            return key;
        }
    }

    static class ItemFilter extends ListFilter<Item> {
        ItemFilter(List<Item> items) {
            super(items);
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
        }

        Object matches(String text) {
            FilterResults results = performFiltering(text);
            // Every query checked through this helper also asserts that count matches the list
            // size.
            assertEquals(results.count, ((List<?>) results.values).size());
            return results.values;
        }
    }

    @Test
    public void keepsItemsWhoseKeyHoldsTheText() {
        List<Item> items = Arrays.asList(new Item("张三ZHANGSAN"), new Item("李四LISI"), new Item("王五WANGWU"));
        ItemFilter filter = new ItemFilter(items);

        // An empty text keeps every item, in the original order.
        assertEquals(items, filter.matches(""));
        // Lower-case "an" matches the upper-case keys of the first and third items, so matching
        // must ignore case; the second item's key has no "an".
        assertEquals(Arrays.asList(items.get(0), items.get(2)), filter.matches("an"));
        assertEquals(Arrays.asList(items.get(1)), filter.matches("李"));
    }
}
