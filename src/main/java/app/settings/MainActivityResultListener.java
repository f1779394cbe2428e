/*
 * Result callback for the main screen: mode 0 calls refreshStatus on every result and ignores its
 * value, while other modes read the result as a Boolean and call refreshStatus only when it is
 * true.
 */
package app.settings;

import androidx.activity.result.ActivityResultCallback;

import com.renvovel.opennavbar.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivityResultListener implements ActivityResultCallback {
	// 0: overlay permission screen returned, otherwise: notification permission result
	public final int mode;
	public final MainActivity owner;

	public MainActivityResultListener(MainActivity mainActivity, int mode) {
		this.mode = mode;
		this.owner = mainActivity;
	}

	@Override
	public final void onActivityResult(Object result) {
		switch (this.mode) {
			case 0:
				Intrinsics.checkNotNullParameter(this.owner, "this$0");
				this.owner.refreshStatus();
				break;
			default:
				Boolean granted = (Boolean) result;
				Intrinsics.checkNotNullParameter(this.owner, "this$0");
				// A null result throws here rather than being read as denied.
				Intrinsics.checkNotNull(granted);
				if (granted.booleanValue()) {
					this.owner.refreshStatus();
				}
				break;
		}
	}
}
