/*
 * An empty final class: it declares no fields, methods or constructors.
 */
package com.galdarel.zkyutils;

public final class EmptyHolder {
}
