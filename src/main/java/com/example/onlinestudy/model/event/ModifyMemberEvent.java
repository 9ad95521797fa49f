/*
 * Event carrying a single modify flag for subscribers to read.
 */
package com.example.onlinestudy.model.event;

public class ModifyMemberEvent {
    public boolean modify;

    public ModifyMemberEvent(boolean modify) {
        this.modify = modify;
    }
}
