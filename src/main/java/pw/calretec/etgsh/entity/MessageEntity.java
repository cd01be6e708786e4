/*
 * Feedback that Gson posts as JSON, one key per field.
 */
package pw.calretec.etgsh.entity;

/** 反馈留言 */
public class MessageEntity {
    public String title;
    public String username;
    public String content;
}
