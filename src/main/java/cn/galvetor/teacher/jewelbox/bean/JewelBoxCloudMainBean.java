package cn.galvetor.teacher.jewelbox.bean;

/**
 * 云课堂分类: url_jewelboxcloud
 */
public class JewelBoxCloudMainBean {

    /**分类编号*/
    private int id;
    /**分类名称*/
    private String cat_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }
}
