/*
 * Declares the app's HTTP API as a Retrofit 1 interface. ApiClient.getRestClient turns it into the
 * live client, so every call goes to ApiClient's host. Every call also passes through its
 * interceptor, which adds the session cookie and the version, OS and device query parameters. Each
 * method returns void and delivers its outcome to the trailing Callback. Form-encoded methods send
 * @Field values as a urlencoded body, and multipart methods send @Part values as separate parts,
 * with TypedFile for uploads.
 */
package com.calnenix.yeju.api;

import com.calnenix.yeju.model.Activity;
import com.calnenix.yeju.model.City;
import com.calnenix.yeju.model.Contact;
import com.calnenix.yeju.model.HotList;
import com.calnenix.yeju.model.Image;
import com.calnenix.yeju.model.Phone;
import com.calnenix.yeju.model.Store;
import com.calnenix.yeju.model.User;
import com.calnenix.yeju.model.UserActivity;
import com.calnenix.yeju.model.UserAndComment;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

/**
 * The Callback's declared result type decides what Gson builds: a callback given to search
 * receives RequestListResult<Activity>, and one given to getStoreDetail receives
 * RequestResult<Store>. With RequestResult<?> the data field has no concrete type, so Gson fills
 * it with generic maps, lists, numbers or strings. A null String or TypedFile argument is left out
 * of the request instead of being sent empty, so a null image or avatar sends no file part.
 * Primitive arguments cannot be null and are always sent.
 */
public interface REST {
    // 活动列表
    @FormUrlEncoded
    @POST("/ActivityApi/listActivity")
    void listActivity(
            @Field("city_id") long city_id,
            @Field("area_id") long area_id,
            @Field("type") int type,
            @Field("fee") String fee,
            @Field("sort") int sort,
            @Field("page") int page,
            @Field("is_change") int is_change,
            @Field("lat") double lat,
            @Field("lng") double lng,
            @Field("last_area") String last_area,
            Callback<RequestListResult<Activity>> cb);

    // 城市列表
    @GET("/ActivityApi/listCity")
    void getListCity(Callback<RequestListResult<City>> cb);

    // 搜索活动
    @FormUrlEncoded
    @POST("/ActivityApi/search")
    void search(
            @Field("lat") double lat,
            @Field("lng") double lng,
            @Field("keyword") String keyword,
            @Field("store_id") long store_id,
            @Field("city_id") long city_id,
            @Field("tab") int tab,
            Callback<RequestListResult<Activity>> cb);

    // 活动详情
    @FormUrlEncoded
    @POST("/ActivityApi/detail")
    void activityDetail(
            @Field("activity_id") long activity_id,
            Callback<RequestResult<Activity>> cb);

    // 用户活动列表
    @FormUrlEncoded
    @POST("/ActivityApi/listUserActivity")
    void listUserActivity(
            @Field("user_id") long user_id,
            @Field("lat") double lat,
            @Field("lng") double lng,
            @Field("type") int type,
            @Field("page") int page,
            Callback<RequestListResult<Activity>> cb);

    // 用户及评论列表
    @FormUrlEncoded
    @POST("/ActivityApi/listUserAndComment")
    void listUserAndComment(
            @Field("activity_id") long activity_id,
            Callback<RequestResult<UserAndComment>> cb);

    // 热门列表
    @FormUrlEncoded
    @POST("/ActivityApi/listHot")
    void listHot(
            @Field("city_id") long city_id,
            @Field("type") int type,
            Callback<RequestResult<HotList>> cb);

    /**
     * Posts only the activity id as activity_id, in the same form-encoded shape as apply but
     * without is_none. No user field is sent; only the cookie added by ApiClient's interceptor
     * goes with it. The reply is a RequestResult with an untyped payload.
     */
    @FormUrlEncoded
    @POST("/ActivityApi/referApply")
    void referApply(
            @Field("activity_id") long activity_id,
            Callback<RequestResult<?>> cb);

    // 报名
    @FormUrlEncoded
    @POST("/ActivityApi/apply")
    void apply(
            @Field("activity_id") long activity_id,
            @Field("is_none") long is_none,
            Callback<RequestResult<?>> cb);

    // 回复
    @FormUrlEncoded
    @POST("/ActivityApi/reply")
    void reply(
            @Field("comment_id") long comment_id,
            @Field("content") String content,
            Callback<RequestResult<?>> cb);

    // 评论、晒照
    @Multipart
    @POST("/ActivityApi/addComment")
    void addComment(
            @Part("activity_id") long activity_id,
            @Part("content") String content,
            @Part("credit") double credit,
            @Part("image") TypedFile image,
            @Part("is_anonymous") int is_anonymous,
            Callback<RequestResult<?>> cb);

    // 添加活动
    @Multipart
    @POST("/ActivityApi/add")
    void createActivity(
            @Part("title") String title,
            @Part("type") int type,
            @Part("store_id") double store_id,
            @Part("image") TypedFile image,
            @Part("begin_time") long begin_time,
            @Part("end_time") long end_time,
            @Part("man_fee") double man_fee,
            @Part("women_fee") double women_fee,
            @Part("people_count") int people_count,
            @Part("remark") String remark,
            Callback<RequestResult<?>> cb);

