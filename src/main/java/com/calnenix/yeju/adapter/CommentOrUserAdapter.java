/*
 * Serves one list that shows either Comment rows or User rows, switched by commentMode.
 * setComments and setUsers each store their own list, the context and the mode. Every count, item
 * and view call then branches on commentMode to pick the comment list with CommentListItemView or
 * the user list with ApplyListItemView. Comment rows also receive targetId.
 */
package com.calnenix.yeju.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calnenix.yeju.component.ApplyListItemView;
import com.calnenix.yeju.component.CommentListItemView;
import com.calnenix.yeju.model.Comment;
import com.calnenix.yeju.model.User;

import java.util.List;

public class CommentOrUserAdapter extends BaseAdapter {
    public boolean commentMode;
    private List<User> users;
    private List<Comment> comments;
    private Context context;
    /**
     * Handed to every comment row together with its Comment. setUsers does not touch it, so it
     * keeps the last value given to setComments.
     */
    private long targetId;

    @Override
    public int getCount() {
        if (commentMode) {
            return comments == null ? 0 : comments.size();
        }
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return commentMode ? comments.get(position) : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two types gives comment rows and user rows separate recycle pools. After the
        // mode flips, a stale row of the other class is never handed back as convertView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the mode and not on the position, so all rows share one type at
        // any moment.
        return commentMode ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each mode is its own view type, so a recycled row is always of the current mode's class.
        return commentMode ? getCommentView(position, convertView, parent) : getUserView(position, convertView, parent);
    }

    private View getCommentView(int position, View convertView, ViewGroup parent) {
        CommentListItemView itemView = (CommentListItemView) convertView;
        if (convertView == null) {
            itemView = new CommentListItemView(context);
        }
        if (comments != null) {
            itemView.setData(comments.get(position), targetId);
        }
        return itemView;
    }

    private View getUserView(int position, View convertView, ViewGroup parent) {
        ApplyListItemView itemView = (ApplyListItemView) convertView;
        if (convertView == null) {
            itemView = new ApplyListItemView(context);
        }
        if (users != null) {
            itemView.setData(users.get(position));
        }
        return itemView;
    }

    /**
     * Replaces only the user list. The comment list and targetId are kept, so switching
     * commentMode back to true shows the old comments again.
     */
    public void setUsers(Context context, List<User> users, boolean commentMode) {
        this.users = users;
        this.context = context;
        this.commentMode = commentMode;
    }

    /**
     * Replaces only the comment list. A user list set earlier stays in place for when commentMode
     * is false.
     */
    public void setComments(Context context, List<Comment> comments, boolean commentMode, long targetId) {
        this.context = context;
        this.commentMode = commentMode;
        this.comments = comments;
        this.targetId = targetId;
    }
}
