/*
 * Robolectric tests drive PartyDetailActivity against TestServer through sign-up, sharing, the
 * chat room link, reviews, reports and replies. Each test seeds parties and users through
 * Parties.create and People, logs one user in, opens the screen with openDetail and clicks through
 * it. Server replies arrive asynchronously, so every check that depends on one polls through
 * TestServer.waitUntil, via waitForText or waitRows, instead of asserting at once. Several tests
 * hand a new Intent to a controller that is already open, to check that the screen reloads for
 * another party or for changed server state. openDetail records each controller in Parties.opened,
 * and tearDown passes them to Parties.closeAll after every test.
 */
package com.calnenix.yeju.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.TestServer;
import com.calnenix.yeju.activity.IonicActivity;
import com.calnenix.yeju.activity.message.ChatActivity;
import com.calnenix.yeju.activity.pub.MettingCommentActivity;
import com.calnenix.yeju.activity.pub.PartyDetailActivity;
import com.calnenix.yeju.activity.pub.PubDetailActivity;
import com.calnenix.yeju.contact.People;
import com.calnenix.yeju.model.Comment;
import com.calnenix.yeju.model.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

/** B5-B11: the party detail, sign-up, share, chat room, review, reply and report. */
@RunWith(RobolectricTestRunner.class)
public class PartyDetailTest {
    /**
     * Runs after every test so the controllers collected in Parties.opened do not carry over into
     * the next test.
     */
    @After
    public void tearDown() {
        Parties.closeAll();
    }

    /**
     * The same intent shape serves both the first launch and the later newIntent calls, so a
     * screen that is reused receives the party id under the same "activity_id" key.
     */
    static Intent detailOf(long id) {
        return new Intent(RuntimeEnvironment.getApplication(), PartyDetailActivity.class).putExtra("activity_id", id);
    }

    static ActivityController<PartyDetailActivity> openDetail(long id) throws Exception {
        // setup() takes the activity through create, start and resume, so its first request to the
        // server is already under way when this returns.
        ActivityController<PartyDetailActivity> c = Robolectric.buildActivity(PartyDetailActivity.class, detailOf(id)).setup();
        // Recorded here so tearDown can close every detail screen a test opened, including the
        // second and third screens some tests open for other users.
        Parties.opened.add(c);
        // The header number is filled in only once the detail has loaded, so waiting for "聚会 " +
        // id (for id 42, "聚会 42") proves the screen shows this party and not an earlier one.
        waitForText(c.get(), R.id.tvYejuNumber, "聚会 " + id);
        return c;
    }

