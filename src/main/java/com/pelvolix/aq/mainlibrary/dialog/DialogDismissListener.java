/*
 * Callback that NetWorkLoadingDialog invokes after its window is dismissed.
 */
package com.pelvolix.aq.mainlibrary.dialog;

public interface DialogDismissListener {

	void onDismiss();
}
