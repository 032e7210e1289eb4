package com.lordarex.mibook;

/**
 * 应用构建信息。
 */
public final class AppBuildInfo {

    /**
     * 是否为Debug编译类型。
     */
    public static final boolean DEBUG = false;

    /**
     * 应用安装名称。
     */
    public static final String PACKAGE_NAME = "com.lordarex.ttbookhd";

    /**
     * 编译类型。
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 产品风味。
     */
    public static final String FLAVOR = "HD";

    /**
     * 应用版本号。
     */
    public static final int VERSION_CODE = 97;

    /**
     * 应用版本名称。
     */
    public static final String VERSION_NAME = "3.9.3";

    /**
     * 配置联想提供者名称。
     */
    public static final String SUGGESTION_PROVIDER = PACKAGE_NAME + ".application.KeywordsSuggestionProvider";
}
