// Flutter binary messenger under the camera plugin's name: the engine messenger (L6.f_2).
package channel;

public interface Messenger extends L6.f_2 {
}
