/*
 * Bundles a comment list with a user list in one model.
 */
package com.calnenix.yeju.model;

import java.util.ArrayList;

public class UserAndComment extends BaseModel{
	public ArrayList<Comment> comments;
	public ArrayList<User> users;
}
