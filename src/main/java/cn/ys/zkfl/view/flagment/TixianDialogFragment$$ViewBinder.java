/*
 * Connects a TixianDialogFragment to its inflated layout: bind looks up each required view by id
 * in the source and casts it into the matching field of the target. For the four clickable views,
 * bind also attaches a listener that forwards the click to the target's onViewClicked. unbind
 * clears the same twelve fields, so bind must run after inflation and unbind once the fragment's
 * view is torn down.
 */
package cn.ys.zkfl.view.flagment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.kuo.buy123.ps.R;

public class TixianDialogFragment$$ViewBinder<T extends TixianDialogFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the click method; ButterKnife puts it in the
        // exception thrown when the id is absent from the layout, so a layout missing this view
        // fails here at bind time.
        view = finder.findRequiredView(source, R.id.ibtnBack, "field 'ibtnBack' and method 'onViewClicked'");
        target.ibtnBack = finder.castView(view, R.id.ibtnBack, "field 'ibtnBack'");
        // The debouncing listener drops a click that arrives before the main thread has finished
        // handling the previous one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click method are found and cast in one expression; castView fails with the
        // given description if the view's type does not match the field.
        target.tvToAccountValue = finder.castView(finder.findRequiredView(source, R.id.tvToAccountValue, "field 'tvToAccountValue'"), R.id.tvToAccountValue, "field 'tvToAccountValue'");
        target.tvBalanceValue = finder.castView(finder.findRequiredView(source, R.id.tvBalanceValue, "field 'tvBalanceValue'"), R.id.tvBalanceValue, "field 'tvBalanceValue'");
        target.etZfbNameValue = finder.castView(finder.findRequiredView(source, R.id.etZfbNameValue, "field 'etZfbNameValue'"), R.id.etZfbNameValue, "field 'etZfbNameValue'");
        target.etZfbAccValue = finder.castView(finder.findRequiredView(source, R.id.etZfbAccValue, "field 'etZfbAccValue'"), R.id.etZfbAccValue, "field 'etZfbAccValue'");
        target.etTixianMoney = finder.castView(finder.findRequiredView(source, R.id.etTixianMoney, "field 'etTixianMoney'"), R.id.etTixianMoney, "field 'etTixianMoney'");
        target.tvTotalMoneyValue = finder.castView(finder.findRequiredView(source, R.id.tvTotalMoneyValue, "field 'tvTotalMoneyValue'"), R.id.tvTotalMoneyValue, "field 'tvTotalMoneyValue'");
        // The view is kept in the local so the click listener can be attached after the field is
        // set, as with the back button.
        view = finder.findRequiredView(source, R.id.tvAllTixian, "field 'tvAllTixian' and method 'onViewClicked'");
        target.tvAllTixian = finder.castView(view, R.id.tvAllTixian, "field 'tvAllTixian'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTixianRecord = finder.castView(finder.findRequiredView(source, R.id.tvTixianRecord, "field 'tvTixianRecord'"), R.id.tvTixianRecord, "field 'tvTixianRecord'");
        view = finder.findRequiredView(source, R.id.tvCancelTixian, "field 'tvCancelTixian' and method 'onViewClicked'");
        target.tvCancelTixian = finder.castView(view, R.id.tvCancelTixian, "field 'tvCancelTixian'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvTixianRecords = finder.castView(finder.findRequiredView(source, R.id.rvTixianRecords, "field 'rvTixianRecords'"), R.id.rvTixianRecords, "field 'rvTixianRecords'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled; the click listeners stay on the views. The fragment's
        // asynchronous callbacks test fields such as tvTotalMoneyValue for null to tell that this
        // has run.
        target.ibtnBack = null;
        target.tvToAccountValue = null;
        target.tvBalanceValue = null;
        target.etZfbNameValue = null;
        target.etZfbAccValue = null;
        target.etTixianMoney = null;
        target.tvTotalMoneyValue = null;
        target.tvAllTixian = null;
        target.btnSubmit = null;
        target.tvTixianRecord = null;
        target.tvCancelTixian = null;
        target.rvTixianRecords = null;
    }
}
