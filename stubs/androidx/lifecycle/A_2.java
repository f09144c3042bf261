// Stand-in for the bundled LiveData as the camera plugin hands it to Dart (obfuscated androidx.lifecycle.A_2).
package androidx.lifecycle;

public class A_2 extends LiveData {
}
