/*
 * Inflates dialog_kindly_remind through BaseDialogFragment, replaces the message for type 421, and
 * forwards the checkbox state and the three button codes to an optional DialogInterface. Each
 * button reports its code before it dismisses the dialog, so the listener sees onClick before
 * onDissmiss. Without a listener, the buttons only close the dialog.
 */
package cn.ys.zkfl.view.flagment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;
import cn.ys.zkfl.view.flagment.dialog.BaseDialogFragment;

/**
 * A reminder with a "don't remind me" box. Type 421: the Taobao page did not open, so the user is
 * pointed to the official account. Buttons report code 93 (copy and open WeChat), 321 (got it)
 * and 520 (close), then dismiss.
 */
public class KindlyRemindDialog extends BaseDialogFragment {
    /**
     * Set only by setDialogInterfaceRef and never put in the arguments, so a dialog the system
     * recreates has none. Every use checks for null.
     */
    private DialogInterface dialogInterface;

    /**
     * The type is kept under "TYPE" and read in onViewCreated.
     */
    public static KindlyRemindDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("TYPE", type);
        KindlyRemindDialog f = new KindlyRemindDialog();
        f.setArguments(args);
        return f;
    }

    public KindlyRemindDialog setDialogInterfaceRef(DialogInterface ref) {
        dialogInterface = ref;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_kindly_remind;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any type other than 421 keeps the message text from the layout.
        if (getArguments().getInt("TYPE") == 421) {
            ((TextView) view.findViewById(R.id.tvMsg)).setText(R.string.txt_remind_tb_fail);
        }
        ((CheckBox) view.findViewById(R.id.cbNoRemind)).setOnCheckedChangeListener((b, checked) -> {
            if (dialogInterface != null) {
                // Fires on each change of the box, passing the new state, not only when it is
                // checked.
                dialogInterface.onNoTxChecked(checked);
            }
        });
        click(view, R.id.btnPositive, 93);
        click(view, R.id.btnNegative, 321);
        click(view, R.id.tvClose, 520);
    }

    /**
     * Shared by all three buttons; only the reported code differs.
     */
    private void click(View root, int id, int code) {
        root.findViewById(id).setOnClickListener(v -> {
            if (dialogInterface != null) {
                dialogInterface.onClick(code);
            }
            // Dismisses after the callback, allowing state loss so a press after state saving does
            // not throw.
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dialogInterface != null) {
            dialogInterface.onDissmiss();
        }
    }

    /**
     * The callback a host passes in. onClick receives 93, 321 or 520.
     */
    public interface DialogInterface {
        void onClick(int code);

        void onNoTxChecked(boolean check);

        void onDissmiss();
    }
}
