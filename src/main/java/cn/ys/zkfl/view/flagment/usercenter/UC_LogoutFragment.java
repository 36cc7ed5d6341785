/*
 * Shows the user-center screen for a signed-out user: the fragment_uc_loggedout layout, with a
 * member-rights panel filled with four text and icon pairs. Taps on tvNotLog or btnLogin both open
 * the login screen. vMemberRight must already be bound when onViewCreated runs.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.view.activity.UserLoginActivity;
import cn.ys.zkfl.view.flagment.BaseFragment;
import cn.ys.zkfl.view.view.MemberRightView;

import java.util.LinkedHashMap;
import java.util.Map;

public class UC_LogoutFragment extends BaseFragment
{
	
	
	@Bind(R.id.vMemberRight) MemberRightView vMemberRight;
	
    
    @Override
    protected String getPageName()
    {
        return null;
    }
    
    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        // A LinkedHashMap keeps insertion order, so the four pairs are passed in the order they
        // are put.
        Map<Integer, Integer> map = new LinkedHashMap<Integer, Integer>();
		map.put( R.string.txt_high_pay_back, R.mipmap.ur_dollar_en );
		map.put( R.string.txt_inner_coupon, R.mipmap.ur_coupon );
		map.put( R.string.txt_exchange_phone_charge, R.mipmap.ur_phone );
		map.put( R.string.txt_cash_gift, R.mipmap.ur_rmb_en );
		vMemberRight.bind( getString( R.string.txt_member_right ), map, null );
    }

    @Override
    protected int getRootLayoutId()
    {
        return R.layout.fragment_uc_loggedout;
    }

    @Override
    protected void initData()
    {
    }
    public static UC_LogoutFragment newInstance()
    {
        UC_LogoutFragment fragment = new UC_LogoutFragment( );

        return fragment;
    }
    @OnClick({R.id.tvNotLog,R.id.btnLogin})
    public void onClick( View view )
    {
        // Both ids lead to the same login flow; any other id is ignored.
        switch ( view.getId() )
        {
            case R.id.tvNotLog:
            case R.id.btnLogin:
                go2Login();
                break;
            default:
                break;
        }
    }
    
    private void go2Login()
    {
        Intent intent = new Intent( getActivity(), UserLoginActivity.class );
        // Tags the launch with the "biz" value "MainToUc" for the login activity to read.
        intent.putExtra( "biz", "MainToUc" );
        startActivity( intent );
    }
    
}
