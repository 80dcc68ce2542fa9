package app.permission;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.provider.FragmentProvider;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Requester is an entity providing access to the context,
 * can check if the given permission has been granted and
 * show a rationale message if needed.
 *
 * It is a base interface for any permission requester to
 * implement.
 *
 * [PermissionRequester.PermissionDispatcher] add default request functions.
 */
public interface PermissionRequester extends FragmentProvider {
    /**
     * Checks if the given permission is granted
     * [permission] permission value
     * @return true for granted permission, false otherwise
     */
    boolean isPermissionGranted(
            Permissions.Permission permission);

    /**
     * Shows a rationale message to the user.
     * [titleRes] rationale title resource
     * [messageRes] rationale message resource
     */
    void showRationale(
            int titleRes,
            int messageRes);

    /**
     * Map of pending requests
     */
    Map<Integer, PendingRequest> getPendingRequests();

    /**
     * Holds what a pending request needs once the result arrives: whether to show a rationale, its
     * title and message resources, and the action to run on grant.
     */
    final class PendingRequest {
        private final boolean withRationale;
        private final int titleRes;
        private final int messageRes;
        private final Function0<Unit> block;

        public PendingRequest(boolean withRationale, int titleRes, int messageRes, Function0<Unit> block) {
            this.withRationale = withRationale;
            this.titleRes = titleRes;
            this.messageRes = messageRes;
            this.block = block;
        }

        public final Function0<Unit> getBlock() {
            return block;
        }

        public final int getMessageRes() {
            return messageRes;
        }

        public final int getTitleRes() {
            return titleRes;
        }

        public final boolean getWithRationale() {
            return withRationale;
        }
    }

    /**
     * Permission dispatcher, handles requests for permission.
     */
    final class PermissionDispatcher {
        /**
         * Request a permission and shows a rationale message if needed. On granted request
         * the action performed by the [block] function.
         * [permission] the permission to be requested, the permission value is used for pending request lookup too
         * [title] permission rationale explanation message header
         * [message] permission rationale explanation message body
         * @param block function executed on granted permission
         */
        public static void requestWithRationale(
                PermissionRequester requester,
                Permissions.Permission permission,
                int title,
                int message,
                Function0<Unit> block) {

            performRequest(requester, permission, block, true, title, message);
        }

        /**
         * Request a permission and perform an action using [block] on granted request.
         * [permission] the permission to be requested, the permission value is used for pending request lookup too
         * @param block function executed on granted permission
         */
        public static void request(
                PermissionRequester requester,
                Permissions.Permission permission,
                Function0<Unit> block) {

            // Title and message 0 mark a request with no rationale.
            performRequest(requester, permission, block, false, 0, 0);
        }

        private static void performRequest(
                PermissionRequester requester,
                Permissions.Permission permission,
                Function0<Unit> block,
                boolean withRationale,
                int title,
                int message) {
            // If already granted, the action runs at once and nothing is stored as pending.
            if (requester.isPermissionGranted(permission)) {
                block.invoke();
            } else {
                FragmentActivity fragment = requester.getFragment();
                // With no fragment activity there is nowhere to send the request, so nothing is
                // stored and the action never runs.
                if (fragment != null) {
                    // Keyed by permission code, so a second request for the same permission before
                    // its result replaces the earlier pending action.
                    requester.getPendingRequests().put(
                            permission.getCode(),
                            new PendingRequest(withRationale, title, message, block));

                    ActivityCompat.requestPermissions(
                            fragment,
                            permission.getPermissions(),
                            permission.getCode());
                }
            }
        }

        /**
         * Handles permission request result. If permission has been granted executes
         * pending action, otherwise shows a rationale for permission request.
         * [requestCode] permission code
         * [permissions] permission array
         * [grantResults] result code for each of the requested permissions
         */
        public static boolean onRequestPermissionsResult(
                PermissionRequester requester,
                int requestCode,
                String[] permissions,
                int[] grantResults) {

            // Only results whose request code has a pending entry are handled; any other code
            // returns false so the caller can pass it on.
            if (requester.getPendingRequests().keySet().contains(requestCode)) {
                //
                // We have pending request for the current permission request,
                // do not handle it if we have not found a pending request.
                //
                final PendingRequest pending = requester.getPendingRequests().get(requestCode);
                if (pending == null) {
                    return false;
                } else {
                    // Only the first grant result is checked, so a multi-permission request such
                    // as external storage counts as granted when its first permission is granted.
                    // An empty permissions array, as when the request is interrupted, is treated
                    // as a denial.
                    if (permissions.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //
                        // The permission is granted now,
                        // lets perform the action associated with it.
                        //
                        pending.getBlock().invoke();
                        // The entry is removed only after a grant. On denial it stays in the map,
                        // so a later result with the same code can still run the action.
                        requester.getPendingRequests().remove(requestCode);
                    } else if (pending.getWithRationale() && pending.getMessageRes() != 0) {
                        //
                        // We have failed to get a permission,
                        // but we have a message for a rationale for that permission.
                        //
                        requester.showRationale(pending.getTitleRes(), pending.getMessageRes());
                    }
                }
                // Returns true for a known code even when nothing ran, meaning the result was
                // consumed.
                return true;
            }
            return false;
        }

        /**
         * Whether the permission is granted.
         * [permission] permission value, permission code is not used here
         * @return true if the permission has been granted, false otherwise
         */
        public static boolean hasPermission(
                PermissionRequester requester,
                Permissions.Permission permission) {

            FragmentActivity fragment = requester.getFragment();
            if (fragment != null) {
                // Checks only the first permission of the group; for external storage the write
                // permission is not consulted.
                return ContextCompat.checkSelfPermission(
                        fragment,
                        permission.getPermissions()[0]) == PackageManager.PERMISSION_GRANTED;
            }
            return false;
        }
    }
}
