// Stands in for the bundled DASH library's xs:dateTime response parser (handed to a UTC timing load).
package subtitles;

public class DateTimeParser {
}
