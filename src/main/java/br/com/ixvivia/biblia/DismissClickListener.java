/*
 * Dialog button handler whose onClick does nothing, so pressing that button just closes the
 * dialog.
 */
package br.com.ixvivia.biblia;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
