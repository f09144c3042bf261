// Stands in for the bundled media library's subtitle parser output options.
package subtitles;

public class ParseOptions {
}
