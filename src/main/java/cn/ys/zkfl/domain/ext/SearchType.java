/*
 * Maps each search mode to a fixed lowercase string, and getTypeByMatch turns such a string back
 * into its constant.
 */
package cn.ys.zkfl.domain.ext;

public enum SearchType {

    V1("v1_fan"),
    TAO_BAO_NEW("taobao"),
    CHAO_JI_QUAN("superfan"),
    PDD("pdd"),
    CATEGORY("by_category"),
    CATEGORY_TOP_TB("category_top_tb"),
    CATEGORY_TOP_PDD("category_top_pdd");


    private String matchType;

    SearchType(String matchType) {
        this.matchType = matchType;
    }

    /**
     * Linear, case-sensitive exact match over values(). Null input and unknown strings both return
     * null, so callers must handle null.
     */
    public static SearchType getTypeByMatch(String target) {
        if (target == null) {
            return null;
        }
        for (SearchType searchType : SearchType.values()) {
            if (target.equals(searchType.matchType)) {
                return searchType;
            }
        }
        return null;
    }
}
