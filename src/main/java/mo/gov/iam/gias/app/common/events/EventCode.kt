/*
 * Lists the event kinds that EventMessage uses to tag its payload.
 */
package mo.gov.iam.gias.app.common.events

enum class EventCode {
    LOGIN,
    LOGOUT,
    TOKEN_INVALID,
    LOGOUT_ALL,
    RefreshUnit,
    REFRESH_NOTICE
}
