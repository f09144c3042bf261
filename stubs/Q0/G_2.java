// androidx.fragment menu provider of a FragmentManager: a is the manager (p: item selected, t: prepare menu).
package Q0;

public class G_2 {
    public final Menu a;

    public G_2(Menu manager) {
        this.a = manager;
    }

    public interface Menu {
        boolean p();

        void t();
    }
}
