/*
 * Maps event ids naming where a product link was shown to integer keys between 1 and 19; null and
 * any unlisted id map to 0.
 */
package cn.ys.zkfl.commonlib.utils;

/**
 * 商品链接从哪展现出来来源
 *
 */
public class LocalStatisticConstants {

    public static int convertMobclickStatisticKey(String eventId) {
        if(eventId == null) {
            return 0;
        }
        // Ids are compared exactly and case-sensitively, one after another: good_link_from_search
        // returns 1, Good_Link_From_Search returns 0, and no id yields 5.
        if(eventId.equals("good_link_from_discovery")) return 15;
        if(eventId.equals("good_link_from_fanqian_cart")) return 11;
        if(eventId.equals("good_link_from_foot_history")) return 17;
        if(eventId.equals("good_link_from_main_bb_choice")) return 6;
        if(eventId.equals("good_link_from_main_recommended")) return 14;
        if(eventId.equals("good_link_from_ranking")) return 13;
        if(eventId.equals("good_link_from_ranking_recommend")) return 12;
        if(eventId.equals("good_link_from_search")) return 1;
        if(eventId.equals("good_link_from_search_cjq")) return 2;
        if(eventId.equals("good_link_from_qr_code")) return 18;
        if(eventId.equals("good_link_from_main_banner_top")) return 3;
        if(eventId.equals("good_link_from_main_banner_mid")) return 4;
        if(eventId.equals("good_link_from_main_tb")) return 7;
        if(eventId.equals("good_link_from_main_tjb")) return 8;
        if(eventId.equals("good_link_from_tb_collections")) return 9;
        if(eventId.equals("good_link_from_tb_shopping_cart")) return 10;
        if(eventId.equals("good_link_from_guess_favourite")) return 16;
        if(eventId.equals("good_link_from_fz")) return 19;
        return 0;
    }

}
