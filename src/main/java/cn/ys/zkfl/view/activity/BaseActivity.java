package cn.ys.zkfl.view.activity;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Base of the app's own activities.
 */
public class BaseActivity extends RxAppCompatActivity {
}
