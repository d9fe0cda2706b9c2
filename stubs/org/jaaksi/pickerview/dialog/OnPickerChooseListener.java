// Stands in for org.jaaksi.pickerview.dialog.OnPickerChooseListener: told of a picker dialog's confirm (true lets it close) and cancel.
package org.jaaksi.pickerview.dialog;

public interface OnPickerChooseListener {

    boolean onConfirm();

    void onCancel();
}
