/*
 * Frameless, transparent dialog, 65% of the screen wide, that picks an icon and message from an
 * integer type, plays an animation on circle and then closes itself. The type comes in through
 * newInstance's arguments, is read in onCreate and applied in onViewCreated by renderView. onStart
 * sizes the window and queues work on handler: 500 ms later the skip_left animation starts, and
 * 500 ms after it ends the dialog dismisses; onDestroyView drops whatever is still queued. On
 * dismissal an optional DialogInterface set through setOnDismissListener is dismissed as well.
 */
package cn.ys.zkfl.view.flagment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.kuo.buy123.ps.R;

import com.trello.rxlifecycle.components.support.RxDialogFragment;

public class SkipDialog extends RxDialogFragment {

    @Bind(R.id.circle)
    View circle;
    @Bind(R.id.image_left)
    ImageView imageLeft;
    @Bind(R.id.progressArea)
    RelativeLayout progressArea;
    @Bind(R.id.image_right)
    ImageView imageRight;
    @Bind(R.id.mid_text)
    TextView midText;
    @Bind(R.id.bottom_text)
    TextView bottomText;

    /**
     * Stays 0 if no arguments are set; only 10, 664 and 316 change the layout's icon and text in
     * renderView.
     */
    private int dialogType;

    public static SkipDialog newInstance(int dialogType) {
        Bundle args = new Bundle();
        SkipDialog fragment = new SkipDialog();
        args.putInt("DIALOG_TYPE", dialogType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If arguments exist but lack the key, 664 is used; with no arguments at all
            // dialogType stays 0 and renderView changes nothing.
            dialogType = getArguments().getInt("DIALOG_TYPE", 664);
        }
        setStyle(STYLE_NO_FRAME, R.style.noFrameDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_skip, container, false);
        ButterKnife.bind(this, view);
        // Removes the dialog's title bar; it runs before the view is returned as the dialog's
        // content, which requestWindowFeature requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        renderView(dialogType);
    }

    private void renderView(int dialogType) {
        // Returns without touching the views when there is no host activity or the fragment is
        // detached.
        if (getActivity() == null || isDetached()) {
            return;
        }
        // 10 and 664 share the first tip text and differ only in the right-hand image; 316 uses
        // the second tip; any other value keeps what the layout defines.
        switch (dialogType) {
            case 10:
                imageRight.setImageResource(R.mipmap.skip_jd);
                midText.setText(R.string.text_skip_tip_1);
                break;
            case 664:
                imageRight.setImageResource(R.mipmap.skip_tb);
                midText.setText(R.string.text_skip_tip_1);
                break;
            case 316:
                imageRight.setImageResource(R.mipmap.skip_wx);
                midText.setText(R.string.text_skip_tip_2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Color 0 is fully transparent, so the default window background does not show around the
        // layout.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 65% of the screen's pixel width, truncated: 1080 px gives 702 px; height wraps
        // the content.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.65f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.skip_left);
        // fillAfter keeps circle in the animation's end state for the 500 ms before dismissal.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal waits 500 ms after the animation ends and allows state loss, since it
                // can fire after the host saved its state.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllowingStateLoss();
                    }
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The animation starts 500 ms after onStart; circle is null if the views were unbound
        // first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (circle == null) {
                    return;
                }
                circle.startAnimation(animation);
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending start and dismissal, which would outlive the dialog.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    /**
     * Created when the fragment is constructed, so it posts to that thread's looper; all delayed
     * work in onStart goes through it so onDestroyView can cancel it in one call.
     */
    Handler handler = new Handler();

    //设置dialog的消失监听
    DialogInterface mDismissListener;

    /**
     * Returns this for chaining; the stored interface is dismissed whenever this dialog is, not
     * just notified.
     */
    public SkipDialog setOnDismissListener(DialogInterface dialogInterface) {
        mDismissListener = dialogInterface;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards dismissal: when this dialog closes, the other DialogInterface is dismissed too,
        // if one was set.
        if (mDismissListener != null) {
            mDismissListener.dismiss();
        }
    }
}
