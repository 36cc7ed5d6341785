package cn.ys.zkfl.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.kuo.buy123.ps.R;

/**
 * Help: the novice guide (extra "noviceGuide"), the order rules (extra "orderRuleDesc"), or the
 * common questions.
 */
public class HelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        int title = R.string.txt_help;
        int content = R.string.txt_help_content;
        if (getIntent().getBooleanExtra("noviceGuide", false)) {
            title = R.string.txt_novice_guide;
            content = R.string.txt_novice_guide_content;
        } else if (getIntent().getBooleanExtra("orderRuleDesc", false)) {
            title = R.string.txt_order_rule;
            content = R.string.txt_order_rule_content;
        }
        setTitle(title);
        ((TextView) findViewById(R.id.tvHelp)).setText(content);
    }
}
