/*
 * Lets the user fill this text view by picking one string of an array: a click opens a modal
 * ListPopupWindow anchored under the view, and a picked row becomes the text and clears any error
 * shown. The array is read only when the list opens.
 */
package cn.ys.zkfl.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

/**
 * A text field filled by picking one of its choices from a list that drops down under it.
 */
public class VipDropDownList extends TextView {
    private String[] data = new String[0];

    public VipDropDownList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showList());
    }

    public void setDataAndNotifyChange(String[] data) {
        this.data = data;
    }

    private void showList() {
        // An empty array opens no popup at all.
        if (data.length == 0) {
            return;
        }
        ListPopupWindow list = new ListPopupWindow(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data));
        list.setAnchorView(this);
        list.setModal(true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setText(data[position]);
            setError(null);
            list.dismiss();
        });
        list.show();
    }
}
