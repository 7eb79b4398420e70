/*
 * Chat user entry whose username is lower-cased before it is passed to the EaseUser base.
 */
package com.daldedex.hospital.ui.chat.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    
    public RobotUser(String username){
        super(username.toLowerCase());
    }

}
