package cn.ys.zkfl.domain.ext;

import java.util.ArrayList;

/**
 * Data kept for the process's lifetime.
 */
public class AppCache {
    /**
     * Item ids of the goods in the user's Taobao cart.
     */
    public static ArrayList<String> GOODIDS_IN_TAOBAO_CART = new ArrayList<>();
}
