// Stand-in for an engine slot that holds one handler.
package adapters;

public class HandlerSlot {
    public Object handler;
}
