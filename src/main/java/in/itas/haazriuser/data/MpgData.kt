/*
 * Holds region, branch, coordName, inchEmail and inchUID, all nullable strings.
 */
package `in`.itas.haazriuser.data

data class MpgData(
    val region: String?,
    val branch: String?,
    val coordName: String?,
    val inchEmail: String?,
    val inchUID: String?
)
