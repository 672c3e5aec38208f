/*
 * Declares five constants with no fields or methods of their own.
 */
package `in`.itas.haazriuser.nonproguard

enum class EntitlementTypes{

    MULT,ZOOM,WEB,DYN,RN

}
