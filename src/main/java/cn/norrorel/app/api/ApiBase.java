/*
 * Holds the login flag and the username shared by the API classes and leaves login to subclasses.
 * SchoolApi overrides isLoggedIn so that it reads its own sessionValid flag instead.
 */
package cn.norrorel.app.api;

import cn.norrorel.app.domain.model.ErrorCode;

/**
 * 教务系统API模块的基类
 */
public abstract class ApiBase {

    protected boolean loggedIn;

    private String username = null;

    public Boolean isLoggedIn() {
        return loggedIn;
    }

    public final void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getUsername() {
        return username;
    }

    // 登录
    public abstract ErrorCode login(String username, String password);
}
