// Stand-in for the engine's multi-role handler; kind 25 hands a value to the host kept by its handler object.
package handlers;

import functions.Mapper;

public class DelegateHandler implements Mapper {
    public final int kind;
    public final Object target;

    public DelegateHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object value) {
        return ((Mapper) ((plugin.bridge.ChannelHandler) target).owner).apply(value);
    }
}
