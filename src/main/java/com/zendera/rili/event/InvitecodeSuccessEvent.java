/*
 * Has no members; its type alone is the signal.
 */
package com.zendera.rili.event;

public class InvitecodeSuccessEvent {
}
