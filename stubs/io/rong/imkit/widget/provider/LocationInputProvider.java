// Stand-in for RongCloud IM's location button (io.rong.imkit.widget.provider.LocationInputProvider): asks the app's
// LocationProvider for a place and sends it as a LocationMessage.
package io.rong.imkit.widget.provider;

import android.util.Log;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.message.LocationMessage;

public class LocationInputProvider extends InputProvider.ExtendProvider {

    public LocationInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return "位置";
    }

    @Override
    public void onPluginClick(View view) {
        if (RongIM.locationProvider == null) {
            return;
        }
        final ConversationFragment target = fragment;
        RongIM.locationProvider.onStartLocation(view.getContext(), new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                target.send(message);
            }

            @Override
            public void onFailure(String message) {
                Log.w("RongIM", "location failed: " + message);
            }
        });
    }
}
