/*
 * Declares an empty public class with no fields or methods.
 */
package in.itas.haazriuser;

public class ImageUrlUtils {
}
