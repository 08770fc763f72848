/*
 * Has no fields or methods; only its type carries meaning.
 */
package com.zendera.rili.event;

public class DoBusinessEvent {
}
