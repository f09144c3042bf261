// Stand-in for the camera plugin's LiveData type message (pigeon data class).
package instances;

public class TypeData {
    public int type;
}
