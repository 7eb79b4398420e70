/*
 * Stand-in for the Hyphenate chat SDK's EMGroupManager: the chat groups live in this process.
 * A group id the backend handed out is taken as an existing public group, so joining it works;
 * joining twice reports GROUP_ALREADY_JOINED.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new HashMap<String, EMGroup>();

    synchronized void clear() {
        groups.clear();
    }

    /** Groups are kept in memory: nothing to load. */
    public void loadAllGroups() {
    }

    public synchronized List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String me = requireUser();
        List<EMGroup> joined = new ArrayList<EMGroup>();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(me)) {
                joined.add(group);
            }
        }
        return joined;
    }

    public synchronized void joinGroup(String groupId) throws HyphenateException {
        String me = requireUser();
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup();
            groups.put(groupId, group);
        }
        if (group.members.contains(me)) {
            throw new HyphenateException(EMError.GROUP_ALREADY_JOINED, "already joined group " + groupId);
        }
        group.members.add(me);
    }

    /** The group if the signed-in user is in it, else null. */
    public synchronized EMGroup getGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        return group != null && group.members.contains(EMClient.getInstance().getCurrentUser()) ? group : null;
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "no group " + groupId);
        }
        return group;
    }

    /** Members from the start of the list; the cursor is "" for the first page. */
    public synchronized List<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        // The cursor is ignored, so every call gives the same first pageSize members; the SDK goes
        // on from the cursor and returns the next cursor with each page.
        List<String> members = getGroupFromServer(groupId).members;
        return new ArrayList<String>(members.subList(0, Math.min(pageSize, members.size())));
    }

    synchronized List<String> members(String groupId) {
        EMGroup group = groups.get(groupId);
        return group == null ? new ArrayList<String>() : new ArrayList<String>(group.members);
    }

    private String requireUser() throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return me;
    }
}
