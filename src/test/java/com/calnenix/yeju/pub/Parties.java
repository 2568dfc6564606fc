/*
 * Test helper for jobs B: parties an organizer makes on the stand-in server, the cities it serves, and the
 * screens' list views as a person sees and pulls them.
 */
package com.calnenix.yeju.pub;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.yeju.api.ApiClient;
import com.calnenix.yeju.contact.People;
import com.calnenix.yeju.model.City;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public final class Parties {
    static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    private Parties() {
    }

    /** The organizer makes a party at a store, beginning and ending so many hours from now; its id. */
    public static long create(People organizer, int store, String title, int type, double hoursToBegin, double hoursToEnd, int fee) {
        long now = System.currentTimeMillis() / 1000;
        organizer.call("/ActivityApi/add", "store_id", String.valueOf(store), "title", title, "type", String.valueOf(type),
                "begin_time", String.valueOf(now + (long) (hoursToBegin * 3600)), "end_time", String.valueOf(now + (long) (hoursToEnd * 3600)),
                "people_count", "10", "man_fee", String.valueOf(fee), "women_fee", String.valueOf(fee / 2), "remark", "备注" + title);
        return organizer.call("/ActivityApi/listUserActivity", "user_id", String.valueOf(organizer.id), "type", "1", "page", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
    }

    /** The server's city of this name, with its areas. */
    public static City city(People anyone, String name) {
        for (JsonElement c : anyone.call("/ActivityApi/listCity").getAsJsonArray("data")) {
            if (c.getAsJsonObject().get("name").getAsString().equals(name)) {
                return ApiClient.gson.fromJson(c, City.class);
            }
        }
        throw new IllegalArgumentException(name);
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    public static void closeAll() {
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** The app's own adapter of a list, without the pull-to-refresh list's loading rows. */
    public static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** A pull in one direction, as far as the list's mode lets a person pull. */
    public static void pull(PullToRefreshListView list, boolean up) {
        if (up ? !list.getMode().showFooterLoadingLayout() : !list.getMode().showHeaderLoadingLayout()) {
            throw new AssertionError("the list does not let a person pull " + (up ? "up" : "down"));
        }
        list.setMode(up ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.PULL_FROM_START);
        list.setRefreshing(false);
    }

    /** Taps row i of a list (positions count the list's own header rows). */
    public static void tapRow(ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /** Whether some TextView under root shows exactly this text. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
