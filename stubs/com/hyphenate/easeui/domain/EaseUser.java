/*
 * Stand-in for the EaseUI kit's EaseUser: a chat user with nick, avatar and index letter; the
 * nick falls back to the username.
 */
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String nick;
    private String avatar;
    private String initialLetter;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick != null ? nick : username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }
}
