/*
 * Drives the profile editor against the test server with a freshly registered, logged-in user. The
 * open helper builds EditInfoActivity and polls until the nickname field is filled, which signals
 * that the profile has loaded. awaitSaved polls until a save finishes the screen. One test saves
 * an untouched profile and then an edited one, reading the result from UserDao. Another walks each
 * required field through an empty value and its refusal toast. The last adds a photo through the
 * chooser, makes it the avatar and deletes it, checking each step with refresh.
 */
package com.calnenix.yeju.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calnenix.imagechooser.activity.ChooseDialogActivity;
import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.Image;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.local.UserDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;

/** D2: edit the profile; each required field is refused when empty; the stored emotion is kept unless changed. */
@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    @Test
    public void editsAndSavesTheProfile() throws Exception {
        User u = Accounts.register("小雨", "", false);
        Accounts.login(u.phone);
        Accounts.Reply<RequestResult<User>> update = new Accounts.Reply<RequestResult<User>>();
        // The profile is completed on the server with emotion 2 and then stored locally, so the
        // editor opens with that value.
        Accounts.rest().userUpdate("小雨", "1995", "广州", "音乐", 2, "爱唱歌", update);
        UserDao.getInstance(Accounts.app()).saveCurrentUser(update.await().data);

        // saved untouched: the emotion stays 恋爱中
        EditInfoActivity edit = open();
        assertEquals("恋爱中", text(edit, R.id.tvEmotional));
        // Saving without touching the emotion row must send the stored 2, not a default.
        edit.findViewById(R.id.btnSave).performClick();
        awaitSaved(edit);
        assertEquals(2, UserDao.getInstance(Accounts.app()).getCurrentUser().emotion);

        edit = open();
        text(edit, R.id.edtNickName, "小雨点");
        text(edit, R.id.edtHobby, "跳舞");
        edit.findViewById(R.id.llEmotionalState).performClick();
        AlertDialog emotions = ShadowAlertDialog.getLatestAlertDialog();
        // Picks item 1 in the emotion list. The checks below expect it to show as 单身 and to be
        // saved as emotion 1.
        shadowOf(emotions).clickOnItem(1);
        emotions.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(); // the dialog hands a button's click to its listener through the main looper
        assertEquals("单身", text(edit, R.id.tvEmotional));
        edit.findViewById(R.id.llYearBirth).performClick();
        Dialog years = ShadowDialog.getLatestDialog();
        ListView list = (ListView) years.findViewById(R.id.listview);
        // The list is given a size by hand before one of its items is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 500, 600);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Item 0 of the year list is expected to be the current year minus 18. It shows with the 年
        // suffix but is saved as the bare number.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 18);
        assertEquals(year + "年", text(edit, R.id.tvBirth));
        edit.findViewById(R.id.btnSave).performClick();
        awaitSaved(edit);
        User saved = UserDao.getInstance(Accounts.app()).getCurrentUser();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小雨点", saved.nickname);
        assertEquals("跳舞", saved.hobby);
        assertEquals(1, saved.emotion);
        assertEquals(year, saved.birth);
    }

    @Test
    public void refusesEachEmptyRequiredField() throws Exception {
        User u = Accounts.register("小风", "", false);
        Accounts.login(u.phone);
        EditInfoActivity edit = open();
        text(edit, R.id.tvBirth, "1995年");
        // Round i empties only fields[i]. The 0 at index 1 matches no text field, so that round
        // clears the birth year instead, which gives five rounds for five refusals.
        int[] fields = {R.id.edtNickName, 0, R.id.edtSignature, R.id.edtHomeTown, R.id.edtHobby};
        String[] refusals = {"昵称不能为空", "请选择出生年份", "请输入个性签名", "请输入家乡", "请输入爱好"};
        for (int i = 0; i < fields.length; i++) {
            for (int id : new int[] {R.id.edtNickName, R.id.edtSignature, R.id.edtHomeTown, R.id.edtHobby}) {
                text(edit, id, id == fields[i] ? "" : "有");
            }
            // Birth is refilled in every round except round 1, so each round has exactly one empty
            // field.
            text(edit, R.id.tvBirth, i == 1 ? "" : "1995年");
            edit.findViewById(R.id.btnSave).performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            // A refused save must not finish the screen.
            assertFalse(edit.isFinishing());
        }
    }

    @Test
    public void addsSetsAsAvatarAndDeletesAPhoto() throws Exception {
        User u = Accounts.register("小云", "", false);
        Accounts.login(u.phone);
        EditInfoActivity edit = open();
        // With no photo yet, the first image slot opens the chooser for a result.
        edit.findViewById(R.id.ivImage1).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(ChooseDialogActivity.class.getName(), chooser.intent.getComponent().getClassName());
        shadowOf(edit).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("path", Accounts.png().getPath()));
        // Waits for the upload to finish before comparing the screen's images with the server's.
        Accounts.settle(edit);
        assertEquals(1, edit.images.size());
        Image photo = Accounts.refresh().images.get(0);
        assertEquals(photo.id, edit.images.get(0).id);

        edit.findViewById(R.id.ivImage1).performClick();
        // Once the slot holds a photo, clicking it opens a popup instead. tvSetHeader makes the
        // photo the avatar, which the server then reports as a middleAvatar equal to the photo's
        // path.
        popupClick(R.id.tvSetHeader);
        Accounts.settle(edit);
        assertEquals(photo.path, Accounts.refresh().middleAvatar);

        edit.findViewById(R.id.ivImage1).performClick();
        // The same popup's delete must empty both the screen's list and the server's images.
        popupClick(R.id.tvDelete);
        Accounts.settle(edit);
        assertEquals(0, edit.images.size());
        assertEquals(0, Accounts.refresh().images.size());
    }

    /**
     * Finds the most recent popup window through the application shadow and clicks a view inside
     * its content.
     */
    static void popupClick(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    static EditInfoActivity open() throws Exception {
        final EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) edit.findViewById(R.id.edtNickName)).getText().length() > 0;
            }
        });
        return edit;
    }

    static void text(EditInfoActivity edit, int id, String value) {
        ((TextView) edit.findViewById(id)).setText(value);
    }

    static String text(EditInfoActivity edit, int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    /**
     * Polls until the screen finishes, which it does after a successful save. The assert repeats
     * the check once the wait returns.
     */
    static void awaitSaved(final EditInfoActivity edit) throws Exception {
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        assertTrue(edit.isFinishing());
    }
}
