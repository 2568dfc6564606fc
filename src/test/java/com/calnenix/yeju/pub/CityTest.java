/*
 * Robolectric tests cover the city chooser screen. On first start without a saved city,
 * MainActivity starts the chooser for a result. The header's city button opens the same chooser. A
 * simulated network fix with a geocoded address makes the chooser offer the located city and store
 * its position and area in AppSettings. A tap on the located city or on a list row saves the city
 * and finishes the screen. The static helpers are package-visible for other tests, and screens
 * opened through Parties are closed by tearDown.
 */
package com.calnenix.yeju.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.MainActivity;
import com.calnenix.yeju.activity.pub.ChooseCityActivity;
import com.calnenix.yeju.contact.People;
import com.calnenix.yeju.model.City;
import com.calnenix.yeju.storage.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Callable;

/** B2, B3: the city list at the first start and from the header; the device position. */
@RunWith(RobolectricTestRunner.class)
public class CityTest {
    @After
    public void tearDown() {
        // closeAll destroys each recorded screen that is not already destroyed, then empties the
        // shared static list so the next test starts clean.
        Parties.closeAll();
    }

    /** The device finds its position (it reaches the listeners asking for fixes, as a fix does after locating). */
    static void placeDeviceIn(double lat, double lng, String province, String city) {
        Context app = RuntimeEnvironment.getApplication();
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        // The geocoder used by LocationManagerProxy is given this single address, so reverse
        // geocoding any fix yields the given province and city.
        shadowOf(LocationManagerProxy.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        // The network provider is enabled before the location is simulated, and the fix then goes
        // to the listeners registered for it.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
    }

    static ListAdapter waitForCities(final ChooseCityActivity chooser) throws Exception {
        final ListView list = (ListView) chooser.findViewById(R.id.lvCity);
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At least three rows count as the list being loaded from the server.
                return list.getAdapter().getCount() >= 3;
            }
        });
        return list.getAdapter();
    }

    /**
     * Returns the first position whose City name matches exactly, and throws an AssertionError
     * carrying the name when no row matches. It assumes every adapter item is a City.
     */
    static int row(ListAdapter cities, String name) {
        for (int i = 0; i < cities.getCount(); i++) {
            if (name.equals(((City) cities.getItem(i)).name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void firstStartAsksForACityAndTheLocatedCityIsOffered() throws Exception {
        People.register("第一次来").logInWithoutChat();
        // Clearing the saved city makes MainActivity treat this as a first start.
        AppSettings.saveCity(null);
        MainActivity main = Parties.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The chooser must be started for a result, not with a plain start.
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ChooseCityActivity.class.getName(), ask.getComponent().getClassName());

        final ChooseCityActivity chooser = Parties.open(ChooseCityActivity.class, ask);
        waitForCities(chooser);
        placeDeviceIn(23.1291, 113.2644, "广东省", "广州市");
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chooser.findViewById(R.id.llLocatedCity).getVisibility() == View.VISIBLE;
            }
        });
        // The located position and the area are saved before the user chooses. The area is the
        // province followed by the city, joined with nothing between them.
        assertEquals(23.1291, AppSettings.getLatitude(), 1e-6);
        assertEquals(113.2644, AppSettings.getLongitude(), 1e-6);
        assertEquals("广东省广州市", AppSettings.getLastArea());

        // While no city is chosen, back is refused with a toast and the chooser stays open.
        chooser.onBackPressed();
        assertEquals("请先选择一个位置", ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isFinishing());

        TextView located = (TextView) chooser.findViewById(R.id.tvChoosedCity);
        // The located label shows a shorter form than the full city name that the tap saves.
        assertEquals("广州", located.getText().toString());
        located.performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("广州市", AppSettings.getCity().name);
    }

    @Test
    public void locatingStartsAgainWhenThePickerComesBack() throws Exception {
        People.register("回来定位的人").logInWithoutChat();
        // This chooser is built by hand so the test can drive pause and resume. Adding it to
        // Parties.opened still lets tearDown close it.
        ActivityController<ChooseCityActivity> c = Robolectric.buildActivity(ChooseCityActivity.class).setup();
        Parties.opened.add(c);
        waitForCities(c.get());
        // The fix is placed only after this pause and resume, so the located city appearing shows
        // that locating starts again on resume.
        c.pause().resume();
        placeDeviceIn(22.5431, 114.0579, "广东省", "深圳市");
        final ChooseCityActivity chooser = c.get();
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chooser.findViewById(R.id.llLocatedCity).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void theHeaderCityButtonOpensTheListWhereARowIsPicked() throws Exception {
        People me = People.register("换城市的人");
        me.logInWithoutChat();
        // The saved city comes from the server's own city list, so its name matches a row in the
        // chooser.
        AppSettings.saveCity(Parties.city(me, "广州市"));
        MainActivity main = Parties.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Parties.find(main.findViewById(R.id.activityHeaderView), "广州市").performClick();
        ChooseCityActivity chooser = Parties.open(ChooseCityActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        ListAdapter cities = waitForCities(chooser);
        ListView list = (ListView) chooser.findViewById(R.id.lvCity);

        // A row built fresh for the saved city has its checkbox ticked.
        View guangzhou = cities.getView(row(cities, "广州市"), null, list);
        assertTrue(((CheckBox) guangzhou.findViewById(R.id.cbChooseCity)).isChecked());
        // Reusing that checked row as convertView for another city must clear the checkbox, so
        // recycled rows show no stale tick.
        View reused = cities.getView(row(cities, "深圳市"), guangzhou, list);
        assertFalse(((CheckBox) reused.findViewById(R.id.cbChooseCity)).isChecked());

        // A click on the row saves that row's city and finishes the chooser.
        reused.performClick();
        assertTrue(chooser.isFinishing());
        assertEquals("深圳市", AppSettings.getCity().name);
    }
}
