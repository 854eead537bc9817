/*
 * Declares RSS feed fetches whose relative paths resolve against the Retrofit instance's base URL.
 * Each response is parsed into an Rss object by that instance's converter. lang fills the first
 * path segment.
 */
package mo.gov.fdct.app.funds.api.api

import io.reactivex.rxjava3.core.Observable

import mo.gov.fdct.app.funds.funds.data.Rss

import retrofit2.http.GET
import retrofit2.http.Path

/**
 * @Description RSS 数据接口
 */
interface FdctXmlApi {

    /**
     * This is the full information feed, while getInformationData reads the first-page variant of
     * the same feed.
     */
    @GET("/rss/{lang}/information.rss")
    fun getInformationAllData(
        @Path("lang") lang: String
    ): Observable<Rss>

    @GET("/rss/{lang}/informationFirstPage.rss")
    fun getInformationData(
        @Path("lang") lang: String
    ): Observable<Rss>

    @GET("/rss/{lang}/notice.rss")
    fun getNoticeAllData(
        @Path("lang") lang: String
    ): Observable<Rss>

    @GET("/rss/{lang}/noticeFirstPage.rss")
    fun getNoticeData(
        @Path("lang") lang: String
    ): Observable<Rss>

    /**
     * getWalkingData reads walkingImg.rss rather than a first-page feed.
     */
    @GET("/rss/{lang}/walking.rss")
    fun getWalkingAllData(
        @Path("lang") lang: String
    ): Observable<Rss>

    @GET("/rss/{lang}/walkingImg.rss")
    fun getWalkingData(
        @Path("lang") lang: String
    ): Observable<Rss>

    /**
     * The full fund feed is the yearly file, while getFundData reads fundData.rss.
     */
    @GET("/rss/{lang}/fund_information_year.rss")
    fun getFundAllData(
        @Path("lang") lang: String
    ): Observable<Rss>

    @GET("/rss/{lang}/fundData.rss")
    fun getFundData(
        @Path("lang") lang: String
    ): Observable<Rss>

}
