/*
 * Pairs an id string with an address string in public fields.
 */
package com.talmerex.live_session.model;

public class CreateLiveChatBaseInfo {
    public String id;
    public String address;
}
