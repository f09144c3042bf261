// Stands in for the bundled media player's player id used in analytics.
package analytics;

public final class PlayerIdentity {
    public static final PlayerIdentity UNSET = new PlayerIdentity();
}
