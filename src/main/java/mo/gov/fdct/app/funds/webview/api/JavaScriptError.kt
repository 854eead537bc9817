package mo.gov.fdct.app.funds.webview.api

/**
 * The value strings are the text sent back to the page, so CLIENT_ERROR and SERVICE_ERROR share
 * one message and cannot be told apart by value alone.
 */
@Suppress("MemberVisibilityCanPrivate")

enum class JavaScriptError(val value: String) {
    // 失敗
    FAILURE("Failure"),
    // 取消
    CANCEL("Cancel"),
    // 返回結果為空
    EMPTY_RESULT("Empty Result"),
    // Activity不存在
    ACTIVITY_NOT_FOUND("Activity doesn't exist."),
    // 無法調用接口
    METHOD_NOT_FOUND("無法調用接口"),
    // 參數錯誤
    INVALID_PARAMETER("參數錯誤"),
    // 無法獲取數據
    UNEXPECTED_RESULT("無法獲取數據"),
    // 未登入
    NOT_AUTHENTICATED("未登入"),
    // 登入已失效
    ACCESS_DENIED("登入已失效"),
    // 客戶端程序錯誤
    CLIENT_ERROR("無法調用服務"),
    // 服務程序錯誤
    SERVICE_ERROR("無法調用服務"),
    // 拒絕权限申请
    PERMISSION_DENIED("拒絕權限申請"),
    // 网络错误
    NETWORK_ERROR("網絡錯誤"),
    // 未知错误
    UNKNOWN_ERROR("未知错误")
}
