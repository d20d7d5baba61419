package cn.galvetor.teacher.jewelbox.bean;

/**
 * 绘本的一次朗读: 谁(user)、哪个学校(school)读的 (url_jewelboxbookdetails)
 */
public class JewelBoxBookDetailListviewBean {

    /**朗读者*/
    private User user;
    /**学校*/
    private School school;
    /**朗读的音频或视频地址*/
    private String media_res;
    /**媒体类型*/
    private int type;
    /**背景音乐地址*/
    private String background_voice;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public School getSchool() {
        return school;
    }

    public void setSchool(School school) {
        this.school = school;
    }

    public String getMedia_res() {
        return media_res;
    }

    public void setMedia_res(String media_res) {
        this.media_res = media_res;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBackground_voice() {
        return background_voice;
    }

    public void setBackground_voice(String background_voice) {
        this.background_voice = background_voice;
    }

    /**
     * 朗读者
     */
    public static class User {
        /**名字*/
        private String en_name;

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }
    }

    /**
     * 学校
     */
    public static class School {
        /**名称*/
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
