// Stand-in for the outside library's data encoder: writes a SessionEvent as a JSON object.
package encoders;

import java.io.IOException;
import java.io.Writer;

import model.SessionEvent;

public final class DataEncoder {
    public void encode(Object event, Writer writer) throws IOException {
        if (!(event instanceof SessionEvent)) {
            throw new IOException("Cannot encode " + (event == null ? "null" : event.getClass().getName()));
        }
        SessionEvent e = (SessionEvent) event;
        writer.write("{\"timestamp\":" + e.timestamp + ",\"type\":");
        writeString(e.type, writer);
        writer.write(",\"content\":");
        writeString(e.content, writer);
        writer.write('}');
    }

    private static void writeString(String s, Writer writer) throws IOException {
        writer.write(s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
    }
}
