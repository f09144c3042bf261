// Flutter BinaryMessenger as the engine's own channels name it: the same messenger as L6.f_2.
package messenger;

public interface EngineMessenger extends L6.f_2 {
}
