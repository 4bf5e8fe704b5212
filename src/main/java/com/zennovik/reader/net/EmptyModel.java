/*
 * Declares an empty class with no fields or methods.
 */
package com.zennovik.reader.net;

public class EmptyModel {}
