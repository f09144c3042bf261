// Stands in for the bundled DASH library's ISO 8601 time response parser (handed to a UTC timing load).
package dash;

public class IsoTimeParser {
}
