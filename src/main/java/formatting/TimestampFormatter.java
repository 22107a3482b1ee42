package formatting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimestampFormatter {

    /** The time stamp that names output files, for example "20260801_143005". */
    public static String format(long ms) {
        // Locale.US keeps ASCII digits. A new format is made per call, since SimpleDateFormat
        // isn't thread-safe.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(ms));
    }
}
