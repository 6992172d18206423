package host;

/**
 * An activity that ends the session when a screen's error dialog is acknowledged: the OK of the
 * "Service is unavailable..." and "Auth-5201" dialogs logs the user out to sign-in. The first commit
 * called this one action onLogout, onLogoutRequested, onDialogDismissed, onErrorDismissed,
 * onAcknowledged, finishDeposit and closeDeposit, and imported the interface as host.DepositHost,
 * deposit.DepositHost and app.deposit.DepositHost.
 */
public interface DepositHost {

	/**
	 * Logs out: opens sign-in with "Logout"=true and finishes this screen.
	 */
	void onLogoutRequested();
}
