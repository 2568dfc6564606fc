/*
 * Builds a list of name and phone pairs from the device contacts: it queries every contact, then
 * for each one runs a second query on the phone table filtered by that contact's id.
 */
package com.calnenix.yeju.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.calnenix.yeju.model.Phone;

import java.util.ArrayList;
import java.util.List;

public class ContactsReader {
	public static List<Phone> readContacts(Context context) {
		List<Phone> phonelist = new ArrayList<Phone>();

		ContentResolver resolver = context.getContentResolver();
		Cursor res = resolver.query(ContactsContract.Contacts.CONTENT_URI,
				null, null, null, null);
		while (res.moveToNext()) {
			Phone phone = new Phone();
			String contactId = res.getString(res
					.getColumnIndex(ContactsContract.Contacts._ID));
			String name = res
					.getString(res
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

			// Only contacts with a positive numeric id get a phone lookup and a list entry.
			if (Integer.parseInt(contactId) > 0) {
				Cursor phones = resolver
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ "=" + contactId, null, null);
				String phoneNum = "";
				try {
					// Each row overwrites phoneNum, so a contact with several numbers keeps the
					// last one returned; with no rows it stays empty.
					while (phones.moveToNext()) {
						phoneNum = phones
								.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					}
				} finally {
					phones.close();
				}

				phone.name = name;
				// Spaces are stripped, e.g. "12 34 56" becomes "123456".
				phone.phone = phoneNum.replaceAll(" ", "");
				phonelist.add(phone);
			}
		}
		res.close();

		return phonelist;
	}
}
