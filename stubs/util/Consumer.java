// Library consumer under a second name: the same as function.Consumer.
package util;

public interface Consumer extends function.Consumer {
}
