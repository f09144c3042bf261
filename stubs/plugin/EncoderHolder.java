// Stands in for the bundled camera library's encoder: the callback its errors go to.
package plugin;

public class EncoderHolder {
    public Object callback;
}
