/*
 * Holds the feature entries taken from a user entitlement response.
 */
package `in`.itas.haazriuser.data

import `in`.itas.haazriuser.networking.pojos.UserEntitlementResponse

data class FeaturesData(val features: List<UserEntitlementResponse.Feature>)
