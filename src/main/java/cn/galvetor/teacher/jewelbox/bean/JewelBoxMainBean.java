/*
 * Holds the four counts shown on the main page: audio, stories, picture books and videos. It has
 * only plain getters and setters, with no checks on the values.
 */
package cn.galvetor.teacher.jewelbox.bean;

/**
 * 主页界面数值: voice_num story_num book_num video_num
 */
public class JewelBoxMainBean {

    /**音频数量*/
    private int voice_num;
    /**故事数量*/
    private int story_num;
    /**绘本数量*/
    private int book_num;
    /**视频数量*/
    private int video_num;

    public int getVoice_num() {
        return voice_num;
    }
    public void setVoice_num(int voice_num) {
        this.voice_num = voice_num;
    }
    public int getStory_num() {
        return story_num;
    }
    public void setStory_num(int story_num) {
        this.story_num = story_num;
    }
    public int getBook_num() {
        return book_num;
    }
    public void setBook_num(int book_num) {
        this.book_num = book_num;
    }
    public int getVideo_num() {
        return video_num;
    }
    public void setVideo_num(int video_num) {
        this.video_num = video_num;
    }
}
