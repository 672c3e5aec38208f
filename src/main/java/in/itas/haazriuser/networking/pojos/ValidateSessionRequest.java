/*
 * Declares an empty class with no fields or methods.
 */
package in.itas.haazriuser.networking.pojos;

public class ValidateSessionRequest {
}
