/*
 * Holds a name, branch and ID card string, each possibly null.
 */
package `in`.itas.haazriuser.data

data class IdCardData(val name: String?, val branch: String?, val idCardStr: String?)
