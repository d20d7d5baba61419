package cn.galvetor.teacher.jewelbox.bean;

/**
 * 云课堂视频: url_jewelboxcloud_list, url_jewelboxcloud_recommentlist
 */
public class JewelBoxCloudListGridBean {

    /**编号*/
    private int id;
    /**标题*/
    private String title;
    /**封面地址*/
    private String pic;
    /**视频地址*/
    private String video_url;
    /**观看次数*/
    private int views;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }
}
