// Play services tasks OnCanceledListener.
package d4;

public interface b_2 {
    void l();
}
