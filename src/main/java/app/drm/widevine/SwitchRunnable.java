/*
 * Runnable that invokes its wrapped task once. Every kind value takes the same path, so kind has
 * no effect on behaviour.
 */
package app.drm.widevine;

public final class SwitchRunnable implements Runnable {
  public final int kind;
  public final kotlin.jvm.functions.Function0 task;

  public SwitchRunnable(kotlin.jvm.functions.Function0 task, int kind) {
    this.kind = kind;
    this.task = task;
  }

  @Override
  public final void run() {
    // All four branches make the same single call and return, so any int is an acceptable kind.
    switch (this.kind) {
      case 0:
        {
          this.task.invoke();
          return;
        }
      case 1:
        {
          this.task.invoke();
          return;
        }
      case 2:
        {
          this.task.invoke();
          return;
        }
      default:
        {
          this.task.invoke();
          return;
        }
    }
  }
}
