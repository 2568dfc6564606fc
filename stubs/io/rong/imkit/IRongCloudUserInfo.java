// Stand-in for the user-info type the app expects beside the RongCloud kit (io.rong.imkit.IRongCloudUserInfo),
// written from its callers: what the app's user cache keeps of a user (model.User, model.Comment).
package io.rong.imkit;

public interface IRongCloudUserInfo {
    int getUserId();

    String getName();

    String getAvatar();
}
