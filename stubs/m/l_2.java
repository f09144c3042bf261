// appcompat MenuBuilder: the menu handed to the callbacks.
package m;

public class l_2 {
}
