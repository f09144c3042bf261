// androidx.activity.result ActivityResultCallback.
package e;

public interface b_2 {
    void i(Object result);
}
