// Play services tasks OnSuccessListener.
package d4;

public interface e_2 {
    void a(Object result);
}
