// Stand-in for the account SDK's AccountSdkPlatform: the social platforms a user can sign in with.
package com.meitu.library.account.bean;

public enum AccountSdkPlatform {
    FACEBOOK, WECHAT, SINA, QQ, GOOGLE
}
