// Pigeon Flutter-API result callback; kind 11 keeps the last outcome (x: null on success, else the error).
package Q6;

public class o_2 {
    public Object x;

    public o_2(int kind) {
    }

    public void a(Object outcome) {
        x = outcome;
    }
}
