/*
 * Loads the user's message list, the official notification list and the unread-message count
 * through FqbbLocalHttpService, and tracks locally which official notifications have been read.
 * Each network call runs on the io scheduler, reports to its callback on the Android main thread,
 * and registers its Subscription in mSubscriptions from BasePresenter. Read notification ids live
 * in one SPUtils string under spKey, shaped as {"ids":[...]}. readOfficialNotification adds ids to
 * that store, getUnreadOffNotiCount compares it with the server list and prunes it, and
 * getReadOffNotiIds reads it back without changing it.
 */
package cn.ys.zkfl.presenter.impl;

import android.support.annotation.Nullable;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.entity.MessageInfo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessagePresenter extends BasePresenter {
    /**
     * SPUtils key for the JSON text of read official notification ids. An empty string means
     * nothing has been marked read yet.
     */
    final String spKey = "UnReadOfficialNotification";

    public MessagePresenter() {
    }

    /**
     * Reports whether the request succeeded and, if so, the count. A failure always comes with
     * count 0.
     */
    public interface UnreadMsgCountBack {
        void onGet(boolean isGood, int count);
    }

    /**
     * On failure, currentPage is 0 and the list is null, so an implementation must check isGood
     * before using the list.
     */
    public interface MessageListBack {
        void onGet(boolean isGood, int currentPage, List<MessageInfo> messageInfos);
    }

    /**
     * On failure the id list is null. On success it holds the ids of notifications not yet marked
     * read.
     */
    public interface UnreadMsgBack {
        void onGet(boolean isGood, List<Integer> unreadMsgId);
    }

    /**
     * 获取用户未读消息数量
     *
     * @param countBack
     */
    public void getUnreadMsgCount(final UnreadMsgCountBack countBack) {
        // subscribeOn(io) applies to the source wherever it sits in the chain, so the request runs
        // on io while observeOn delivers the callbacks on the main thread.
        Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
                .getUnreadMsgCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or stream error becomes onGet(false, 0), so callers never
                        // see an exception.
                        if (countBack != null)
                            countBack.onGet(false, 0);
                    }

                    @Override
                    public void onNext(HttpResp responce) {
                        if (countBack == null)
                            return;
                        if (!responce.isSeqlOne()) {
                            countBack.onGet(false, 0);
                            return;
                        }
                        // The payload must be a Double; the value goes through BigDecimal and
                        // intValue drops any fraction, so 3.0 becomes 3 and 2.9 becomes 2.
                        int count = BigDecimal.valueOf((Double) responce.getR()).intValue();
                        countBack.onGet(true, count);
                        return;
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取用户消息列表
     *
     * @param page
     * @param pageSize
     * @param callBack
     */
    public void fetchUserMessageList(int page, int pageSize, final MessageListBack callBack) {
        Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
                .getUserMsgList(page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onGet(false, 0, null);
                    }

                    @Override
                    public void onNext(HttpResp httpResp) {
                        if (callBack == null)
                            return;
                        if (!httpResp.isSeqlOne()) {
                            callBack.onGet(false, 0, null);
                            return;
                        }
                        // The payload map is wrapped as a fastjson object; "listObjs" holds the
                        // page items and "currentPage" the server-reported page number, which
                        // getIntValue reads as 0 when absent.
                        JSONObject jsonObject = new JSONObject((Map) httpResp.getR());
                        JSONArray jsonArray = jsonObject.getJSONArray("listObjs");
                        int currentPage = jsonObject.getIntValue("currentPage");
                        List<MessageInfo> messageInfos = new ArrayList<>(jsonArray.size());
                        // Each element is converted to MessageInfo in server order, so the list
                        // keeps the order and size of listObjs.
                        for (int i = 0; i < jsonArray.size(); i++) {
                            MessageInfo basInfo = jsonArray.getJSONObject(i).toJavaObject(MessageInfo.class);
                            messageInfos.add(basInfo);
                        }
                        callBack.onGet(true, currentPage, messageInfos);
                    }

                });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取官方系统通知
     *
     * @param page
     * @param pageSize
     * @param callBack
     */
    public void fetchOffNotification(int page, int pageSize, final MessageListBack callBack) {
        // Same parsing as fetchUserMessageList, but sourced from the official notification
        // endpoint.
        Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
                .getSystemNotiList(page, pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HttpResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onGet(false, 0, null);
                    }

                    @Override
                    public void onNext(HttpResp httpResp) {
                        if (callBack == null)
                            return;
                        if (!httpResp.isSeqlOne()) {
                            callBack.onGet(false, 0, null);
                            return;
                        }
                        JSONObject jsonObject = new JSONObject((Map) httpResp.getR());
                        JSONArray jsonArray = jsonObject.getJSONArray("listObjs");
                        int currentPage = jsonObject.getIntValue("currentPage");
                        List<MessageInfo> messageInfos = new ArrayList<>(jsonArray.size());
                        for (int i = 0; i < jsonArray.size(); i++) {
                            MessageInfo basInfo = jsonArray.getJSONObject(i).toJavaObject(MessageInfo.class);
                            messageInfos.add(basInfo);
                        }
                        callBack.onGet(true, currentPage, messageInfos);
                    }

                });
        mSubscriptions.add(subscription);
    }

    /**
     * 标志着一条官方通知已读, 本地存储
     *
     * @param id
     */
    public void readOfficialNotification(int id) {
        // Records id as read; repeated calls with the same id leave the store unchanged.
        String jsonIds = SPUtils.getString(spKey, "");
        if (jsonIds.length() == 0) {//还没有记录
            // First entry: the JSON is built by hand, so id 7 is stored as {"ids":[7]}.
            jsonIds = "{\"ids\":[" + id + "]}";
            SPUtils.putString(spKey, jsonIds);
            return;
        }
        JSONObject idJson = JSONObject.parseObject(jsonIds);
        JSONArray readIds = idJson.getJSONArray("ids");
        if (readIds.contains(id))
            return;
        // readIds is the array inside idJson, so adding to it changes idJson directly and the
        // serialisation below includes the new id.
        readIds.add(id);
        SPUtils.putString(spKey, idJson.toJSONString());
    }

    /**
     * 获取未读公告的id 同时删除缓存中已经删除的公告id，防止服务器已经不提供该公告消息时不删除本地数据
     *
     * @param callBack
     */
    public void getUnreadOffNotiCount(final UnreadMsgBack callBack) {
        // Fetches page 1 with size 99, so only those first 99 notifications are compared; the
        // three map steps run on the io thread because they come before observeOn, which includes
        // the SPUtils write.
        Subscription subscription = ServiceManager.createService(FqbbLocalHttpService.class)
                .getSystemNotiList(1, 99)
                .subscribeOn(Schedulers.io())
                .map(new Func1<HttpResp, JSONArray>() {
                    @Override
                    public JSONArray call(HttpResp httpResp) {
                        // A null returned here makes the next step throw on jsonArray.size(), and
                        // RxJava routes that exception to onError, which reports onGet(false,
                        // null).
                        if (!httpResp.isSeqlOne())
                            return null;
                        JSONObject jsonObject = new JSONObject((Map) httpResp.getR());
                        return jsonObject.getJSONArray("listObjs");
                    }
                })
                .map(new Func1<JSONArray, List<Integer>>() {
                    @Override
                    public List<Integer> call(JSONArray jsonArray) {
                        List<Integer> messageIds = new ArrayList<>(jsonArray.size());
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            messageIds.add(jsonObject.getIntValue("id"));
                        }
                        return messageIds;
                    }
                })
                .map(new Func1<List<Integer>, List<Integer>>() {
                    @Override
                    public List<Integer> call(List<Integer> notiIds) {
                        String jsonIds = SPUtils.getString(spKey, "");
                        List<Integer> unreadMsgId = new ArrayList<>();
                        // With no stored ids every fetched notification counts as unread, and the
                        // store is left untouched.
                        if (jsonIds.length() == 0) {//所有的通知都是未读缓存还没有任何已读过的通知id
                            return notiIds;
                        }
                        JSONObject idJson = JSONObject.parseObject(jsonIds);
                        JSONArray readIds = idJson.getJSONArray("ids");
                        // Worked example: server ids [5,6,7] and stored ids [3,5] give unread
                        // [6,7].
                        for (int localNotiId : notiIds) {
                            if (!readIds.contains(localNotiId)) {
                                unreadMsgId.add(localNotiId);
                            }
                        }
                        // The loop walks backwards so removing an entry does not shift the indices
                        // still to visit. In the example above, stored id 3 is no longer on the
                        // server and is dropped, which leaves {"ids":[5]}.
                        for (int i = readIds.size() - 1; i >= 0; i--) {
                            Integer nId = readIds.getInteger(i);
                            if (!notiIds.contains(nId)) {
                                // nId is an Integer, so this calls remove(Object) and removes the
                                // value rather than the element at that index.
                                readIds.remove(nId);//从缓存中删除本地有删除的网络通知id
                            }
                        }
                        SPUtils.putString(spKey, idJson.toJSONString());
                        return unreadMsgId;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Integer>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onGet(false, null);
                    }

                    @Override
                    public void onNext(List<Integer> list) {
                        if (callBack != null)
                            callBack.onGet(true, list);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /*获取缓存中所有的已经读过的消息id列表**/
    @Nullable
    public List<Integer> getReadOffNotiIds() {
        // Returns null rather than an empty list both when nothing is stored and when the stored
        // array is empty.
        String jsonIds = SPUtils.getString(spKey, "");
        if (jsonIds.length() == 0) {//所有的通知都是未读缓存还没有任何已读过的通知id
            return null;
        }
        JSONObject idJson = JSONObject.parseObject(jsonIds);
        JSONArray readIds = idJson.getJSONArray("ids");
        if (readIds.size() == 0) {
            return null;
        }
        List<Integer> localReadIds = new ArrayList<Integer>(readIds.size());
        // Duplicates are skipped while first-seen order is kept, so stored [4,4,9] yields [4,9].
        for (int i = 0; i < readIds.size(); i++) {
            Integer id = readIds.getInteger(i);
            if (localReadIds.contains(id)) continue;
            localReadIds.add(id);
        }
        return localReadIds;
    }
}
