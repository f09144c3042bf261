// Flutter BinaryMessenger as the camera plugin's APIs name it: the same messenger as L6.f_2.
package channels;

public interface MessengerLink extends L6.f_2 {
}
