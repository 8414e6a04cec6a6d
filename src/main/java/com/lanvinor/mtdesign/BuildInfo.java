/*
 * Fixed build settings; DEBUG_ENABLED false turns off logging, StrictMode and library debug modes
 * through AppInitializer.
 */
package com.lanvinor.mtdesign;

public final class BuildInfo {

	public static final String PACKAGE_NAME = "com.lanvinor.mtdesign";
	public static final String BUILD_TYPE = "release";
	public static final String CHANNEL = "yingyongbao";
	public static final boolean DEBUG_ENABLED = false;
	public static final int VERSION_CODE = 13;
	public static final String VERSION_NAME = "2.1.1";
}