    // 场所详情
    @FormUrlEncoded
    @POST("/ActivityApi/getStoreDetail")
    void getStoreDetail(
            @Field("store_id") long store_id,
            Callback<RequestResult<Store>> cb);

    // 用户信息
    @FormUrlEncoded
    @POST("/UserApi/getUserInfo")
    void getUserInfo(
            @Field("user_id") long user_id,
            Callback<RequestResult<User>> cb);

    // 用户详情
    @FormUrlEncoded
    @POST("/UserApi/detail")
    void userDetail(
            @Field("type") int type,
            @Field("user_id") long user_id,
            Callback<RequestResult<UserActivity>> cb);

    // 验证手机号,获取验证码
    @FormUrlEncoded
    @POST("/UserApi/registerSms")
    void userRegisterSms(
            @Field("phone") String phone,
            @Field("token") String token,
            Callback<RequestResult<?>> cb);

    // 验证验证码
    @FormUrlEncoded
    @POST("/UserApi/verifyInfo")
    void verifyInfo(
            @Field("phone") String phone,
            @Field("sms_verify") String sms_verify,
            @Field("account") String account,
            Callback<RequestResult<?>> cb);

    // 注册
    @Multipart
    @POST("/UserApi/register")
    void userRegister(
            @Part("phone") String phone,
            @Part("sms_verify") String sms_verify,
            @Part("password") String password,
            @Part("account") String account,
            @Part("nickname") String nickname,
            @Part("sex") String sex,
            @Part("birth") String birth,
            @Part("avatar") TypedFile avatar,
            Callback<RequestResult<User>> cb);

    // 登陆
    @FormUrlEncoded
    @POST("/UserApi/login")
    void userLogin(
            @Field("phone") String phone,
            @Field("password") String password,
            Callback<RequestResult<User>> cb);

    // 联系人
    @GET("/UserApi/listContact")
    void listContact(Callback<RequestResult<Contact>> cb);

    // 屏蔽列表
    @GET("/UserApi/blackList")
    void blackList(Callback<RequestListResult<User>> cb);

    // 取消屏蔽
    @FormUrlEncoded
    @POST("/UserApi/removeBlack")
    void removeBlack(
            @Field("user_id") long user_id,
            Callback<RequestResult<?>> cb);

    // 添加屏蔽
    @FormUrlEncoded
    @POST("/UserApi/blackUser")
    void blackUser(
            @Field("user_id") long user_id,
            Callback<RequestResult<?>> cb);

    // 设置是否拒绝
    @FormUrlEncoded
    @POST("/UserApi/setIsRejection")
    void setIsRejection(
            @Field("is_rejection") int is_rejection,
            Callback<RequestResult<?>> cb);

    // 刷新信息
    @GET("/UserApi/refresh")
    void refreshUser(Callback<RequestResult<User>> cb);

    // 更新用户信息
    @FormUrlEncoded
    @POST("/UserApi/update")
    void userUpdate(
            @Field("nickname") String nickname,
            @Field("birth") String birth,
            @Field("address") String address,
            @Field("hobby") String hobby,
            @Field("emotion") double emotion,
            @Field("desc") String desc,
            Callback<RequestResult<User>> cb);

    // 上传头像
    @Multipart
    @POST("/UserApi/updateAvatar")
    void userUpdateAvatar(
            @Part("avatar") TypedFile avatar,
            Callback<RequestResult<Image>> cb);

    // 选择头像
    @FormUrlEncoded
    @POST("/UserApi/choiceAvatar")
    void choiceAvatar(
            @Field("image_id") long image_id,
            Callback<RequestResult<?>> cb);

    // 删除用户头像
    @FormUrlEncoded
    @POST("/UserApi/deleteAvatar")
    void deleteAvatar(
            @Field("image_id") long image_id,
            Callback<RequestResult<?>> cb);

    // 添加联系人
    @FormUrlEncoded
    @POST("/UserApi/addFriend")
    void addFriend(
            @Field("user_id") long user_id,
            Callback<RequestResult<?>> cb);

    // 显示信息
    @FormUrlEncoded
    @POST("/UserApi/setDataView")
    void setDataView(
            @Field("is_view") int is_view,
            Callback<RequestResult<?>> cb);

    // 匹配电话簿
    @FormUrlEncoded
    @POST("/UserApi/listPhoneContact")
    void listPhoneContact(
            @Field("phone_list") String phone_list,
            Callback<RequestListResult<Phone>> cb);

    // 确认添加联系
    @FormUrlEncoded
    @POST("/UserApi/validFriend")
    void validFriend(
            @Field("id") long id,
            @Field("state") long state,
            Callback<RequestResult<?>> cb);

    // 添加联系人请求列表
    @GET("/UserApi/listFriendsRequest")
    void listFriendsRequest(
            Callback<RequestListResult<User>> cb);

    // 删除联系人
    @FormUrlEncoded
    @POST("/UserApi/deleteFriend")
    void deleteFriend(
            @Field("user_id") long user_id,
            Callback<RequestResult<?>> cb);

    // 搜索用户
    @FormUrlEncoded
    @POST("/UserApi/searchUser")
    void searchUser(
            @Field("keyword") String keyword,
            Callback<RequestListResult<User>> cb);

}
