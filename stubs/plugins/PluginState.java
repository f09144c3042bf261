// Stand-in for the engine's shared plugin state.
package plugins;

public class PluginState {
}
