/*
 * Shows the history of viewed goods from FootGoodManger as a paged list of 20 rows per page, with
 * an empty message when the list is empty. The fragment and its inner adapter share the editing
 * flag and the checked map. setEditing switches the mode, clears the picks and rebinds every row,
 * while a row tap either opens its good or toggles its pick. Delete removes the picked goods and
 * Delete all removes everything; both then leave manage mode, and the new list arrives through the
 * LiveData observer.
 */
package cn.ys.zkfl.view.flagment;

import android.arch.paging.LivePagedListBuilder;
import android.arch.paging.PagedList;
import android.arch.paging.PagedListAdapter;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.busevent.MainToGoodInfoEvent;
import cn.ys.zkfl.commonlib.utils.RxBus;
import cn.ys.zkfl.domain.dao.entity.FootGood;
import cn.ys.zkfl.ext.FootGoodManger;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Footprints: the goods viewed, newest first under a title per day. A tap opens the good; in
 * manage mode taps pick rows to delete.
 */
public class FootGoodDialogFragment extends BaseFulScreenDialogFragment {
    private final FootAdapter adapter = new FootAdapter();
    /**
     * Picked rows keyed by good id, in the order they were picked; cleared on every mode change.
     */
    private final Map<Integer, FootGood> checked = new LinkedHashMap<>();
    private boolean editing;
    private TextView tvManage;
    private View llEdit;

    public static FootGoodDialogFragment newInstance() {
        return new FootGoodDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_foot_good, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rv = view.findViewById(R.id.rvFoot);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        View tvEmpty = view.findViewById(R.id.tvFootEmpty);
        tvManage = view.findViewById(R.id.tvFootManage);
        llEdit = view.findViewById(R.id.llFootEdit);
        view.findViewById(R.id.ivFootBack).setOnClickListener(v -> dismissAllowingStateLoss());
        tvManage.setOnClickListener(v -> setEditing(!editing));
        view.findViewById(R.id.tvFootDelete).setOnClickListener(v -> {
            // A copy of the picks is passed, so the clear in setEditing right after it cannot
            // change the list handed over.
            FootGoodManger.getIntance().deleteGoods(new ArrayList<>(checked.values()));
            setEditing(false);
        });
        view.findViewById(R.id.tvFootDeleteAll).setOnClickListener(v -> {
            FootGoodManger.getIntance().deleteAll();
            setEditing(false);
        });
        // Observed with the view's lifecycle, so updates stop when the view is destroyed and each
        // new view starts its own observation.
        new LivePagedListBuilder<>(FootGoodManger.getIntance().createFgDataSouceFactory(),
                new PagedList.Config.Builder().setPageSize(20).build()).build()
                .observe(getViewLifecycleOwner(), list -> {
                    adapter.submitList(list);
                    tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    /**
     * Every mode change clears the picks and rebinds all rows so their check boxes show or hide.
     */
    private void setEditing(boolean editing) {
        this.editing = editing;
        checked.clear();
        tvManage.setText(editing ? R.string.txt_foot_done : R.string.txt_foot_manage);
        llEdit.setVisibility(editing ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private class FootAdapter extends PagedListAdapter<FootGood, RecyclerView.ViewHolder> {
        /**
         * Day titles are formatted in the device's default time zone.
         */
        private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

        FootAdapter() {
            // Rows are always rebound: the day title depends on the row above.
            super(new DiffUtil.ItemCallback<FootGood>() {
                @Override
                public boolean areItemsTheSame(FootGood a, FootGood b) {
                    // Two rows are the same good when their ids are equal.
                    return a.getId().equals(b.getId());
                }

                @Override
                public boolean areContentsTheSame(FootGood a, FootGood b) {
                    return false;
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot_good, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FootGood fg = getItem(position);
            View v = holder.itemView;
            // A row shows a day title when it is first or when its sort time differs from the row
            // above. For example, sort times 100, 100, 200 give titles on rows 0 and 2 only.
            fg.setTimeTitle(position == 0 || getCurrentList().get(position - 1).getSortTime() != fg.getSortTime());
            TextView tvDay = v.findViewById(R.id.tvFootDay);
            tvDay.setVisibility(fg.isTimeTitle() ? View.VISIBLE : View.GONE);
            // The text is set even when the title is hidden, so a recycled row never keeps an old
            // day.
            tvDay.setText(day.format(new Date(fg.getSortTime())));
            CheckBox cb = v.findViewById(R.id.cbFoot);
            cb.setVisibility(editing ? View.VISIBLE : View.GONE);
            // The check state comes from the map rather than from the view, so recycled rows show
            // the right pick.
            cb.setChecked(checked.containsKey(fg.getId()));
            ((SimpleDraweeView) v.findViewById(R.id.ivFoot)).setImageURI(fg.getImgUrl());
            ((TextView) v.findViewById(R.id.tvFootTitle)).setText(fg.getTitle());
            ((TextView) v.findViewById(R.id.tvFootPrice)).setText(getString(R.string.txt_0_yuan, fg.getPrice()));
            // A new listener on each bind captures this row's good and check box.
            v.findViewById(R.id.llFootRow).setOnClickListener(view -> {
                if (!editing) {
                    // Opens the good by its URL, marked as coming from foot, then closes the
                    // dialog.
                    RxBus.getInstance().send(new MainToGoodInfoEvent(fg.getGoodUrl()).addLinkFrom("foot"));
                    dismissAllowingStateLoss();
                } else if (checked.remove(fg.getId()) == null) {
                    checked.put(fg.getId(), fg);
                    cb.setChecked(true);
                } else {
                    cb.setChecked(false);
                }
            });
        }
    }
}
