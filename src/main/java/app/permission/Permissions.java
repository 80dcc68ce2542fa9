package app.permission;

import android.Manifest;

/**
 * Permission is an entity connecting permission context
 * with the permission codes.
 *
 * It is used to associate pending actions with the given
 * permission.
 */
public final class Permissions {
    public static final Permissions instance = new Permissions();

    private static final String[] externalStoragePermissions = new String[] {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE };

    private static final String[] cameraPermissions = new String[] {
        Manifest.permission.CAMERA };

    /**
     * Permission definitions.
     * [code] unique identifier of the request
     * [permissions] a list of permissions associated with the [code]
     */
    public enum Permission {
        /**
         * Codes double as request codes for requestPermissions and as pending-map keys, so each
         * must be unique. The arrays come from static fields declared above the enum, so they are
         * already set when these constants are built.
         */
        EXTERNAL_STORAGE(1, getExternalStoragePermissions(instance)),
        CAMERA(2, getCameraPermissions(instance));

        private final int code;
        private final String[] permissions;

        Permission(int code, String[] permissions) {
            this.code = code;
            this.permissions = permissions;
        }

        /**
         * Returns the shared array itself, so a caller that changes it changes it for every later
         * request.
         */
        public final String[] getPermissions() {
            return permissions;
        }

        public final int getCode() {
            return code;
        }
    }

    /**
     * The Permission constants under the other names callers use.
     */
    public static final class Type {
        public static final Permission EXTERNAL_STORAGE = Permission.EXTERNAL_STORAGE;
        public static final Permission CAMERA = Permission.CAMERA;

        private Type() {
        }
    }

    public static final class PermissionType {
        public static final Permission EXTERNAL_STORAGE = Permission.EXTERNAL_STORAGE;
        public static final Permission CAMERA = Permission.CAMERA;

        private PermissionType() {
        }
    }

    private Permissions() {
    }

    public static final String[] getCameraPermissions(Permissions $this) {
        return cameraPermissions;
    }

    public static final String[] getExternalStoragePermissions(Permissions $this) {
        return externalStoragePermissions;
    }
}
