package cn.ys.zkfl.domain.dao.entity;

import java.util.Calendar;

/**
 * A good the user viewed: one row per good URL and day (sortTime, the day's first ms); time is
 * the last view. timeTitle marks the first row of a day in a list.
 */
public class FootGood {
    private Integer id;
    private String goodUrl;
    private String title;
    private String imgUrl;
    private String price;
    private long time;
    private long sortTime;
    private boolean timeTitle;

    /** A view of the good now. */
    public FootGood(String goodUrl, String title, String imgUrl, String price) {
        this.goodUrl = goodUrl;
        this.title = title;
        this.imgUrl = imgUrl;
        this.price = price;
        Calendar c = Calendar.getInstance();
        time = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        sortTime = c.getTimeInMillis();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGoodUrl() {
        return goodUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPrice() {
        return price;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getSortTime() {
        return sortTime;
    }

    public void setSortTime(long sortTime) {
        this.sortTime = sortTime;
    }

    public boolean isTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(boolean timeTitle) {
        this.timeTitle = timeTitle;
    }
}
