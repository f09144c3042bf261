/*
 * Holds a clock and per-priority delay bounds and turns them into a retry delay. computeDelay
 * reads the clock once per call, and equals, hashCode and toString all use both fields.
 */
package app.scheduling;

import java.util.HashMap;

import time.Clock;

import transport.Priority;

public final class SchedulerConfig {
    public final Clock clock;
    public final HashMap<Priority, DelayBounds> values;


    public SchedulerConfig(Clock clock, HashMap<Priority, DelayBounds> values) {
        this.clock = clock;
        this.values = values;
    }
    
    
    /**
     * Every priority passed in needs an entry in values, or bounds is null and reading delta
     * throws. With delta 1000, attempt 1 takes the log of zero, so the factor drops to 1 and the
     * raw delay is 1000. Attempt 2 gives a factor of 4/3, so 3 × 1000 × 4/3 = 4000. That value is
     * then raised to the time left until timestamp and capped at maxDelay.
     */
    public final long computeDelay(Priority priority, long timestamp, int attempt) {
        long delay = timestamp - clock.getTime();
        DelayBounds bounds = values.get(priority);
        long delta = bounds.delta;
        // Grows by powers of three per attempt, kept between the remaining time and the maximum delay.
        double max = Math.max(1.0d, Math.log(1000.0d * 10.0d) / Math.log((attempt - 1) * (delta > 1 ? delta : 2)));
        long maxDelay = bounds.maxDelay;
        return Math.min(Math.max((long) (Math.pow(3.0d, attempt - 1) * delta * max), delay), maxDelay);
    }


    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig other = (SchedulerConfig) obj;
            Clock otherClock = other.clock;
            if (!clock.equals(otherClock) || !values.equals(other.values)) {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (clock.hashCode() ^ 1000003) * 1000003 ^ values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + clock + ", values=" + values + "}";
    }
}
