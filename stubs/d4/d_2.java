// Play services tasks OnFailureListener.
package d4;

public interface d_2 {
    void w(Exception exception);
}