    /**
     * Polls until the view's text equals the given string exactly. The view must be a TextView, or
     * the cast inside the check fails.
     */
    static void waitForText(final android.app.Activity a, final int id, final String text) throws Exception {
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) a.findViewById(id)).getText().toString());
            }
        });
    }

    /**
     * Reads the sign-up button's label, which the tests use as the visible join state.
     */
    static String applyLabel(PartyDetailActivity d) {
        return ((TextView) d.findViewById(R.id.tvApplyImmediately)).getText().toString();
    }

    /** The list's rows after the detail header, once there are n of them. */
    static ListAdapter waitRows(final PartyDetailActivity d, final int n) throws Exception {
        // Parties.rows counts rows after the detail header, but the raw adapter returned below
        // still includes the header. Index 1 of that adapter is therefore the first applicant or
        // comment row.
        final ListView list = (ListView) d.findViewById(R.id.lvApply);
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares for equality, so the wait also keeps polling if more rows than expected
                // are present.
                return Parties.rows(list).getCount() == n;
            }
        });
        return list.getAdapter();
    }

    @Test
    public void detailSignUpShareAndChatRoom() throws Exception {
        People organizer = People.organizer();
        // The party is seeded through the organizer's account, so the user who signs up below is a
        // different person from the organizer.
        long id = Parties.create(organizer, 1, "星河之夜", 0, 48, 52, 200);
        People me = People.register("报名的人");
        me.logInWithoutChat();
        PartyDetailActivity d = openDetail(id).get();
        // Checks that the header row shows the party name, the pub, the organizer and the "未开始"
        // status.
        assertTrue(Parties.shows(d.findViewById(R.id.lvApply), "星河之夜"));
        assertTrue(Parties.shows(d.findViewById(R.id.lvApply), "星河酒吧"));
        assertTrue(Parties.shows(d.findViewById(R.id.lvApply), "夜场组织者"));
        assertTrue(Parties.shows(d.findViewById(R.id.lvApply), "未开始"));
        assertEquals("立即报名", applyLabel(d));

        // Signing up opens a dialog. Its checkbox is ticked before confirming, and the test then
        // expects the request to succeed.
        d.findViewById(R.id.tvApplyImmediately).performClick();
        // The dialog is located through one of its views and then walked up to its root, so the
        // later lookups search the dialog and not the activity.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.cbChoose).getRootView();
        ((CheckBox) dialog.findViewById(R.id.cbChoose)).setChecked(true);
        dialog.findViewById(R.id.tvConfirm).performClick();
        // The label changes only after the server accepts the sign-up. The button is then expected
        // to stay disabled so the user cannot sign up twice.
        waitForText(d, R.id.tvApplyImmediately, "已经报名");
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertFalse(d.findViewById(R.id.tvApplyImmediately).isEnabled());
        ListAdapter rows = waitRows(d, 1);
        // Index 1 skips the header at adapter index 0, so the new applicant row must carry the
        // registered user's name.
        assertTrue(Parties.shows(rows.getView(1, null, (ListView) d.findViewById(R.id.lvApply)), "报名的人"));
        // Checks the server side as the organizer sees it: the first listed user has is_none set
        // to 1 after the sign-up.
        assertEquals(1, organizer.call("/ActivityApi/listUserAndComment", "activity_id", String.valueOf(id))
                .getAsJsonObject("data").getAsJsonArray("users").get(0).getAsJsonObject().get("is_none").getAsInt());

        d.findViewById(R.id.tvInvite).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        // The invite dialog is expected to offer exactly four list items.
        assertEquals(4, share.getListView().getAdapter().getCount());

        d.findViewById(R.id.tvChatRoom).performClick();
        Intent room = shadowOf(d).getNextStartedActivity();
        // The chat room intent is matched through the package manager rather than by its
        // component, so it must resolve to ChatActivity by its URI.
        assertEquals(ChatActivity.class.getName(), d.getPackageManager().resolveActivity(room, 0).activityInfo.name);
        // split on "?" drops the query string so that only scheme, host and path are compared. The
        // title is checked separately as a query parameter.
        assertEquals("rong://com.calnenix.yeju/conversation/chatroom", room.getData().toString().split("\\?")[0]);
        assertEquals("星河之夜", room.getData().getQueryParameter("title"));

        d.findViewById(R.id.llPlace).performClick();
        Intent pub = shadowOf(d).getNextStartedActivity();
        assertEquals(PubDetailActivity.class.getName(), pub.getComponent().getClassName());
        // The pub screen receives a serialized Store under EXTRA_KEY_DATA, and its id must be 1.
        assertEquals(1, ((Store) pub.getSerializableExtra("EXTRA_KEY_DATA")).id);

        d.findViewById(R.id.ivHeaderLeft).performClick();
        assertTrue(d.isFinishing());
    }

    @Test
    public void aNewIntentSharesTheNewPartysLink() throws Exception {
        People organizer = People.organizer();
        long first = Parties.create(organizer, 1, "头一场", 0, 48, 52, 100);
        long second = Parties.create(organizer, 1, "第二场", 0, 48, 52, 100);
        People.register("分享的人").logInWithoutChat();
        ActivityController<PartyDetailActivity> c = openDetail(first);
        c.newIntent(detailOf(second));
        waitForText(c.get(), R.id.tvYejuNumber, "聚会 " + second);
        c.get().findViewById(R.id.tvInvite).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Runs the main looper until it is idle, so the share work queued by the item click has
        // logged before the log is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("UMSocialService");
        // Only the last "UMSocialService" entry is checked, because earlier entries may come from
        // other shares. For party 7 it must end with "activityInvite?id=7".
        String link = shared.get(shared.size() - 1).msg;
        assertTrue(link, link.endsWith("activityInvite?id=" + second));
    }

    @Test
    public void signUpLabelFollowsTheJoinStateAndTheOrganizerIsRefused() throws Exception {
        People organizer = People.organizer();
        long id = Parties.create(organizer, 1, "标签聚会", 0, 48, 52, 100);
        People me = People.register("等确认的人");
        // Each pair holds a join state code for the server and the label the button must then
        // show. The final code 1 leaves the user signed up.
        String[][] states = {{"0", "等待确认"}, {"2", "报名被拒"}, {"3", "已签到"}, {"4", "已请假"}, {"5", "放鸽子"}, {"1", "已经报名"}};
        me.logInWithoutChat();
        ActivityController<PartyDetailActivity> c = openDetail(id);
        for (String[] state : states) {
            TestServer.get().setJoinState(id, me.id, Integer.parseInt(state[0]));
            // Delivering the same party again makes the screen reload its join state from the
            // server, so each label below reflects the state just set.
            c.newIntent(detailOf(id));
            waitForText(c.get(), R.id.tvApplyImmediately, state[1]);
            // The button is expected to be disabled in every one of these states, including a
            // refused sign-up.
            assertFalse(c.get().findViewById(R.id.tvApplyImmediately).isEnabled());
        }
        c.get().findViewById(R.id.ivLeft).performClick();
        assertTrue(c.get().isFinishing());

        organizer.logInWithoutChat();
        // The organizer opens their own party. Tapping sign-up must give a toast and no dialog.
        PartyDetailActivity own = openDetail(id).get();
        own.findViewById(R.id.tvApplyImmediately).performClick();
        assertEquals("组织者无需报名参加", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reviewAnEndedPartyThenTheOrganizerRepliesAndAnotherGuestReports() throws Exception {
        People organizer = People.organizer();
        // A party created with the offsets -6 and -2 is expected to have ended, which is what lets
        // guests review it.
        long id = Parties.create(organizer, 2, "已散场的聚会", 0, -6, -2, 100);
        People guest = People.register("写评价的人");
        People other = People.register("另一位客人");
        // Both guests get join state 3, labelled "已签到" in the table above, before anyone comments.
        TestServer.get().setJoinState(id, guest.id, 3);
        TestServer.get().setJoinState(id, other.id, 3);
        // The other guest's comment is posted straight through the API, so the list already holds
        // one comment before the guest writes theirs.
        other.call("/ActivityApi/addComment", "activity_id", String.valueOf(id), "content", "一般般", "credit", "3", "is_anonymous", "0");
        guest.logInWithoutChat();
        ActivityController<PartyDetailActivity> c = openDetail(id);
        PartyDetailActivity d = c.get();
        assertEquals(View.VISIBLE, d.findViewById(R.id.tvPublishComment).getVisibility());
        d.findViewById(R.id.tvPublishComment).performClick();
        // The review form is started for a result and receives the party id under EXTRA_KEY_LONG.
        Intent form = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(id, form.getLongExtra("EXTRA_KEY_LONG", 0));

        MettingCommentActivity review = Parties.open(MettingCommentActivity.class, form);
        ((RatingBar) review.findViewById(R.id.rbPoint)).setRating(0);
        // A rating of 0 reads back as 1, which shows the bar does not go below one star.
        assertEquals(1f, ((RatingBar) review.findViewById(R.id.rbPoint)).getRating(), 0);
        review.findViewById(R.id.tvPublishComment).performClick();
        // Publishing with no text is refused with a toast, and the screen stays open for the next
        // attempt.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((RatingBar) review.findViewById(R.id.rbPoint)).setRating(4);
        ((EditText) review.findViewById(R.id.edtContent)).setText("乐队很棒");
        ((CheckBox) review.findViewById(R.id.cbComment)).setChecked(true);
        // Tapping add-image starts a picker for a result. Its intent is read back below so the
        // result can be delivered to it.
        review.findViewById(R.id.ivAddImg).performClick();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "party.png");
        FileOutputStream out = new FileOutputStream(photo);
        // Writes the decoded bytes to party.png, giving the form a real image file to upload.
        out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==", 0));
        out.close();
        // Answers the picker as if a file had been chosen, passing the file's path in the "path"
        // extra.
        shadowOf(review).receiveResult(shadowOf(review).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("path", photo.getAbsolutePath()));
        review.findViewById(R.id.tvPublishComment).performClick();
        final MettingCommentActivity sent = review;
        // The form finishes only after the server accepts the review, so the toast and the next
        // intent are checked after this wait.
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent.isFinishing();
            }
        });
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(review).getNextStartedActivity();
        assertEquals(PartyDetailActivity.class.getName(), back.getComponent().getClassName());
        // The form goes back to the detail with CLEAR_TOP. Delivering that intent to the open
        // controller below mimics the system reusing the existing screen.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        c.newIntent(back);
        // Two comments are expected: the other guest's and the new one. The publish button is then
        // hidden because this guest has already reviewed.
        ListAdapter rows = waitRows(d, 2);
        assertEquals(View.GONE, d.findViewById(R.id.tvPublishComment).getVisibility());
        Comment mine = (Comment) rows.getItem(1);
        assertEquals("乐队很棒", mine.content);
        assertEquals(4, mine.credit);
        // The ticked cbComment checkbox is stored as isAnonymous 1, and the uploaded photo comes
        // back as a non-empty image reference.
        assertEquals(1, mine.isAnonymous);
        assertTrue(mine.image.length() > 0);

        // a row reused for a comment with a photo shows the photo again
        ListView list = (ListView) d.findViewById(R.id.lvApply);
        // Position 2 is the other guest's comment, which has no photo, so the row starts with
        // ivPhoto gone.
        View row = rows.getView(2, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.ivPhoto).getVisibility());
        // Passing that row back as the recycled view for position 1 must make the photo visible
        // again and not keep the earlier GONE state.
        row = rows.getView(1, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivPhoto).getVisibility());
        // The anonymous comment is shown under "神秘嘉宾" instead of the guest's name.
        assertTrue(Parties.shows(row, "神秘嘉宾"));

        // another guest reports the comment through the complaint page
        other.logInWithoutChat();
        PartyDetailActivity theirs = openDetail(id).get();
        ListAdapter theirRows = waitRows(theirs, 2);
        View guestRow = theirRows.getView(1, null, (ListView) theirs.findViewById(R.id.lvApply));
        guestRow.findViewById(R.id.tvReport).performClick();
        Intent report = shadowOf(theirs).getNextStartedActivity();
        assertEquals(IonicActivity.class.getName(), report.getComponent().getClassName());
        // The complaint page runs in IonicActivity. It receives the asset URL, target 0 and the id
        // of the reported comment.
        assertEquals("file:///android_asset/www/index.html#/activity/complaint", report.getStringExtra("EXTRA_URL"));
        assertEquals(0, report.getIntExtra("EXTRA_TARGET", -1));
        assertEquals(mine.id, report.getLongExtra("EXTRA_COMMENT_ID", 0));

        // the organizer replies to it
        organizer.logInWithoutChat();
        PartyDetailActivity hers = openDetail(id).get();
        ListAdapter hersRows = waitRows(hers, 2);
        View commentRow = hersRows.getView(1, null, (ListView) hers.findViewById(R.id.lvApply));
        // The reply button appears on a comment row when the organizer is the viewer.
        assertEquals(View.VISIBLE, commentRow.findViewById(R.id.tvReply).getVisibility());
        commentRow.findViewById(R.id.tvReply).performClick();
        assertEquals(View.VISIBLE, hers.findViewById(R.id.llReply).getVisibility());
        ((EditText) hers.findViewById(R.id.edtReply)).setText("谢谢捧场");
        hers.findViewById(R.id.tvSendReply).performClick();
        final ListView hersList = (ListView) hers.findViewById(R.id.lvApply);
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Parties.rows skips the header, so index 0 here is the same comment as adapter
                // index 1 above. The wait ends once its reply has come back from the server.
                Object c = Parties.rows(hersList).getItem(0);
                return "谢谢捧场".equals(((Comment) c).reply);
            }
        });
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(hers.findViewById(R.id.llReply));
        // After a reply is sent, the reply panel stays in the layout but is hidden again.
        assertEquals(View.GONE, hers.findViewById(R.id.llReply).getVisibility());
    }

    @Test
    public void aDetailReopenedOnAnEndedPartyShowsItsCommentsInTheApplicantRows() throws Exception {
        People organizer = People.organizer();
        long open = Parties.create(organizer, 1, "还没开始的聚会", 0, 48, 52, 100);
        long ended = Parties.create(organizer, 2, "刚散场的聚会", 0, -6, -2, 100);
        People guest = People.register("两场都去的人");
        TestServer.get().setJoinState(open, guest.id, 1);
        TestServer.get().setJoinState(ended, guest.id, 3);
        guest.call("/ActivityApi/addComment", "activity_id", String.valueOf(ended), "content", "散场也热闹", "credit", "4", "is_anonymous", "0");
        guest.logInWithoutChat();
        ActivityController<PartyDetailActivity> c = openDetail(open);
        // For the upcoming party, the first row after the header is a User, which is the applicant
        // row.
        assertTrue(waitRows(c.get(), 1).getItem(1) instanceof com.calnenix.yeju.model.User);
        final ListView list = (ListView) c.get().findViewById(R.id.lvApply);
        // Scrolling the list before switching parties checks that the reload still fills the same
        // ListView with the new rows.
        list.setSelection(1);
        c.newIntent(detailOf(ended));
        TestServer.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Parties.shows(list, "散场也热闹");
            }
        });
    }
}
