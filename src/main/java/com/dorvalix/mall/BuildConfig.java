package com.dorvalix.mall;

public final class BuildConfig {
	// 是不是调试版本
	public static final boolean DEBUG = false;
	// BuildConfig引用类的appId
	public static final String APPLICATION_ID = "com.example.mall";
	// 构建类型
	public static final String BUILD_TYPE = "release";
	public static final int VERSION_CODE = 109;
	public static final String VERSION_NAME = "1.0.9";
	public static final String DCLOUDUnionId = "YOUR_DCLOUD_UNION_ID";
	public static final String UTSEasyCom = "[{\"class\":\"uts.sdk.modules.DCloudUniActionSheet.UniActionSheetExtApiPagesRegister\",\"method\":\"register\"},{\"class\":\"uts.sdk.modules.DCloudUniModal.UniModalExtApiPagesRegister\",\"method\":\"register\"},{\"type\":\"customElement\",\"name\":\"rich-text\",\"class\":\"uts.sdk.modules.DCloudUniRichText.UniRichTextElementRegister\",\"method\":\"register\"}]";
	public static final String UTSRegisterProviders = "[{\"name\":\"system\",\"service\":\"location\",\"class\":\"uts.sdk.modules.DCloudUniLocationSystem.UniLocationSystemProviderImpl\"}]";
}
