/*
 * Carries one User in a public final field set at construction.
 */
package com.calnenix.yeju.model.holder;

import com.calnenix.yeju.model.User;

public class UserHolder {
    public final User user;
    public UserHolder(User user){
        this.user = user;
    }

}
