package unnamed;

import java.io.Serializable;

/**
 * One attendance check saved offline. Rows of log.sqlite hold it serialized and encrypted, so the
 * serialVersionUID stays fixed.
 */
public class LogEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String lno;
    private final String sno;
    private final String cno;
    private final long timestamp;

    public LogEntry(String lno, String sno, String cno, long timestamp) {
        this.lno = lno;
        this.sno = sno;
        this.cno = cno;
        this.timestamp = timestamp;
    }

    public String getLno() {
        return lno;
    }

    public String getSno() {
        return sno;
    }

    public String getCno() {
        return cno;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
