/*
 * The start (README "Start"): starts the stand-in server on port 8443, launches the manifest's launcher activity and
 * walks launcher -> guide -> login (server chosen in the login screen's dialog, seeded account) -> main screen as a
 * person would, printing each screen's visible text and writing its PNG under target/screens/.
 * Not a test: surefire picks it up only when named (-Dtest=StartRunner).
 */
package com.calnenix.yeju;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.ApiServer;

/**
 * Robolectric runs the activities on the JVM, and NATIVE graphics makes View.draw paint real
 * pixels, which the PNG snapshots need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    /** The activity the manifest's launcher intent names, created and resumed with that intent. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity from the manifest.
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Creates and resumes the activity a started intent names. */
    public static Activity open(Intent intent) throws Exception {
        // The intent must be explicit; a component that isn't an Activity fails at asSubclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, as the system
        // would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        // Fixed port 8443 matches the "localhost:8443" entry picked in the login dialog; unlike
        // TestServer.get, this sets no ApiClient.host, so the host comes from the dialog's choice
        // instead.
        ApiServer server = ApiServer.start(8443);
        try {
            Activity splash = launch();
            show("1-splash", splash);
            // Advances the paused main looper's clock by 1.5 s, so the splash screen's delayed
            // work runs and starts the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

            // Robolectric only records started intents: getNextStartedActivity takes the intent,
            // and open builds the activity from it.
            Activity guide = open(shadowOf(splash).getNextStartedActivity());
            show("2-guide", guide);
            guide.findViewById(R.id.tvLogin).performClick();

            final Activity login = open(shadowOf(guide).getNextStartedActivity());
            login.findViewById(R.id.tvServer).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            String[] servers = login.getResources().getStringArray(R.array.server_list);
            // The entry is found by its text, so its position in server_list doesn't matter.
            shadowOf(dialog).clickOnItem(Arrays.asList(servers).indexOf("localhost:8443"));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs the work posted while the dialog closed, before the fields are filled.
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) login.findViewById(R.id.edtPhone)).setText("13800000000");
            ((EditText) login.findViewById(R.id.edtPassword)).setText("yeju123");
            // The snapshot is taken before the login tap, so it shows the filled fields with the
            // password as dots.
            show("3-login", login);
            login.findViewById(R.id.tvLogin).performClick();
            TestServer.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // peek leaves the intent in place, so getNextStartedActivity below can take
                    // it.
                    return shadowOf(login).peekNextStartedActivity() != null;
                }
            });

            Activity main = open(shadowOf(login).getNextStartedActivity());
            // Reuses waitUntil as a 2-second pump: it idles the main looper every 20 ms so the
            // main screen's replies are delivered, and it ends well inside the 10 s limit.
            final long until = System.currentTimeMillis() + 2000;
            TestServer.waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return System.currentTimeMillis() > until;
                }
            });
            show("4-main", main);
        } finally {
            // Stops the server even when a step throws.
            server.stop();
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // 480×800 is the fixed screen size, and print checks views against the same bounds.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Measure and layout are done by hand at that exact size, so the views have positions and
        // sizes before print and draw read them.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        print(decor);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   (" + file + ")");
    }

    /** The text of each view shown on the screen (not hidden, not scrolled off); an empty input shows its hint in brackets, a password field dots. */
    private static void print(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view outside the 480×800 area is skipped, e.g. one placed at y 820; a hidden group
        // returns before any of its children are visited.
        if (view.getVisibility() != View.VISIBLE || at[0] >= 480 || at[1] >= 800
                || at[0] + view.getWidth() <= 0 || at[1] + view.getHeight() <= 0) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString();
            if (text.getTransformationMethod() instanceof PasswordTransformationMethod) {
                // Each character becomes a dot, e.g. "abc" shows as three dots.
                shown = shown.replaceAll(".", "•");
            }
            // The hint is shown only for an empty EditText; a plain TextView with no text prints
            // nothing.
            if (TextUtils.isEmpty(shown) && view instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            // Text that is only whitespace isn't printed.
            if (!TextUtils.isEmpty(shown.trim())) {
                System.out.println("   " + shown);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
