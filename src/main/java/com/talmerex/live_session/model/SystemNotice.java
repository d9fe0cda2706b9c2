/*
 * Notice subclass that adds no fields or behaviour to BaseNotice.
 */
package com.talmerex.live_session.model;

public class SystemNotice extends BaseNotice {
}
