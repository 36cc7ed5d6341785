package cn.ys.zkfl.socketkit;

import cn.ys.zkfl.domain.ext.UserStore;
import cn.ys.zkfl.presenter.impl.MessagePresenter;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Keeps the logged-in user's unread count (messages and official notices) current: from start()
 * it asks MessagePresenter at once and then every minute, until the user is gone.
 */
public class UserMsgManager {
    private static final UserMsgManager INSTANCE = new UserMsgManager();
    private final MessagePresenter presenter = new MessagePresenter();
    private Subscription polling;
    private int msgCount;
    private int notiCount;

    public static UserMsgManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts polling again (DataGetterService, once the stored login's user is back).
     */
    public void start() {
        if (polling != null) {
            polling.unsubscribe();
        }
        polling = Observable.interval(0, 1, TimeUnit.MINUTES, AndroidSchedulers.mainThread()).subscribe(tick -> {
            if (UserStore.getUser() == null) {
                polling.unsubscribe();
                msgCount = notiCount = 0;
                return;
            }
            // Drops the last minute's finished requests, which the presenter would keep.
            presenter.onDestroy();
            presenter.getUnreadMsgCount((ok, count) -> {
                if (ok) msgCount = count;
            });
            presenter.getUnreadOffNotiCount((ok, ids) -> {
                if (ok) notiCount = ids.size();
            });
        });
    }

    public int getUnreadCount() {
        return msgCount + notiCount;
    }
}
