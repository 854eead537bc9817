package mo.gov.fdct.app.funds.api.data

import java.io.Serializable

/**
 * @Description 空数据结构
 */
class EmptyData : Serializable {
}
