package cn.ys.zkfl.view.activity;

/**
 * Help center (stand-in until the user center's own screen is merged). Extras "noviceGuide",
 * "orderRuleDesc" pick the topic.
 */
public class HelpActivity extends BaseActivity {
}
