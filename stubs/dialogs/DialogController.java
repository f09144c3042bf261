// Stand-in for a dialog's controller.
package dialogs;

public class DialogController {
}
