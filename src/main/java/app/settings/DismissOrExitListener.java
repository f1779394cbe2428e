/*
 * Dialog button handler that either closes the dialog, for action 0, or ends the whole process,
 * for any other action value.
 */
package app.settings;

import android.content.DialogInterface;

public final class DismissOrExitListener implements DialogInterface.OnClickListener {

    public final int action;

    public DismissOrExitListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (action) {
            case 0: {
                dialogInterface.dismiss();
                return;
            }
            default: {
                // Status 0 reports a normal exit.
                System.exit(0);
                return;
            }
        }
    }
}
