/*
 * Holds a response's numeric code and error text.
 */
package pw.calretec.etgsh.model;

/** 导读 */
public class LeadModel {
    public int code;
    public String error;
}
