// Stand-in for the outside library's session event model.
package model;

public final class SessionEvent {
    public final long timestamp;
    public final String type;
    public final String content;

    public SessionEvent(long timestamp, String type, String content) {
        this.timestamp = timestamp;
        this.type = type;
        this.content = content;
    }
}
