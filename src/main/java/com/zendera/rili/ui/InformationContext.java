/*
 * Declares an empty class with no fields or methods.
 */
package com.zendera.rili.ui;

public class InformationContext {
}
