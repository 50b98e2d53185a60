/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.elrania.android.net.api;

public final class API$$ExternalSyntheticBackport0 {
}
