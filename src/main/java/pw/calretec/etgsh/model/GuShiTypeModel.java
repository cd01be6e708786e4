/*
 * Serializable holder of an int image, a title, content and url, all assigned together by its
 * single constructor.
 */
package pw.calretec.etgsh.model;

import java.io.Serializable;

public class GuShiTypeModel implements Serializable{
    public int image;
    public String title;
    public String content;
    public String url;

    public GuShiTypeModel(int image, String title, String content, String url) {
        this.image = image;
        this.title = title;
        this.content = content;
        this.url = url;
    }
}
