/*
 * Declares an empty class with no fields or methods.
 */
package in.itas.haazriuser.utils;

public class FileUtils {
}
