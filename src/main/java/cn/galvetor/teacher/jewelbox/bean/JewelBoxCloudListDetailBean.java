package cn.galvetor.teacher.jewelbox.bean;

/**
 * 云课堂视频的评论: url_jewelboxcloud_list_comment
 */
public class JewelBoxCloudListDetailBean {

    /**评论内容*/
    private String content;
    /**创建时间(秒)*/
    private long created_at;
    /**评论人*/
    private User user;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * 评论人
     */
    public static class User {
        /**头像地址*/
        private String avator;
        /**名字*/
        private String en_name;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }
    }
}
