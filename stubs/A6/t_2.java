// Stands in for the plugin embedding's activity result handler (obfuscated name).
package A6;

public class t_2 {
}
