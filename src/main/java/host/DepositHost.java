package host;

/**
 * An activity that ends the session when a screen's error dialog is acknowledged: the OK of the
 * "Service is unavailable..." and "Auth-5201" dialogs logs the user out to sign-in. The signed-in
 * screens implement it, and their fragments and dialogs call it on the activity that holds them.
 */
public interface DepositHost {

	/**
	 * Logs out: opens sign-in with "Logout"=true and finishes this screen.
	 */
	void onLogoutRequested();
}
