// Stand-in for the Flutter embedding's activity binding (handed in by the host).
package embedding;

public interface ActivityBinding {
}
