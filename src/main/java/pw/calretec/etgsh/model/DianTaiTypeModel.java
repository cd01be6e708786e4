/*
 * Station category, with the same fields as a story category and set through the same constructor.
 */
package pw.calretec.etgsh.model;

/** 电台分类，与故事分类同样的字段 */
public class DianTaiTypeModel extends GuShiTypeModel {
    public DianTaiTypeModel(int image, String title, String content, String url) {
        super(image, title, content, url);
    }
}
