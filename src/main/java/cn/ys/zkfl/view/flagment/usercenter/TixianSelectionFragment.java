/*
 * Shows a paged, tappable list of TixianjiluItem records in a RecyclerView and, when the host
 * dialog's positive button is pressed, applies the card given through setCardId to the last tapped
 * record via UserAwardPresenter.useAwardCard. newInstance also starts a background count that sets
 * the static isDataAvailable flag. onCreateView builds the list, whose pages come from a
 * LivePagedListBuilder; its DataSourceFactory creates GoodPageGoodDataSource, which fetches page 1
 * first and then each following page number. setCardId must be called and an item tapped before
 * the positive click, or the click does nothing or only shows a prompt.
 */
package cn.ys.zkfl.view.flagment.usercenter;

import android.arch.lifecycle.Observer;
import android.arch.paging.DataSource;
import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PageKeyedDataSource;
import android.arch.paging.PagedList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.MyApplication;
import cn.ys.zkfl.commonlib.utils.ScreenUtils;
import cn.ys.zkfl.commonlib.utils.ToastUtil;
import cn.ys.zkfl.domain.entity.TixianjiluItem;
import cn.ys.zkfl.presenter.impl.UserAwardPresenter;
import cn.ys.zkfl.view.activity.BaseActivity;
import cn.ys.zkfl.view.adapter.TixianRecordAdapter;
import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;
import cn.ys.zkfl.view.flagment.dialog.NoticeDialogFragment;
import cn.ys.zkfl.view.listener.ItemListener;

import com.didiglobal.booster.instrument.ShadowThread;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

public class TixianSelectionFragment extends RxFragment implements IListSelection
{
        /**
         * Created in onCreateView and used by both the data source and onPositiveClicked, so
         * neither works before the view exists; released in onDestroy.
         */
        private UserAwardPresenter                                             userAwardPresenter;

        /**
         * Id of the last tapped item as a string; null means nothing is chosen yet, and the
         * positive click then only shows a prompt toast.
         */
        private String                                                         mTargetId;
        /**
         * Card to apply, set through setCardId; while null the positive click is silently ignored.
         */
        private String                                                         mCardId;
        TixianRecordAdapter                                                    tixianRecordAdapter;

        /**
         * Static, so it is shared by every instance; updateDataFlag sets it to true only when the
         * last known dataSize is above zero.
         */
        static boolean                                                         isDataAvailable;

        /**
         * Static record count written from two places: updateDataFlag stores the full count (up to
         * 99) and loadInitial stores the size of the first page.
         */
        private static int                                                     dataSize        = 0;

        /**
         * Serializes the count-and-flag update when several newInstance calls start threads at
         * once.
         */
        private final static Object                                            lock            = new Object();
        
        public static TixianSelectionFragment newInstance()
        {
                Bundle args = new Bundle();
                TixianSelectionFragment fragment = new TixianSelectionFragment();
                fragment.setArguments( args );
                // Runs asynchronously, so the flag may still hold its old value when newInstance
                // returns.
                updateDataFlag();
                return fragment;
        }
        
        private static void updateDataFlag()
        {
                // The fetch is a synchronous call that returns the list, so it runs on its own
                // thread rather than the caller's.
                ShadowThread.newThread(new Runnable()
                {

                        @Override
                        public void run()
                        {
                                synchronized (lock)
                                {
                                        try
                                        {
                                                // Refetches only while fewer than three records are
                                                // known: with dataSize 0 it fetches page 1 with size
                                                // 99, and a result of 5 stores 5, so later calls
                                                // skip the fetch and just recompute the flag as
                                                // true. If the fetch throws, the flag line is
                                                // skipped and the flag keeps its previous value.
                                                if ( dataSize < 3 )
                                                {
                                                        dataSize = new UserAwardPresenter().fetchAccelerateTixianList( 1, 99 ).size();
                                                }
                                                isDataAvailable = dataSize <= 0 ? false : true;
                                        }
                                        catch (Exception e)
                                        {
                                               
                                        }
                                        
                                }
                        }
                }
                ,"\u200bcn.ys.zkfl.view.flagment.usercenter.TixianSelectionFragment").start();
        }
        
