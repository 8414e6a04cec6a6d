package com.lanvinor.mtdesign;

public final class PermissionNames {

    public static final class JPushPermissions {

        /**
         * Resolves to "com.lanvinor.mtdesign.permission.JPUSH_MESSAGE". Changing PACKAGE_NAME changes
         * it.
         */
        public static final String JPUSH_MESSAGE_PERMISSION = BuildInfo.PACKAGE_NAME + ".permission.JPUSH_MESSAGE";
    }
}
