/*
 * Holds an AccessToken together with a Profile as one Serializable value.
 */
package mo.gov.fdct.app.funds.auth.data

import java.io.Serializable

data class AuthInfo(
    var accessToken : AccessToken,
    var profile     : Profile
    ) : Serializable
