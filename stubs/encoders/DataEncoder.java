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
        if (s == null) {
            writer.write("null");
            return;
        }
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '\\' || c == '"') b.append('\\').append(c);
            else if (c == '\n') b.append("\\n");
            else if (c == '\r') b.append("\\r");
            else if (c == '\t') b.append("\\t");
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        writer.write(b.append('"').toString());
    }
}
