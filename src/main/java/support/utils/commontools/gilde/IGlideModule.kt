package support.utils.commontools.gilde

import com.bumptech.glide.module.AppGlideModule

/**
 * Extends AppGlideModule without overriding anything, so all behaviour comes from the base class.
 */
class IGlideModule : AppGlideModule() {

}
