/*
 * An empty class that declares no fields, methods or constants.
 */
package in.itas.haazriuser.networking;

public class ErrorConstants {
}
