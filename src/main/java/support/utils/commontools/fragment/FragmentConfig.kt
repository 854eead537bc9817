package support.utils.commontools.fragment

/**
 * Read once per fragment through getFragmentConfig; changes made after the first read are not
 * seen.
 */
class FragmentConfig {
    var lazyLoading = false
    var title: String? = null
}
