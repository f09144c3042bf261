// Stands in for a Flutter embedding editing interface (no member is called).
package io.flutter.plugin.editing;

public interface a_2 {
}
