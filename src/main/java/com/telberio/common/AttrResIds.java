/*
 * Declares an empty final class with no members or behavior.
 */
package com.telberio.common;

public final class AttrResIds {}
