/*
 * Screen that reads the device's phone contacts on a background thread and serialises them to a
 * JSON array of phone and name objects. The array is uploaded through UserDao, and
 * AddPhoneCallback then shows the returned list. The loading overlay is shown before the read
 * starts and is hidden by the callback on success or failure.
 */
package com.calnenix.yeju.activity.contact;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.calnenix.yeju.R;
import com.calnenix.yeju.activity.base.BaseActivity;
import com.calnenix.yeju.adapter.PhoneAdapter;
import com.calnenix.yeju.model.Phone;
import com.calnenix.yeju.model.local.UserDao;
import com.calnenix.yeju.util.ContactsReader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddPhoneActivity extends BaseActivity {
    ListView contactList;
    PhoneAdapter contactAdapter;

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread.
     * phones is written in the background and read only afterwards, in onPostExecute.
     */
    private class ContactLoadTask extends AsyncTask<Void, Integer, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            AddPhoneActivity.this.phones = ContactsReader.readContacts(AddPhoneActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            AddPhoneActivity.this.uploadPhoneList();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            AddPhoneActivity.this.showLoading();
            super.onPreExecute();
        }

    }

    /**
     * Filled by ContactLoadTask; buildPhoneJson reads it only after that task has finished.
     */
    private List<Phone> phones;

    public AddPhoneActivity() {

    }

    /**
     * Produces, for example, [{"phone":"123","name":"A"}], and an empty list gives []. If building
     * an entry throws, the loop stops and only the entries built before it are returned.
     */
    private String buildPhoneJson() {
        JSONArray array = new JSONArray();
        int i = 0;

        while (true) {
            int size = this.phones.size();
            if (i >= size) {
                return array.toString();
            }

            try {
                Phone phone = this.phones.get(i);
                JSONObject object = new JSONObject();
                object.put("phone", phone.phone);
                object.put("name", phone.name);
                array.put(object);
            } catch (Exception e) {
                Log.i("BaseActivity", "listContact2JsonArray()");
                e.printStackTrace();
                break;
            }

            ++i;
        }

        return array.toString();
    }

    private void initViews() {
        this.contactList = (ListView) this.findViewById(R.id.lvAddPhone);
    }

    private void setupListeners() {
    }

    /**
     * The adapter is created here, but it is attached to the list only when the upload callback
     * succeeds.
     */
    private void initData() {
        this.setHeaderTitle("添加手机联系人");
        this.contactAdapter = new PhoneAdapter();
        (new AddPhoneActivity.ContactLoadTask()).execute(new Void[0]);
    }

    /**
     * Runs on the main thread from onPostExecute. It builds the JSON and sends it to
     * UserDao.listPhoneContacts, whose AddPhoneCallback fills the list.
     */
    private void uploadPhoneList() {
        String json = this.buildPhoneJson();
        UserDao.getInstance(this).listPhoneContacts(json, new AddPhoneCallback(this));
        Log.i("BaseActivity", "phone list:" + json);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because the list view lives inside the base frame that this
        // call builds.
        this.setContentView(R.layout.activity_add_phone);
        this.initViews();
        this.initData();
        this.setupListeners();
    }
}
