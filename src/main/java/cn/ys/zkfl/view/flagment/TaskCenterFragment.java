/*
 * onCreateView finds the progress view and the junior-task text. Each onStart with a stored user
 * pushes the user's active count into the progress view and asks the presenter for the junior-task
 * totals. The view fields are cleared in onDestroyView, so a late result after the view is gone
 * writes nothing. The presenter lives as long as the fragment and is released in onDestroy.
 */
package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.UserCenterPresenter;
import cn.ys.zkfl.view.Layout.activeProgress.ActiveProgressView;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * The task center: the month's activity against the reward marks (tap to see all), and the
 * junior tasks' counts. Each start refreshes both.
 */
public class TaskCenterFragment extends RxFragment {
    private final UserCenterPresenter presenter = new UserCenterPresenter();
    private ActiveProgressView apvActive;
    private TextView tvJuniorTasks;

    public static TaskCenterFragment newInstance() {
        return new TaskCenterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_task_center, container, false);
        apvActive = view.findViewById(R.id.apvActive);
        tvJuniorTasks = view.findViewById(R.id.tvJuniorTasks);
        // Each tap switches the progress view between its simple and full display.
        apvActive.setOnClickListener(v -> apvActive.toggleSimpleOrFull());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no view or no stored user, nothing is refreshed and the old values stay on screen.
        if (apvActive == null || UserStore.getUser() == null) {
            return;
        }
        apvActive.notifyProgress(UserStore.getUser().getActiveCount());
        presenter.getJuniorTasks((days, orders) -> {
            // The presenter can answer after onDestroyView has cleared this field, so the null
            // check keeps the result from writing to a dead view.
            if (tvJuniorTasks != null) {
                // Two formatted strings joined by two spaces. Days 3 and orders 5 fill the day
                // text with 3 and the order text with 5.
                tvJuniorTasks.setText(getString(R.string.txt_total_shopping_days, days) + "  "
                        + getString(R.string.txt_total_valid_order, orders));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view so the fragment holds no detached views until it is destroyed.
        apvActive = null;
        tvJuniorTasks = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
