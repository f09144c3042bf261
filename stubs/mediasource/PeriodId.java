// Stands in for the bundled media library's media period id.
package mediasource;

public class PeriodId {
}
