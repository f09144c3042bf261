/*
 * Two modes, each carrying a fixed integer: STANDARD is 0 and GAMES is 1.
 */
package app.core;

public enum ModeType {
  STANDARD(0),
  GAMES(1);

  public final int value;

  ModeType(int value) {
    this.value = value;
  }
}
