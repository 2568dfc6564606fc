/*
 * Checks FriendAdapter on three friends: it inserts one header row per initial letter ahead of
 * that letter's friends, and its filter, run once with a match and once without, must leave the
 * right row count after each pass of the main looper.
 */
package com.calnenix.yeju.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.model.Friend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import io.rong.imkit.RongIM;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FriendAdapterTest {

    @Test
    public void countsOneHeaderPerLetterAndSurvivesAnEmptySearch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RongIM.init(app);
        ArrayList<Friend> friends = new ArrayList<Friend>();
        friends.add(new Friend("1", "张三", null));
        friends.add(new Friend("2", "李四", null));
        friends.add(new Friend("3", "赵六", null));
        FriendAdapter adapter = new FriendAdapter(app, friends);
        adapter.notifyDataSetChanged();

        // Z: 张三 赵六, L: 李四
        assertEquals(5, adapter.getCount());
        // Positions run: Z header 0, 张三 1, 赵六 2, L header 3, 李四 4, which gives the count of 5.
        assertEquals("Z", ((TextView) adapter.getView(0, null, null).findViewById(R.id.index)).getText().toString());
        assertEquals(friends.get(2), adapter.getItem(2));
        assertEquals("L", ((TextView) adapter.getView(3, null, null).findViewById(R.id.index)).getText().toString());
        assertEquals(friends.get(1), adapter.getItem(4));

        // "zhao" keeps only 赵六 plus its header, for 2 rows; "nobody" keeps nothing and must give
        // 0, with no header left over.
        adapter.getFilter().filter("zhao");
        waitForCount(adapter, 2);
        adapter.getFilter().filter("nobody");
        waitForCount(adapter, 0);
    }

    /**
     * Filter results are published on the main looper, so the loop sleeps 20 ms and idles that
     * looper until the count matches or 5 seconds pass. The final assert makes a timeout fail with
     * the actual count.
     */
    private static void waitForCount(FriendAdapter adapter, int count) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (adapter.getCount() != count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, adapter.getCount());
    }
}
