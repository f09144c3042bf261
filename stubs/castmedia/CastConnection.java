// Stand-in for the Cast SDK's connection whose remote calls report back through a callback stub.
package castmedia;

public class CastConnection {
}
