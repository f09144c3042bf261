// Stands in for a bundled widget library's item listener (no member is called).
package widget;

public interface ItemListener {
}
