/*
 * Event pairing a user-info parameter name with its new content string.
 */
package com.example.onlinestudy.model.event;

public class ModifyUserInfoEvent {
    public String paramName;
    public String paramContent;
    public ModifyUserInfoEvent(String paramName,String paramContent){
        super();
        this.paramName=paramName;
        this.paramContent=paramContent;
    }
}
