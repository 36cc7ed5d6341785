/*
 * Lists the supported banks and the user's bound bank cards, deletes and adds cards, and checks a
 * card number and a holder name locally before submission. Each network method runs on the io
 * scheduler, delivers on the Android main thread, adds its Subscription to the inherited
 * mSubscriptions and calls back only when a callback was given. The card list, delete and add
 * calls judge success by resp.getS() == 1, while the bank list call judges it by a non-empty
 * result. addBankCard encrypts and Base64-encodes all three fields before sending them. The check
 * methods return a localized error message, or null when the input passes.
 */
package cn.ys.zkfl.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.AESUtils;
import cn.ys.zkfl.domain.entity.UserBankCardInfo;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserBankCardPresenter extends BasePresenter
{
    public interface ListBankCallback
    {
        void onGet( boolean isDone, JSONArray cards );
    }
    public void listSupportedBanks(final ListBankCallback callback )
    {
        FqbbLocalHttpService service = ServiceManager.createService( FqbbLocalHttpService.class );
        Observable<HttpResp> observable = service.listBanks();
        Subscription subscription = observable.subscribeOn( Schedulers.io() )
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
                        if( callback == null )
                            return ;

                        callback.onGet( false, null );
                    }

                    @Override
                    public void onNext(HttpResp resp)
                    {
                        if( callback == null )
                            return ;
                        // No status check here: the payload is cast straight to a List. An empty
                        // list is reported as failure with null cards.
                        List<Object> rObj = (List<Object>)resp.getR();
                        JSONArray rst = new JSONArray( rObj );

                        if( rst.size() > 0 )
                        {
                            callback.onGet( true, rst );
                        }
                        else
                        {
                            callback.onGet( false, null );
                        }

                    }
                });

        mSubscriptions.add( subscription );

    }

    public interface DeleteCardCallBack
    {
        void onEnd( boolean isDone, String msg );
    }

    public void deleteBankCard( String cardId, final DeleteCardCallBack callBack )
    {
        FqbbLocalHttpService service = ServiceManager.createService( FqbbLocalHttpService.class );
        Observable<HttpResp> observable = service.delBankCard( cardId );
        Subscription subscription = observable.subscribeOn( Schedulers.io() )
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
                            callBack.onEnd( false, null );
                        }
                    }

                    @Override
                    public void onNext(HttpResp resp)
                    {
                        if( callBack == null )
                            return ;
                        // isDone comes from s == 1, and the server message is passed on both
                        // outcomes. A transport failure gives a null message instead.
                        callBack.onEnd( resp.getS() == 1, resp.getM() );
                    }
                });

        mSubscriptions.add( subscription );
    }

    public interface ListUserCardsCallback
    {
        void onGet( boolean isDone, UserBankCardInfo cards[] );
    }

    public void listUserBankCards(final ListUserCardsCallback callback )
    {
        FqbbLocalHttpService service = ServiceManager.createService( FqbbLocalHttpService.class );
        Observable<HttpResp> observable = service.listUserBankCards();
        Subscription subscription = observable.subscribeOn( Schedulers.io() )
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
                        if( callback != null )
                        {
                            callback.onGet( false, null );
                        }
                    }

                    @Override
                    public void onNext(HttpResp resp)
                    {
                        if( callback == null )
                            return ;
                        if( resp.getS() == 1 )
                        {
                            List<Object> rObj = (List<Object>)resp.getR();
                            JSONArray rst = new JSONArray( rObj );
                            // The array is sized to the result, and each card is filled field by
                            // field from named keys rather than by bean mapping. The server's
                            // order is kept.
                            UserBankCardInfo[] cards = new UserBankCardInfo[ rst.size() ];
                            for( int i=0; i<cards.length; i++ )
                            {
                                JSONObject temp = rst.getJSONObject( i );
                                UserBankCardInfo card = new UserBankCardInfo();
                                card.setCardNo( temp.getString( "cardNo" ));
                                card.setCardPublisher( temp.getString( "cardPublisher" ));
                                card.setCardPublisherNo( temp.getString( "cardPublisherNo" ));
                                card.setChannelType( temp.getInteger( "channelType" ));
                                card.setId( temp.getInteger( "id" ));
                                card.setUname( temp.getString( "uname" ));
                                card.setUserId( temp.getInteger( "userId" ));
                                cards[ i ] = card;
                            }

                            callback.onGet( true, cards );
                        }
                        else
                        {
                            callback.onGet( false, null );
                        }
                    }
                });
        mSubscriptions.add( subscription );
    }

    public interface AddBankCardCallback
    {
        void onEnd( boolean isDone, String msg );
    }


    public void addBankCard( String card
            , String owner
            , String idCardNo
            , final AddBankCardCallback callback )
    {
        // Each value is encrypted, then its default-charset bytes are Base64-encoded.
        // Base64.DEFAULT wraps the output at 76 characters and appends a newline, and that text is
        // what the request carries.
        String encryCard = AESUtils.encrypt( card );
        String encryOwner = AESUtils.encrypt( owner );
        String encryId = AESUtils.encrypt( idCardNo );

        String base64Card = new String( Base64.encode( encryCard.getBytes(), Base64.DEFAULT ));
        String base64Owner = new String( Base64.encode( encryOwner.getBytes(), Base64.DEFAULT ));
        String base64Id = new String( Base64.encode( encryId.getBytes(), Base64.DEFAULT ));

        FqbbLocalHttpService service = ServiceManager.createService( FqbbLocalHttpService.class );
        Observable<HttpResp> observable = service.addBindingBankCards( base64Card
                , base64Owner
                , base64Id );
        Subscription subscription = observable.subscribeOn( Schedulers.io() )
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
                        if( callback != null )
                        {
                            // A transport failure reports the localized tip_network_instability
                            // text.
                            callback.onEnd( false
                                    , MyApplication.getContext()
                                            .getString( R.string.tip_network_instability ));
                        }
                    }

                    @Override
                    public void onNext(HttpResp resp)
                    {
                        if( callback == null )
                            return ;
                        // The server message is forwarded both on success and on failure.
                        if( resp.getS() == 1 )
                        {
                            callback.onEnd( true, resp.getM() );
                        }
                        else
                        {
                            callback.onEnd( false, resp.getM() );
                        }
                    }
                });

        mSubscriptions.add( subscription );
    }


    /**
     * Returns null when context is null, which callers cannot tell apart from a valid card. The
     * checks run in order: empty, then digits only, then a length of 16 to 19. For example, 17
     * digits return null, "1234 5678" fails the digit check and 15 digits fail the length check.
     */
    public String checkCard( String card, Context context )
    {
        if( context == null )
            return null;
        if( TextUtils.isEmpty( card ))
        {
            return context.getString( R.string.tip_can_not_empty );
        }
        else if( !Pattern.compile( "[0-9]*" )
                .matcher( card).matches() )
        {
            return context.getString( R.string.tip_card_form_wrong );
        }
        else if( card.length() < 16 ||
                card.length() > 19 )
        {
            return context.getString( R.string.tip_card_length_wrong );
        }

        return null;
    }

    /**
     * Returns null for a null context. Otherwise every character must lie in U+4E00 to U+9FA5, so
     * a name of two such ideographs passes while Latin letters, digits, spaces or a middle dot
     * return tip_card_master_wrong.
     */
    public String checkCardMaster( String master, Context context )
    {
        if( context == null )
            return null;
        if( TextUtils.isEmpty( master ))
        {
            return context.getString( R.string.tip_can_not_empty );
        }
        else if( !Pattern.compile( "[\u4e00-\u9fa5]*" )
                .matcher( master).matches() )
        {
            return context.getString( R.string.tip_card_master_wrong );
        }
        return null;
    }

}
