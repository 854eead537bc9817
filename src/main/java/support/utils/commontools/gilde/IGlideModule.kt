package support.utils.commontools.gilde

import g0.a_2

/**
 * Extends a_2 without overriding anything, so all behaviour comes from the base class.
 */
class IGlideModule : a_2() {

}
