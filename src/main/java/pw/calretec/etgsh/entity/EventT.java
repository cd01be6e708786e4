/*
 * Event carried on EventBus: a type plus an untyped payload whose class depends on that type.
 */
package pw.calretec.etgsh.entity;

/** EventBus 事件 */
public class EventT {
    public enum EventType {
        UpdateApp
    }

    public EventType type;
    public Object data;

    public EventT(EventType type, Object data) {
        this.type = type;
        this.data = data;
    }
}
