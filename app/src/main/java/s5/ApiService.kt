package s5

import com.symelix.code.data.AdConfig
import com.symelix.code.data.AppVersionInfo
import com.symelix.code.data.BaseResult
import com.symelix.code.data.Feedback
import com.symelix.code.data.OrderParams
import com.symelix.code.data.Product
import com.symelix.code.data.ProtocolInfo
import com.symelix.code.data.User
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's backend. Calls that act for the logged-in user (ad config VIP state, user info,
 * feedback, orders) are identified by the token header that ApiServiceProvider adds.
 */
interface ApiService {

    /**
     * Its JSON is what AdConfigCache parses once it is stored under "ad_config".
     */
    @GET("app/ad_config")
    suspend fun getAdConfig(): BaseResult<AdConfig>

    @GET("app/version")
    suspend fun getAppVersion(): BaseResult<AppVersionInfo>

    @GET("app/protocol")
    suspend fun getAppProtocol(): BaseResult<ProtocolInfo>

    /** Deletes the account of the token's user. */
    @FormUrlEncoded
    @POST("user/logoff")
    suspend fun logoff(@Field("token") accessToken: String): BaseResult<Boolean>

    /** Ends the session of the token. */
    @FormUrlEncoded
    @POST("user/logout")
    suspend fun logout(@Field("token") accessToken: String): BaseResult<Boolean>

    /** Code 1000 means the session is invalid. */
    @GET("user/info")
    suspend fun getUserInfo(): BaseResult<User>

    @FormUrlEncoded
    @POST("feedback/add")
    suspend fun feedback(@Field("content") content: String): BaseResult<Boolean>

    /** The user's feedback and its replies, oldest first. */
    @GET("feedback/list")
    suspend fun feedbackList(@Query("userId") userId: String): BaseResult<ArrayList<Feedback>>

    @GET("product")
    suspend fun getProduct(): BaseResult<Product>

    /**
     * Both values go as form fields; ProductViewModel passes its skuId as payType.
     */
    @FormUrlEncoded
    @POST("order/create")
    suspend fun createOrder(@Field("payType") payType: Int, @Field("productId") productId: Int): BaseResult<OrderParams>

    /** True once the order is paid. */
    @GET("order/pay_result")
    suspend fun queryPayResult(@Query("orderId") orderId: String): BaseResult<Boolean>
}
