/*
 * Gives a contact name its index letter and sorts contacts by that letter, with "#" after every
 * letter and names ordered within each letter.
 */
package com.daldedex.hospital.utils;

import com.daldedex.hospital.entities.Contact;
import com.daldedex.hospital.ui.chat.ui.PickAtUserActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 联系人按首字母排序, A-Z 在前, # 在最后
 */
public class ContactSorter {

    public static String getIndexLetter(String name) {
        return PickAtUserActivity.getInitialLetter(name);
    }

    public static void sortContacts(ArrayList<Contact> contacts) {
        Collections.sort(contacts, new Comparator<Contact>() {
            @Override
            public int compare(Contact lhs, Contact rhs) {
                // Both index and name must be non-null here. Within one letter, names compare by
                // String.compareTo, which orders by character code. Indexes B, #, A come out as A,
                // B, #.
                if (lhs.getIndex().equals(rhs.getIndex())) {
                    return lhs.getName().compareTo(rhs.getName());
                }
                if ("#".equals(lhs.getIndex())) {
                    return 1;
                } else if ("#".equals(rhs.getIndex())) {
                    return -1;
                }
                return lhs.getIndex().compareTo(rhs.getIndex());
            }
        });
    }
}
