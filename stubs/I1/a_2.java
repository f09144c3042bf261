// Stands in for the plugin embedding's activity listener (obfuscated name).
package I1;

public class a_2 {
}
