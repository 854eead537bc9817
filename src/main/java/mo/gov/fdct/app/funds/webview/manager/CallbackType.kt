/*
 * Declares CallbackType as an enum that has no constants.
 */
package mo.gov.fdct.app.funds.webview.manager

enum class CallbackType
