/*
 * Takes the contact-list reply for ContactFragment. It stores the contacts and chat rooms on the
 * fragment and shows a footer with the contact count only when there is at least one contact. It
 * then rebuilds the adapter and stores the contacts in the Rong user cache through syncContacts. A
 * failure hides loading and toasts the error message.
 */
package com.calnenix.yeju.fragment;

import android.view.View;

import com.calnenix.yeju.api.RequestResult;
import com.calnenix.yeju.model.Contact;
import com.calnenix.yeju.util.ToastUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ContactCallback implements Callback {
    final ContactFragment fragment;

    ContactCallback(ContactFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(RequestResult<Contact> result, Response response) {

        fragment.hideLoading();
        if(fragment.handleResult(result)) {
            return;
        }

        // When data is null, users, chatRooms and the footer keep whatever an earlier reply set,
        // and the adapter is not rebuilt.
        if(result.data != null) {
           fragment.users = result.data.contactList;
          if(fragment.users.size() >0){
              fragment.footer.setVisibility(View.VISIBLE);
              fragment.footer.setText(fragment.users.size()+"位联系人");
          }else{
              fragment.footer.setVisibility(View.GONE);
          }
           fragment.chatRooms =result.data.chatRoomList;
           fragment.refreshAdapter();
            fragment.syncContacts(fragment.users);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.hideLoading();
        ToastUtil.show(fragment.getActivity(), error.getMessage());
    }

    @Override
    public void success(Object o, Response response) {
        handleResult((RequestResult<Contact>) o, response);
    }
}
