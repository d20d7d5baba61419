package cn.galvetor.teacher.jewelbox.bean;

/**
 * 绘本条目: url_jewelboxbook 及收藏列表
 */
public class JewelBoxBookGridBean {

    /**编号*/
    private int id;
    /**标题*/
    private String title;
    /**作者*/
    private String author;
    /**封面地址*/
    private String pic;
    /**浏览次数*/
    private int views;
    /**内页图片*/
    private String content_imgs;
    /**是否已收藏: 1 是, 0 否*/
    private int haveCollect;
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

    public String getContent_imgs() {
        return content_imgs;
    }

    public void setContent_imgs(String content_imgs) {
        this.content_imgs = content_imgs;
    }

    public int getHaveCollect() {
        return haveCollect;
    }

    public void setHaveCollect(int haveCollect) {
        this.haveCollect = haveCollect;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }
}
