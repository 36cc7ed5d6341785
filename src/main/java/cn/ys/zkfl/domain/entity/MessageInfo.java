/*
 * Plain fastjson bean for one entry of the message list, covering both user messages and official
 * notices, which officialMsg tells apart. Every field is kept as received; gmtCreateStr is display
 * text and is never parsed to a date.
 */
package cn.ys.zkfl.domain.entity;

/**
 * fastjson bean of one user message or official notice. subType -1 shows the summary.
 */
public class MessageInfo {

    private int id;
    private String title;
    private String summary;
    private String content;
    private String gmtCreateStr;
    /**
     * An int, so an absent key reads as 0, not -1; only an explicit -1 selects the summary.
     */
    private int subType;
    private boolean hasRead;
    /**
     * Defaults to false when absent, so an entry is treated as a user message unless the server
     * marks it.
     */
    private boolean officialMsg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGmtCreateStr() {
        return gmtCreateStr;
    }

    public void setGmtCreateStr(String gmtCreateStr) {
        this.gmtCreateStr = gmtCreateStr;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public boolean hasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public boolean isOfficialMsg() {
        return officialMsg;
    }

    public void setOfficialMsg(boolean officialMsg) {
        this.officialMsg = officialMsg;
    }
}
