/*
 * A node of the goods category tree: next holds child categories of the same type, so a whole tree
 * binds from nested JSON, and being Serializable lets a node be serialized together with its
 * subtree.
 */
package cn.ys.zkfl.domain.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A goods category. level 1 is top; topId is the top ancestor's id, 0 for a top category.
 */
public class CategoryVo implements Serializable {

    private int index;
    private int level;
    /**
     * id and topId are boxed, so they stay null when the JSON omits them, unlike level and index,
     * which default to 0.
     */
    private Integer id;
    private String img;
    private String name;
    private Integer topId;
    /**
     * Null unless set; a leaf may have no list at all rather than an empty one.
     */
    private List<CategoryVo> next;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getTopId() {
        return topId;
    }

    public void setTopId(Integer topId) {
        this.topId = topId;
    }

    public List<CategoryVo> getNext() {
        return next;
    }

    public void setNext(List<CategoryVo> next) {
        this.next = next;
    }
}
