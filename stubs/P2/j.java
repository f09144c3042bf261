// Stands in for the plugin embedding's pending call (obfuscated name).
package P2;

public class j {
}
