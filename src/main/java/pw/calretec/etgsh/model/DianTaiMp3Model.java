/*
 * Plain holder for one track's id, name, title, singer and mp3 value.
 */
package pw.calretec.etgsh.model;

public class DianTaiMp3Model {
    public String id;
    public String name;
    public String title;
    public String singer;
    public String mp3;
}
