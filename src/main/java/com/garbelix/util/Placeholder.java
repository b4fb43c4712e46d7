/*
 * Declares an empty public class with no fields or methods.
 */
package com.garbelix.util;

public class Placeholder {
}
