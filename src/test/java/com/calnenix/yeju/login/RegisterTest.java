/*
 * Walks the two registration steps and the agreement page against the test server. Step one types
 * a phone, asks for a code, reads that code back from the server and presses next. That must start
 * step two with phone, code and an empty account as extras, while the code button counts down each
 * second. Step two is built from that intent. It checks each field's refusal, the sex and year
 * pickers and the avatar chooser result. A successful submit must enter the main screen, and a
 * second submit must show the server's refusal.
 */
package com.calnenix.yeju.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenix.imagechooser.activity.ChooseDialogActivity;
import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.MainActivity;
import com.calnenix.yeju.activity.login.RegisterActivity;
import com.calnenix.yeju.activity.login.SubmitRegisterActivity;
import com.calnenix.yeju.activity.login.YejuProcotolActivity;
import com.calnenix.yeju.model.local.UserDao;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** A5 register step 1, A6 the user agreement, A7 register step 2. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private RegisterActivity activity;

    @Before
    public void setUp() {
        TestServer.get();
        UserDao.getInstance(RuntimeEnvironment.getApplication()).logout();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Reads any TextView, which covers EditText fields and the code button's countdown label
     * alike.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Waits until this screen has started another activity, peeking so the intent stays queued for
     * the caller.
     */
    private static void waitForStart(final Activity screen) throws Exception {
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
    }

    /** Step 1 as a person does it: phone, SMS code (read from the server's log), next. */
    private Intent stepOne(String phone) throws Exception {
        type(activity, R.id.edtPhone, phone);
        final View getCode = activity.findViewById(R.id.tvGetVerify);
        getCode.performClick();
        // Waits for the code button to disable before the code is read back from the server, so
        // the read follows the request that produced it.
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !getCode.isEnabled();
            }
        });
        type(activity, R.id.edtVerify, TestServer.get().smsCode(phone));
        activity.findViewById(R.id.tvNext).performClick();
        waitForStart(activity);
        // Takes the step-two intent out of the queue, so a later check of started activities finds
        // nothing left over from step one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void codeAndCheckOpenStepTwo() throws Exception {
        activity.findViewById(R.id.tvGetVerify).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        Intent next = stepOne("13900000005");
        // The label reads 60 seconds here, and one simulated second on the main looper must bring
        // it to 59, so the countdown runs on posted main-thread work.
        assertEquals("60秒", text(activity, R.id.tvGetVerify));
        assertEquals(SubmitRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13900000005", next.getStringExtra("phone"));
        assertEquals(TestServer.get().smsCode("13900000005"), next.getStringExtra("smsVerify"));
        // The account extra must be present and empty, not missing, when step two is reached from
        // step one.
        assertEquals("", next.getStringExtra("account"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", text(activity, R.id.tvGetVerify));
    }

    @Test
    public void agreementShowsAndAgreeCloses() throws Exception {
        activity.findViewById(R.id.tvYejuProtocol).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YejuProcotolActivity.class.getName(), intent.getComponent().getClassName());
        YejuProcotolActivity page = Robolectric.buildActivity(YejuProcotolActivity.class, intent).setup().get();

        WebView web = (WebView) page.findViewById(R.id.wbvAgreement);
        assertEquals("file:///android_asset/protocol.html", shadowOf(web).getLastLoadedUrl());
        // The bundled asset is read directly because the shadow WebView only records the URL it
        // was given.
        assertTrue(IOUtils.toString(page.getAssets().open("protocol.html"), "UTF-8").contains("<h2>夜聚用户协议</h2>"));
        page.findViewById(R.id.tvAgree).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void stepTwoRegistersAndEntersTheMainScreen() throws Exception {
        // Step two is fed the exact intent step one started, so it carries the real phone and the
        // code the server issued.
        final SubmitRegisterActivity form = Robolectric.buildActivity(SubmitRegisterActivity.class,
                stepOne("13900000007")).setup().get();
        View submit = form.findViewById(R.id.tvSubmitRegister);
        submit.performClick();
        assertEquals("请输入用户昵称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edtNickname, "小夜");

        form.findViewById(R.id.llSex).performClick();
        AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the sex dialog must give the label checked below and sex value 1 on the stored
        // user.
        shadowOf(sex).clickOnItem(1);
        sex.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("男", text(form, R.id.tvSex));

        form.findViewById(R.id.llAge).performClick();
        Dialog yearDialog = ShadowDialog.getLatestDialog();
        ListView years = (ListView) yearDialog.findViewById(R.id.listview);
        // Measures and lays out the dialog's list by hand so it has a size before an item click is
        // simulated.
        years.measure(0, 0);
        years.layout(0, 0, 500, 600);
        // Position 2 is picked. The test does not fix the year: it checks only that the label is
        // four digits followed by the year sign, and later that the stored birth equals those four
        // digits.
        years.performItemClick(years.getAdapter().getView(2, null, years), 2, 2);
        String birth = text(form, R.id.tvBirth);
        assertTrue(birth.matches("\\d{4}年"));

        type(form, R.id.edtPassword, "12345");
        submit.performClick();
        // Five characters break the 6 to 16 length rule; yeju456 has 7 and passes.
        assertEquals("密码长度必须为6-16位", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edtPassword, "yeju456");

        form.findViewById(R.id.ivAvatar).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
        // The avatar tap must start the chooser for a result with request code 100. The result is
        // then fed back with the path of an image file that exists in the project.
        assertEquals(100, chooser.requestCode);
        assertEquals(ChooseDialogActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        String picture = new File("src/main/res/drawable/ic_launcher.png").getAbsolutePath();
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("path", picture));

        submit.performClick();
        waitForStart(form);
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("小夜", UserDao.getInstance(form).getCurrentUser().nickname);
        assertEquals(1, UserDao.getInstance(form).getCurrentUser().sex);
        assertEquals(birth.substring(0, 4), UserDao.getInstance(form).getCurrentUser().birth);

        // a refused registration (the code was used up) reaches the screen
        submit.performClick();
        TestServer.waitUntil(LoginTest.toast("验证码错误"));
        // After the refusal the loading overlay must be gone again, so a failed submit does not
        // leave the form covered.
        assertEquals(View.GONE, form.findViewById(R.id.rlLoading).getVisibility());
    }
}
