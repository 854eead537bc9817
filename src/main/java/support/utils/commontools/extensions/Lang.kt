package support.utils.commontools.extensions

/**
 * 多语言切换
 */
enum class Lang(val langName:String) {
    /**繁体中文*/zh_hant("繁體中文"),
    /**葡萄牙语*/pt("Português"),
    /**英语*/en("English")
}
