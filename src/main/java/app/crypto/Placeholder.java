/*
 * Declares an empty final class with no fields or methods.
 */
package app.crypto;

public final class Placeholder {
}
