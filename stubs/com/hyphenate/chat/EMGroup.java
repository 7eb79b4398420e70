/*
 * Stand-in for the Hyphenate chat SDK's EMGroup: a chat group with its members; nobody here is
 * made an admin.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    final List<String> members = new ArrayList<String>();
    private final List<String> adminList = new ArrayList<String>();

    public List<String> getAdminList() {
        return new ArrayList<String>(adminList);
    }
}
