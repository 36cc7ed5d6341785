/*
 * Holds the goods of a ranking list; listObjs stays null until setListObjs is called.
 */
package cn.ys.zkfl.domain.entity;

import java.util.List;

/**
 * Response body of the ranking lists.
 */
public class RecommendGoods {

    private List<GoodBasicInfo> listObjs;

    public List<GoodBasicInfo> getListObjs() {
        return listObjs;
    }

    public void setListObjs(List<GoodBasicInfo> listObjs) {
        this.listObjs = listObjs;
    }
}
