package com.raltavo.escmobile;

public final class BuildConfig {
   public static final String APPLICATION_ID = "com.raltavo.escmobile";
   public static final String APP_VERSION = "3.5.8";
   public static final String BUILD_TYPE = "release";
   public static final Integer BUILD_ID = null;
   public static final boolean DEBUG = false;
   public static final int VERSION_CODE = 30508;
   public static final String VERSION_NAME = "3.5.8";
   public static final String VERSION_INFO = "Version %s";
   public static final String ENDPOINT = "https://apps.company.example/NativeMobileService/";
   public static final String DEMO_USER = "demo_user";
   public static final String DEMO_PASSWORD = "DEMO_PASSWORD_PLACEHOLDER";
   public static final String FULL_ESC_WEBSITE_URL = "https://web.company.example?fromMobile=true";
   public static final String LEGAL_ENDPOINT = "http://www.company.example/service-technology/mobile/legalnotice.html";
   public static final String SET_UHC_AUTH_TOKEN_ENDPOINT = "https://www.myuhc.com/member/preSsoRelying.do?deeplink=IDCARD";
   public static final String GET_UHC_AUTH_TOKEN_ENDPOINT = "https://federate.myuhc.com/myuhc/sp/ACS.saml2";
   public static final String GET_UHC_ID_CARD_IMAGES_ENDPOINT = "https://www.myuhc.com/member/mobIdCardAction.do?side=";
   public static final String EMAIL_UHC_CARD_ENDPOINT = "https://www.myuhc.com/member/mobEmailIdCardTerms.do?action=terms";
   public static final String GONE_FISHING_ENDPOINT = "http://down.company.example/";
}
