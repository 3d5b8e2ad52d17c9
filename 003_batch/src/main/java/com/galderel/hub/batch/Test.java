/*
 * Declares an empty public class with no fields or methods.
 */
package com.galderel.hub.batch;

public class Test {
}
