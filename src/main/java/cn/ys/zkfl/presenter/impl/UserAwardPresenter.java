/*
 * Fetches a user's award cards, the items waiting to be withdrawn and the orders that received a
 * boost from the local HTTP service, applies a card to a target, and tracks the card count. The
 * asynchronous methods run on the io scheduler, deliver results on the Android main thread and add
 * each Subscription to the inherited mSubscriptions. The blocking methods execute Retrofit Calls
 * on the caller's thread and return a list or null. A response counts as a success only when
 * isSeqlOne() holds, and list payloads are read from its "listObjs" array. A successful card use
 * triggers a count refresh, which updates the static mCardCount and notifies the one static
 * CardCountObserver only when the count changes.
 */
package cn.ys.zkfl.presenter.impl;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.domain.entity.AwardCardInfo;
import cn.ys.zkfl.domain.entity.OrderInfo;
import cn.ys.zkfl.domain.entity.TixianjiluItem;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.presenter.callback.IList;
import cn.ys.zkfl.presenter.callback.ISimpleCallback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserAwardPresenter extends BasePresenter
{

    // 获取用户奖卡列表
    public void fetchUserAwardCardList( int pageIndex
            , int pageSize
            , Boolean isAvaliable
            , Boolean isExpired
            , IList<AwardCardInfo> onFetchStatus )
    {
        FqbbLocalHttpService service = ServiceManager.createService( FqbbLocalHttpService.class );
        // The Boolean filters become nullable Integers, and null stays null. isAvaliable maps true
        // to 1 and false to 0. isExpired maps the other way round, true to 0 and false to 1.
        Observable<HttpResp> observable =
                service.fetchUserAwardCardList( pageIndex
                        , pageSize
                        , isAvaliable == null ? null : (isAvaliable ? 1 : 0 )
                        , isExpired == null ? null : ( isExpired ? 0 : 1 ));
        Subscription subscription =
                observable.subscribeOn( Schedulers.io() )
                        .observeOn( AndroidSchedulers.mainThread() )
                        .subscribe( new Subscriber<HttpResp>()
                        {
                            @Override
                            public void onCompleted()
                            {

                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                if( onFetchStatus != null )
                                {
                                    // A transport failure reports a null list with an empty
                                    // message. The server's message is only available on the
                                    // non-success path below.
                                    onFetchStatus.onGet( false, null, "");
                                }
                            }

                            @Override
                            public void onNext(HttpResp resp)
                            {
                                // Success requires isSeqlOne(). Any other response reports failure
                                // with the server message from getM().
                                if( resp.isSeqlOne() )
                                {
                                    JSONObject rObj = resp.getRJson();
                                    JSONArray array = rObj.getJSONArray( "listObjs" );
                                    // Each "listObjs" element is bean-mapped in order, so an array
                                    // of 3 objects yields a list of 3 AwardCardInfo.
                                    List<AwardCardInfo> piList = new ArrayList<>( array.size() );
                                    for( int i=0; i<array.size(); i++ )
                                    {
                                        JSONObject temp = array.getJSONObject( i );
                                        piList.add( temp.toJavaObject( AwardCardInfo.class ));
                                    }

                                    if( onFetchStatus != null )
                                    {
                                        onFetchStatus.onGet( true, piList, null );
                                    }
                                }
                                else
                                {
                                    if( onFetchStatus != null )
                                    {
                                        onFetchStatus.onGet( false
                                                , null
                                                , resp.getM() );
                                    }
                                }
                            }
                        });

        mSubscriptions.add( subscription );
    }

    /**
     * Blocking twin of fetchUserAwardCardList that sends the same filter mapping. It returns the
     * mapped list on success, and null for a missing body, a non-success response or an
     * IOException. An IOException is printed first.
     */
    public List<AwardCardInfo> fetchUserAwardCardListSync(  int pageIdx, int pageSize, Boolean isAvaliable, Boolean isExpired )
    {
        FqbbLocalHttpService service = ServiceManager.createService( FqbbLocalHttpService.class );
        Call<HttpResp> call = service.fetchUserAwardCardListSync( pageIdx, pageSize
                , isAvaliable == null ? null : (isAvaliable ? 1 : 0 )
                , isExpired == null ? null : ( isExpired ? 0 : 1 ));
        try
        {
            HttpResp resp = call.execute().body();
            if( resp != null && resp.isSeqlOne() )
            {
                JSONObject rObj = resp.getRJson();
                JSONArray array = rObj.getJSONArray( "listObjs" );
                List<AwardCardInfo> piList = new ArrayList<>( array.size() );
                for( int i=0; i<array.size(); i++ )
                {
                    JSONObject temp = array.getJSONObject( i );
                    piList.add( temp.toJavaObject( AwardCardInfo.class ));
                }
                return piList;
            }
            else
            {
                return null;
            }
        }catch ( IOException e)
        {
            e.printStackTrace();
        }

        // Reached only after an IOException has been caught and printed.
        return null;
    }

    // 获取奖卡待提现列表
    public List<TixianjiluItem>
    fetchAccelerateTixianList(  int pageIndex ,
            int pageSize )
    {

        // Blocking call, so keep it off the main thread. Returns an empty list when the payload
        // object is empty and null on an IOException, a missing body or a non-success response.
        FqbbLocalHttpService service = ServiceManager.createService( FqbbLocalHttpService.class );
        Call<HttpResp> call =
                service.fetchToAccelerateList( pageIndex ,
                        pageSize );


        {
            try
            {
                HttpResp resp = call.execute().body();
                if( resp == null || !resp.isSeqlOne() )
                {
                    return null;
                }
                // resp.getR() must be a Map. It is wrapped in a JSONObject so parseDuihuanItem can
                // read "listObjs" by key.
                JSONObject rObj = new JSONObject( (Map)resp.getR() );

                ArrayList<TixianjiluItem> tixianjiluItems = new ArrayList<>(  );
                if(!rObj.isEmpty())
                {
                    parseDuihuanItem( rObj, tixianjiluItems );


                }

                return tixianjiluItems;
            }
            catch( IOException ioe )
            {
                ioe.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Appends to rst in array order, and appends nothing when the object is null or empty or when
     * "listObjs" is missing or empty. After bean mapping it overwrites three fields from
     * differently named keys: gmtCreateStr, cash and status. For example, the item
     * {"cash":150,"status":2} yields tixian points 150, order status 2 and a null date string.
     */
    public static void parseDuihuanItem(JSONObject jsonObject, List<TixianjiluItem> rst)
    {
        if(jsonObject == null || jsonObject.isEmpty())
            return;

        JSONArray listObjs = jsonObject.getJSONArray( "listObjs" );
        if(listObjs == null || listObjs.isEmpty())
            return;

        for(int i = 0; i < listObjs.size(); i++)
        {
            JSONObject item = listObjs.getJSONObject( i );
            TixianjiluItem tItem = item.toJavaObject( TixianjiluItem.class );

            tItem.setDateTimeString( item.getString( "gmtCreateStr" ) );

            // getIntValue turns a missing "cash" into 0. getInteger below leaves a missing
            // "status" as null.
            tItem.setTixianPoints( item.getIntValue( "cash" ) );

            tItem.setOrderStatus( item.getInteger( "status" ) );

            rst.add( tItem );
        }
    }


    //获取奖卡 加成的订单列表
    public List<OrderInfo>
    fetchJiachengOrders( Integer mallType,
                         int pageIndex,
                         int pageSize )
    {

        // Blocking call. mallType is forwarded as given, null included. Returns an empty list
        // for an empty payload and null on an IOException, a missing body or a non-success response.
        FqbbLocalHttpService service = ServiceManager.createService( FqbbLocalHttpService.class );
        Call<HttpResp> call =
                service.fetchToJiachengOrders( mallType,
                        pageIndex ,
                        pageSize );


        {
            try
            {
                HttpResp resp = call.execute().body();
                if( resp == null || !resp.isSeqlOne() )
                {
                    return null;
                }
                // Same Map wrapping as in fetchAccelerateTixianList. The result feeds
                // parseOrderItem.
                JSONObject rObj = new JSONObject( (Map)resp.getR() );

                List<OrderInfo> orderInfoList = new ArrayList<>(  );
                if(!rObj.isEmpty())
                {
                    parseOrderItem( rObj, orderInfoList );


                }

                return orderInfoList;
            }
            catch( IOException ioe )
            {
                ioe.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Appends each element of "listObjs" as an OrderInfo using plain bean mapping. A missing
     * "listObjs" appends nothing.
     */
    private void parseOrderItem(JSONObject jsonObject, List<OrderInfo> rst)
    {
        JSONArray listObjs = jsonObject.getJSONArray( "listObjs" );
        if(listObjs == null)
            return;

        for(int i = 0; i < listObjs.size(); i++)
        {
            JSONObject item = listObjs.getJSONObject( i );

            OrderInfo order = item.toJavaObject( OrderInfo.class );

            rst.add( order );
        }
    }

    public void useAwardCard( @Nonnull String cardId, @Nonnull String targetId, ISimpleCallback callback )
    {
        // Uses the card on the target order or withdrawal. On success it also refreshes the cached
        // card count, even when callback is null.
        FqbbLocalHttpService service = ServiceManager.createService( FqbbLocalHttpService.class );
        Observable<HttpResp> observable = service.useActiveCard( cardId, targetId );
        // subscribeOn still moves the request to the io scheduler whatever its place in the chain.
        // observeOn makes onNext and onError run on the main thread.
        Subscription subscription = observable.observeOn( AndroidSchedulers.mainThread() )
                .subscribeOn( Schedulers.io() )
                .subscribe( new Subscriber<HttpResp>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if( callback != null )
                        {
                            // A transport failure reports the localized msg_network_error text.
                            callback.onEnd( false
                                    , MyApplication.getContext()
                                            .getString( R.string.msg_network_error ));
                        }
                    }

                    @Override
                    public void onNext(HttpResp resp)
                    {
                        if( callback != null )
                        {
                            if( resp.isSeqlOne() )
                            {
                                callback.onEnd( true, null );
                            }
                            else
                            {
                                callback.onEnd( false, resp.getM() );
                            }
                        }

                        // This is checked separately from the callback, so the count refresh
                        // happens even without a callback. It starts a new asynchronous request.
                        if( resp.isSeqlOne() )
                        {
                            updateAwardCardCount();
                        }
                    }
                });
        mSubscriptions.add( subscription );
    }

    /**
     * On failure count is always 0. On success it is the server's value.
     */
    public interface CardCountBack
    {
        void onGet( boolean isDone, int count );
    }

    public void getUserAwardCardCount( CardCountBack callBack )
    {
        FqbbLocalHttpService service = ServiceManager.createService( FqbbLocalHttpService.class );
        Observable<HttpResp> observable = service.getAwardCardCount();
        Subscription subscription =
                observable.subscribeOn( Schedulers.io() )
                        .observeOn( AndroidSchedulers.mainThread() )
                        .subscribe( new Subscriber<HttpResp>()
                {
                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        if( callBack != null )
                        {
                            callBack.onGet( false, 0 );
                        }
                    }

                    @Override
                    public void onNext(HttpResp resp)
                    {
                        if( resp.isSeqlOne() )
                        {
                            // The payload must be a Number. Its intValue() drops any fractional
                            // part.
                            int count = ((Number)resp.getR()).intValue();
                            if( callBack != null )
                            {
                                callBack.onGet( true, count );
                            }
                            // The callback gets the count on every success, but the cache and the
                            // observer change only on a difference. For example, with the cache at
                            // -1, a result of 3 stores 3 and calls update(3). A later result of 3
                            // notifies no one.
                            if( mCardCount != count )
                            {
                                mCardCount = count;
                                if( cardCountObserver != null )
                                {
                                    cardCountObserver.update( count );
                                }
                            }
                        }
                        else
                        {
                            if( callBack != null )
                            {
                                callBack.onGet( false, 0 );
                            }
                        }
                    }
                });
        mSubscriptions.add( subscription );
    }

    /**
     * Refresh with no callback, whose only effect is on mCardCount and the registered observer.
     */
    public void updateAwardCardCount()
    {
        getUserAwardCardCount( null );
    }

    /**
     * Static, so it is shared by every presenter instance. Only one observer is held at a time,
     * and registering another replaces it.
     */
    static UserAwardPresenter.CardCountObserver cardCountObserver;
    /**
     * Starts at -1 so that the first successful count of 0 or more differs and notifies the
     * observer.
     */
    private static int mCardCount = -1;
    public static void registerCardCountObserver( UserAwardPresenter.CardCountObserver cardCountObserver )
    {
        UserAwardPresenter.cardCountObserver = cardCountObserver;
    }


    public static void unRegisterCardCountObserver(final UserAwardPresenter.CardCountObserver cardCountObserver)
    {
        // Clears the field only when the given observer equals the current one. A late unregister
        // from an older observer therefore leaves a newer registration in place.
        if( UserAwardPresenter.cardCountObserver != null
                && UserAwardPresenter.cardCountObserver.equals( cardCountObserver ))
        {
            UserAwardPresenter.cardCountObserver = null;
        }
    }

    /**
     * Clears the observer whoever registered it. mCardCount keeps its value.
     */
    public static void unRegisterAllCardCountObserver()
    {
        cardCountObserver = null;
    }

    public static interface CardCountObserver
    {
        void update( int count );
    }

}
