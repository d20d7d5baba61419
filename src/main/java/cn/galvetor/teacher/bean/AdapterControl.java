/*
 * Holds a single flag, showImg, which starts true and changes only through setShowImg.
 */
package cn.galvetor.teacher.bean;

public class AdapterControl {
    private boolean showImg = true;

    public boolean isShowImg() {
        return showImg;
    }

    public void setShowImg(boolean showImg) {
        this.showImg = showImg;
    }
}
