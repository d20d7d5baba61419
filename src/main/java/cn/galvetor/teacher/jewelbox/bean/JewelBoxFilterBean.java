package cn.galvetor.teacher.jewelbox.bean;

/**
 * 筛选页的一个兴趣标签 (不是服务器数据)
 */
public class JewelBoxFilterBean {

    /**标签文字*/
    private String message;
    /**在列表中的位置*/
    private int position;
    /**是否选中*/
    private boolean checked;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
