package cn.ys.zkfl.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;

/**
 * Help: the order rules (extra "orderRuleDesc"), otherwise the shopping tutorial ("noviceGuide").
 */
public class HelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean rule = getIntent().getBooleanExtra("orderRuleDesc", false);
        setTitle(rule ? R.string.txt_order_rule : R.string.txt_shopping_tutorial);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(rule ? R.string.txt_order_rule_desc : R.string.txt_shopping_tutorial_desc);
        setContentView(text);
    }
}
