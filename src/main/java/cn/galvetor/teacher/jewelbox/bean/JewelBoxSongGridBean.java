package cn.galvetor.teacher.jewelbox.bean;

/**
 * 儿歌/故事音频条目: url_jewelboxchild, url_jewelboxstory 及收藏列表
 */
public class JewelBoxSongGridBean {

    /**编号*/
    private int id;
    /**标题*/
    private String title;
    /**作者*/
    private String author;
    /**封面地址*/
    private String pic;
    /**播放次数*/
    private int views;
    /**是否已收藏: 1 是, 0 否*/
    private int haveCollect;
    /**音频地址*/
    private String voice_url;
    /**创建时间(秒), 用作分页的 refreshTime*/
    private long created_at;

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getHaveCollect() {
        return haveCollect;
    }

    public void setHaveCollect(int haveCollect) {
        this.haveCollect = haveCollect;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }
}
