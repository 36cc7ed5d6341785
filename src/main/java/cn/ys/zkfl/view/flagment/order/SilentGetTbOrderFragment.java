package cn.ys.zkfl.view.flagment.order;

import android.os.Handler;
import android.os.Looper;

import cn.ys.zkfl.ServiceManager;
import cn.ys.zkfl.commonlib.utils.SPUtils;
import cn.ys.zkfl.domain.ext.AppCache;
import cn.ys.zkfl.domain.ext.HttpResp;
import cn.ys.zkfl.domain.httpservice.FqbbLocalHttpService;
import cn.ys.zkfl.ext.AliManger;
import cn.ys.zkfl.view.flagment.silent.Task;
import cn.ys.zkfl.view.flagment.silent.TaskQueue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads pages of Taobao and PDD for the app, one at a time in priority order (TaskQueue): the
 * user's Taobao orders (reported to the app's server) and cart, a good's pictures and PDD's WeChat link.
 * The pages are fetched over HTTP; results come back on the main thread.
 */
public class SilentGetTbOrderFragment {
    private static final String SYNC = "sync_orders";
    private static final String TB_ORDERS = "http://buyertrade.taobao.com/trade/itemlist/list_bought_items.htm?page=";
    private static final String TB_CART = "http://cart.taobao.com/cart.htm";
    private static final SilentGetTbOrderFragment INSTANCE = new SilentGetTbOrderFragment();

    private final TaskQueue queue = new TaskQueue();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();

    public static SilentGetTbOrderFragment getInstance() {
        return INSTANCE;
    }

    /** Reads the Taobao orders and reports them; the Taobao login must be done. */
    public void syncOrders(ReportOrderCb cb) {
        if (!AliManger.getIntance().isAliLogin()) {
            cb.onReport(false);
            return;
        }
        offer(new Task(SYNC) {
            @Override
            public void run() {
                boolean ok = sync();
                List<ReportOrderCb> cbs = queued(SYNC);
                main.post(() -> {
                    cb.onReport(ok);
                    if (cbs != null) for (ReportOrderCb c : cbs) c.onReport(ok);
                });
            }
        }.setCallback(cb));
    }

    /** Syncs when logged in to Taobao and the last sync is 5 minutes old; else reports false. */
    public void autoSyncOrders(ReportOrderCb cb) {
        if (System.currentTimeMillis() - SPUtils.getLong("SYNC_ORDER", 0) < 5 * 60 * 1000) {
            cb.onReport(false);
        } else {
            syncOrders(cb);
        }
    }

    /** Reads the item ids of the account's Taobao cart into AppCache (none if unread), then runs done. */
    public void readCart(Runnable done) {
        offer(new Task() {
            @Override
            public void run() {
                ArrayList<String> ids = new ArrayList<>();
                Matcher m = Pattern.compile("data-item-id=\"(\\d+)\"").matcher(get(TB_CART, AliManger.getIntance().getNickName()));
                while (m.find()) ids.add(m.group(1));
                main.post(() -> {
                    AppCache.GOODIDS_IN_TAOBAO_CART = ids;
                    done.run();
                });
            }
        });
    }

    /** Finds the WeChat link on PDD's page at weUrl; null when there is none. */
    public void getPddWxPath(String weUrl, PddCb cb) {
        offer(new Task() {
            @Override
            public void run() {
                Matcher m = Pattern.compile("weixin://[^\"'<\\s]+").matcher(get(weUrl, null));
                String path = m.find() ? m.group() : null;
                main.post(() -> cb.onWxPathGet(path));
            }
        }.setPriority(16));
    }

    /**
     * Collects the pictures of the Taobao item page: {preview:[url], desc:[{i,w,h}]} as text, or
     * null when the page can't be read.
     */
    public void fetchTbGoodImages(String itemUrl, JsCrawlerCb cb, int priority) {
        offer(new Task() {
            @Override
            public void run() {
                JSONObject data = new JSONObject();
                JSONArray preview = new JSONArray(), desc = new JSONArray();
                Matcher m = Pattern.compile("<img class=\"(preview|desc)\" src=\"([^\"]+)\"(?: width=\"(\\d+)\" height=\"(\\d+)\")?")
                        .matcher(get(itemUrl, null));
                while (m.find()) {
                    if (m.group(1).equals("preview")) {
                        preview.add(m.group(2));
                    } else {
                        JSONObject pic = new JSONObject();
                        pic.put("i", m.group(2));
                        pic.put("w", m.group(3));
                        pic.put("h", m.group(4));
                        desc.add(pic);
                    }
                }
                data.put("preview", preview);
                data.put("desc", desc);
                String result = preview.isEmpty() && desc.isEmpty() ? null : data.toJSONString();
                main.post(() -> cb.onEnd(result));
            }
        }.setPriority(priority));
    }

    /** Takes the tasks named so out of the queue (syncs queued meanwhile are served at once). */
    private <T> List<T> queued(String name) {
        synchronized (queue) {
            try {
                return queue.findCallbackListByName(name);
            } catch (Exception e) {
                return null;
            }
        }
    }

    private void offer(Task task) {
        synchronized (queue) {
            queue.offer(task);
        }
        worker.execute(() -> {
            Task next;
            synchronized (queue) {
                next = queue.poll();
            }
            if (next != null) next.run();
        });
    }

    /** The page's text, "" when it can't be read. */
    private String get(String url, String nick) {
        try {
            Request.Builder req = new Request.Builder().url(url);
            if (nick != null) req.header("Cookie", "_nk_=" + URLEncoder.encode(nick, "UTF-8"));
            try (Response resp = client.newCall(req.build()).execute()) {
                return resp.isSuccessful() ? resp.body().string() : "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /** All pages of the account's bought orders, reported to the server; the time is kept on success. */
    private boolean sync() {
        String nick = AliManger.getIntance().getNickName();
        JSONArray orders = new JSONArray();
        try {
            for (int page = 1, pages = 1; page <= pages; page++) {
                JSONObject o = JSONObject.parseObject(get(TB_ORDERS + page, nick));
                orders.addAll(o.getJSONArray("mainOrders"));
                pages = o.getIntValue("totalPage");
            }
            HttpResp resp = ServiceManager.createService(FqbbLocalHttpService.class)
                    .reportTbOrders(orders.toJSONString()).execute().body();
            if (resp == null || !resp.isSeqlOne()) return false;
        } catch (Exception e) {
            return false;
        }
        SPUtils.putLong("SYNC_ORDER", System.currentTimeMillis());
        return true;
    }

    public interface ReportOrderCb {
        void onReport(boolean ok);
    }

    public interface PddCb {
        void onWxPathGet(String wxPath);
    }

    public interface JsCrawlerCb {
        void onEnd(String data);
    }
}
