// Stand-in for the engine host that a handler slot hands values to (the host program is not rebuilt).
package plugins;

public interface PluginHost extends functions.Mapper {
}
