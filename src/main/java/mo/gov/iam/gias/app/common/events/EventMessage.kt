/*
 * Pairs an EventCode with an optional payload of any type; both fields stay mutable.
 */
package mo.gov.iam.gias.app.common.events

class EventMessage<T>(
    var code: EventCode,
    var data: T? = null) {

}
