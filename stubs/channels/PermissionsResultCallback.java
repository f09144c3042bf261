// Flutter plugin registry's permission-result listener: true when it handled the result.
package channels;

public interface PermissionsResultCallback {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
