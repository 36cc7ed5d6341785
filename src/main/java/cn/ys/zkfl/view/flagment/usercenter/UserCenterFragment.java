/*
 * Hosts the user-center tab and places either UC_LoginFragment or UC_LogoutFragment into
 * R.id.main_area, depending on whether UserStore holds a user. initData must run before
 * onViewCreated, because initContentFragment uses the children and fragmentManager it creates.
 * Later login changes go through switchContent, updateContentFragment or updateLoginStatus. User
 * data is refreshed by calling the presenter, whose onUserInfoGetSucc callback stores the user,
 * may show an authorization dialog, switches to the signed-in child and posts the last-month
 * amount on RxBus.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.aspect.FrequencyBizAspect;
import cn.ys.zkfl.busevent.RefreshArrivalMoenyEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.UserInfo;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.view.flagment.AuthorizeLoginFragment;
import cn.ys.zkfl.view.flagment.BaseFragment;
import cn.ys.zkfl.view.view.UserCenterView;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

public class UserCenterFragment extends BaseFragment implements UserCenterView, IUserCenterFun
{
    FragmentManager       fragmentManager;
    Fragment              mCurrentFragment;

    UC_LoginFragment      loginFragment;
    UC_LogoutFragment     logoutFragment;

    private UserCenterPresenter   userCenterPresenter;

    /**
     * Set in initData so the first onStart skips refetching, since view creation has just placed
     * the content.
     */
    private boolean isFirstLoad;

    @Override
    protected void initData()
    {
        userCenterPresenter = new UserCenterPresenter( this );
        fragmentManager = getChildFragmentManager();
        loginFragment = UC_LoginFragment.newInstance( userCenterPresenter ).bindUserCenterFun( this );
        logoutFragment = UC_LogoutFragment.newInstance();
        isFirstLoad = true;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        initContentFragment();
    }

    @Override
    protected String getPageName()
    {
        return null;
    }

    @Override
    protected int getRootLayoutId()
    {
        return R.layout.fragment_uc;
    }

    public static UserCenterFragment newInstance()
    {
        UserCenterFragment fragment = new UserCenterFragment();
        return fragment;
    }

    @Override
    public void onResume()
    {
       super.onResume();
    }
    
    @Override
    public void refreshUcInfoForwardly(int from)
    {
        // The time of the last refresh lives in the aspect singleton, so the 20-second window is
        // shared by every caller.
        FrequencyBizAspect aspect = FrequencyBizAspect.aspectOf();
        long now = new Date().getTime();
        try
        {
            // source 2 always refreshes; source 1 at most once every 20 seconds
            if ( 2 == from || 1 == from && now
                    - FrequencyBizAspect.ajc$inlineAccessFieldGet$cn_ys_zkfl_aspect_FrequencyBizAspect$cn_ys_zkfl_aspect_FrequencyBizAspect$last_user_info_refreshforwardly( aspect )
                    > 20000L )
            {
                if(userCenterPresenter != null){
                    userCenterPresenter.getUserInfo();
                }
                if(mCurrentFragment != null && mCurrentFragment instanceof UC_LoginFragment){
                    ((UC_LoginFragment)mCurrentFragment).refreshNonUserInfo();
                }
                // Also stored for source 2, which restarts the window for later source-1 calls.
                FrequencyBizAspect.ajc$inlineAccessFieldSet$cn_ys_zkfl_aspect_FrequencyBizAspect$cn_ys_zkfl_aspect_FrequencyBizAspect$last_user_info_refreshforwardly( aspect, now );
                return;
            }
            Log.d( "FrequencyBizAspect", "inteceptUserInfoRefreshForwardly" );
        }
        catch (Throwable e)
        {
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // A null presenter means initData has not run, so there is nothing to refresh.
        if ( isFirstLoad || userCenterPresenter == null )
        {
            isFirstLoad = false;
            return;
        }
        userCenterPresenter.getUserInfo();
        if ( mCurrentFragment != null && mCurrentFragment instanceof UC_LoginFragment)
        {
            ( (UC_LoginFragment)mCurrentFragment ).refreshNonUserInfo();
        }
    }

    public void initContentFragment()
    {
        if ( UserStore.getUser() == null )
        {
            mCurrentFragment = logoutFragment;
        }
        else
        {
            mCurrentFragment = loginFragment;
        }
        // commitAllowingStateLoss lets this run after state is saved, but the change can be lost
        // if that state is restored. A recreated view finds it already added and keeps it.
        if ( !mCurrentFragment.isAdded() )
        {
            // commitAllowingStateLoss lets this run after state is saved, at the cost of losing
            // the change if that state is later restored.
            fragmentManager.beginTransaction().add( R.id.main_area, mCurrentFragment ).show( mCurrentFragment ).commitAllowingStateLoss();
        }
    }

    public void updateContentFragment()
    {
        // With no child shown yet it adds one; otherwise replace swaps out whatever currently sits
        // in main_area.
        boolean needAdd = mCurrentFragment == null;
        if ( UserStore.getUser() == null )
        {
            mCurrentFragment = logoutFragment;
        }
        else
        {
            mCurrentFragment = loginFragment;
        }
        if ( needAdd )
        {
            fragmentManager.beginTransaction().add( R.id.main_area, mCurrentFragment ).show( mCurrentFragment ).commitAllowingStateLoss();
        }
        else
        {
            fragmentManager.beginTransaction().replace( R.id.main_area, mCurrentFragment ).show( mCurrentFragment ).commitAllowingStateLoss();
        }

    }

    public void switchContent ( Fragment from, Fragment to )
    {
        // Compares class names, so switching to a child of the same class does no transaction.
        // executePendingTransactions applies the change at once, before updateUserUI runs.
        // mCurrentFragment must already be set.
        if ( !mCurrentFragment.getClass().getName().equals( to.getClass().getName() ) )
        {
            mCurrentFragment = to;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if ( !to.isAdded() )
            {
                transaction.hide( from ).add( R.id.main_area, to ).commitAllowingStateLoss();
            }
            else
            {
                transaction.hide( from ).show( to ).commitAllowingStateLoss();
            }
            fragmentManager.executePendingTransactions();
        }
        // Runs whether or not a switch happened, so the signed-in child's UI is refreshed on every
        // call.
        if ( mCurrentFragment.getClass().getName().equals( loginFragment.getClass().getName() ) )
        {
            ( (UC_LoginFragment)mCurrentFragment).updateUserUI();
        }
    }

    public void refreshUserInfo()
    {
        if ( userCenterPresenter != null )
        {
            userCenterPresenter.getUserInfo();
        }
    }

    public void updateLoginStatus()
    {
        if ( UserStore.getUser() == null )
        {
            switchContent( mCurrentFragment, logoutFragment );
        }
        else
        {
            switchContent( mCurrentFragment, loginFragment );
        }
    }

    @Override
    public void onHiddenChanged( boolean hidden )
    {
        super.onHiddenChanged( hidden );
        if ( !hidden )
        {
            // Uses source 1, so becoming visible refreshes at most once every 20 seconds.
            refreshUcInfoForwardly( 1 );
        }
    }
    
    @Override
    public void onUserInfoGetSucc(JSONObject response )
    {
        Log.e("xxx",response.toJSONString());
        try
        {
            // A parse failure throws into the empty catch, so neither the user nor the shown child
            // changes.
            UserInfo userInfo = response.toJavaObject( UserInfo.class );
            UserStore.setUser( userInfo );
            if ( UserStore.getUser() != null && !UserStore.getUser().isFqbbShouquan() )
            {
                // Shown when the stored user lacks isFqbbShouquan; on dismiss, if the user was
                // cleared in the meantime, the signed-out child is put back, unless the fragment
                // is detached.
                AuthorizeLoginFragment.newInstance().addDismissListener( new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss( DialogInterface dialogInterface )
                    {
                        if ( isDetached() )
                        {
                            return;
                        }
                        if ( UserStore.getUser() == null )
                        {
                            updateContentFragment();
                        }
                    }
                } ).show( getChildFragmentManager(), "AuthorizeLoginFragment" );
            }
            // Runs without waiting for the authorization dialog, so the signed-in child is shown
            // beneath it.
            switchContent( mCurrentFragment, loginFragment );
            if ( userInfo.getLastMonthTbPointYuan() != null )
            {
                // The amount is posted only when present.
                RxBus.getInstance().send( new RefreshArrivalMoenyEvent( userInfo.getLastMonthTbPointYuan() ) );
            }
        }
        catch (Exception e)
        {
        }
    }
    
    @Override
    public void onUserInfoGetError()
    {
        
    }
    
    @Override
    public void onLogoutFail()
    {
        // Logout failure is the only case of these callbacks that gives the user feedback; the
        // others are empty.
        ToastUtil.showToast( R.string.tip_failed_logout );
    }
    
    @Override
    public void onLogoutSuccess()
    {
        
    }
    
    @Override
    public void onAlimamaLoginError()
    {
        
    }
    
    @Override
    public void onAlimamaLoginFail()
    {
        
    }
    
    @Override
    public void onAlimamaLoginSuccess( JSONObject response )
    {
        
    }
}