        @Nullable
        @Override
        public View onCreateView (@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState)
        {
                RecyclerView recyclerView = new RecyclerView( getContext() );
                recyclerView.setLayoutManager( new LinearLayoutManager( getContext() ) );
                // Height is two thirds of the screen width; a 1080 px wide screen gives a 720 px
                // tall list.
                recyclerView.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getWidthPixels( getContext() ) * 2 / 3 ) );
                userAwardPresenter = new UserAwardPresenter();
                tixianRecordAdapter = new TixianRecordAdapter();
                tixianRecordAdapter.setItemListener( new ItemListener<TixianjiluItem>()
                {
                        @Override
                        public void onClicked (int position, TixianjiluItem data)
                        {
                                // Each tap overwrites the selection; there is no way to clear it
                                // short of onDestroy.
                                mTargetId = String.valueOf( data.getId() );
                        }
                } );
                recyclerView.setAdapter( tixianRecordAdapter );
                // A page size of 10 gives an initial load of 10 and a prefetch distance of 5.
                initPaging( 10 );
                return recyclerView;
        }

        @Override
        public void onDestroy()
        {
                super.onDestroy();
                if ( userAwardPresenter != null )
                        userAwardPresenter.onDestroy();
                // Cleared so a reused instance needs a fresh card and a fresh selection.
                mTargetId = null;
                mCardId = null;
        }

        public TixianSelectionFragment setCardId(String id)
        {
                mCardId = id;
                return this;
        }
        @Override
        public void onPositiveClicked (final BaseDialogFragment dialog)
        {
                if ( userAwardPresenter != null && mCardId != null )
                {
                        if ( mTargetId == null )
                        {
                                ToastUtil.showToast( R.string.txt_plz_select_tixian );
                                return;
                        }
                        // On success a notice is shown on the top activity's fragment manager,
                        // which requires that activity to be a BaseActivity, and the calling
                        // dialog is dismissed; on failure the server message is toasted and the
                        // dialog stays open.
                        userAwardPresenter.useAwardCard( mCardId, mTargetId, ( success, msg ) ->
                        {
                                if ( success )
                                {
                                        NoticeDialogFragment.newInstance().setMessage( R.string.txt_acc_tixian_suc ).setButtonTxt( R.string.txt_got_it ).show( ( (BaseActivity)MyApplication.getMyapplication().getTopActivity() )
                                                        .getSupportFragmentManager(), "NoticeDialog" );
                                        dialog.dismissAllowingStateLoss();
                                }
                                else
                                {
                                        ToastUtil.showToast( msg );
                                }
                        } );
                }
        }

        @Override
        public void onDetach()
        {
                super.onDetach();
        }
        
        @Override
        public void onNegativeClicked (BaseDialogFragment dialog)
        {
                // Dismissing with state loss allowed avoids an exception if the activity has
                // already saved its state.
                dialog.dismissAllowingStateLoss();
        }

        private void initPaging(int pageSize)
        {
                // 配置
                PagedList.Config pagedListConfig = new PagedList.Config.Builder().setPageSize( pageSize )//配置分页加载的数量
                                .setEnablePlaceholders( false )//配置是否启动PlaceHolders 
                                .setInitialLoadSizeHint( pageSize )//初始化加载的数量 
                                .setPrefetchDistance( pageSize >> 1 )//距离底部还有半页时开始加载下一页
                                .build();

                // Observed with this fragment as lifecycle owner, so updates stop once it is
                // destroyed; each new PagedList is handed to the adapter.
                new LivePagedListBuilder<Integer, TixianjiluItem>( new DataSourceFactory(), pagedListConfig ).build().observe( this, new Observer<PagedList<TixianjiluItem>>()
                {

                        @Override
                        public void onChanged (PagedList<TixianjiluItem> pagedList)
                        {
                                tixianRecordAdapter.submitList( pagedList );
                        }
                } );
        }
        
        /**
         * Page-keyed source where the key is the page number, starting at 1; loadBefore stays
         * empty because loadInitial passes no previous key.
         */
        class GoodPageGoodDataSource extends PageKeyedDataSource<Integer, TixianjiluItem>
        {

                @Override
                public void loadBefore (@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TixianjiluItem> callback)
                {
                }

                @Override
                public void loadInitial (@NonNull LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, TixianjiluItem> callback)
                {
                        // LivePagedListBuilder runs loads on a background executor, so the
                        // synchronous fetch is allowed here. On a null list or a detached fragment
                        // the callback is never called, so the list stays empty and no later page
                        // is requested.
                        final List<TixianjiluItem> list = userAwardPresenter.fetchAccelerateTixianList( 1, params.requestedLoadSize );
                        if (list == null || isDetached())
                        {
                                return;
                        }
                        dataSize = list.size();
                        // A null previous key means nothing before page 1; the next key, 2, is
                        // what the first loadAfter receives.
                        callback.onResult( list, null, 2 );
                }

                @Override
                public void loadAfter (@NonNull LoadParams<Integer> params, @NonNull final LoadCallback<Integer, TixianjiluItem> callback)
                {
                        // With key 2 and size 10 this fetches page 2 and passes 3 as the next key;
                        // the code itself always advances the key by one, whatever the page size
                        // returned.
                        final List<TixianjiluItem> list = userAwardPresenter.fetchAccelerateTixianList( params.key, params.requestedLoadSize );
                        if (list == null || isDetached())
                        {
                                return;
                        }
                        callback.onResult( list, params.key + 1 );
                }
        }

        /**
         * As an inner class, each data source it creates uses this fragment's presenter and detach
         * state.
         */
        class DataSourceFactory extends DataSource.Factory<Integer, TixianjiluItem>
        {

                @Override
                public DataSource<Integer, TixianjiluItem> create()
                {
                        return new GoodPageGoodDataSource();
                }
        }
}
