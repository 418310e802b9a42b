/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps one relative path to
 * one request and returns an RxJava Observable of ResultBean, whose generic argument is the
 * payload type, such as a ListBean page of GoodsBean or a single UserBean. The path prefixes split
 * the calls among the web-api, cyt-account, cyt-point, cyt-goods and cyt-order services. GET
 * methods pass their arguments through @Query, @QueryMap or @Path. POST methods send either a
 * typed parameter object or a prebuilt RequestBody through @Body, and upload sends a multipart
 * form. The return types fit RxSubscribe, which observes ResultBean values and splits them into
 * success and failure.
 */
package com.ixvalio.cyt.net;

import com.ixvalio.cyt.bean.AdListBean;
import com.ixvalio.cyt.bean.AddressBean;
import com.ixvalio.cyt.bean.AuthBean;
import com.ixvalio.cyt.bean.CardListData;
import com.ixvalio.cyt.bean.CategoryBean;
import com.ixvalio.cyt.bean.CityBean;
import com.ixvalio.cyt.bean.ConfigBean;
import com.ixvalio.cyt.bean.CountBean;
import com.ixvalio.cyt.bean.FeaturesBean;
import com.ixvalio.cyt.bean.GiftBean;
import com.ixvalio.cyt.bean.GoodsBean;
import com.ixvalio.cyt.bean.GoodsCartData;
import com.ixvalio.cyt.bean.GoodsCollectBean;
import com.ixvalio.cyt.bean.HistoryListData;
import com.ixvalio.cyt.bean.ListBean;
import com.ixvalio.cyt.bean.MessageBean;
import com.ixvalio.cyt.bean.MessageCountBean;
import com.ixvalio.cyt.bean.OrderBean;
import com.ixvalio.cyt.bean.OrderDetailsBean;
import com.ixvalio.cyt.bean.PointBean;
import com.ixvalio.cyt.bean.ResultBean;
import com.ixvalio.cyt.bean.TaskBean;
import com.ixvalio.cyt.bean.UserBean;
import com.ixvalio.cyt.bean.param.LoginParam;
import com.ixvalio.cyt.bean.param.RegistParam;
import com.ixvalio.cyt.bean.param.part.BuildPatientParam;
import com.ixvalio.cyt.bean.param.part.CheckRecordParam;
import com.ixvalio.cyt.bean.param.part.CheckResultParam;
import com.ixvalio.cyt.bean.param.part.PartPatientInfoParam;
import com.ixvalio.cyt.bean.part.CheckRecordData;
import com.ixvalio.cyt.bean.part.HistoryRecordData;
import com.ixvalio.cyt.bean.part.PatientBuildData;
import com.ixvalio.cyt.bean.part.PatientManagerData;
import com.ixvalio.cyt.bean.part.RecordDetailData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    //上传图片
    @Multipart
    @POST("web-api/cp/api/common/upload")
    Observable<ResultBean<String>> upload(@PartMap() Map<String, RequestBody> file);

    //登录
    @POST("cyt-account/cp/api/account/login")
    Observable<ResultBean<UserBean>> login(@Body LoginParam loginParam);

    //注册
    @POST("cyt-account/cp/api/account/regist")
    Observable<ResultBean<UserBean>> regist(@Body RegistParam registParam);

    //重置
    @POST("cyt-account/cp/api/account/reset")
    Observable<ResultBean<String>> reset(@Body RegistParam registParam);


    //主页广告
    @GET("web-api/cp/api/ad/list")
    Observable<ResultBean<AdListBean>> getAd();

    //获取积分列表
    @GET("cyt-point/cp/api/pointrecord/list")
    Observable<ResultBean<ListBean<PointBean>>> getPointList(@Query("type") Integer type, @Query("page") int page, @Query("limit") int limit,@Query("ruleType") Integer ruleType);

    //获取积分详情
    @GET("cyt-point/cp/api/pointrecord/info")
    Observable<ResultBean<PointBean>> getPointDetails(@Query("id") long id);

    //获取消息列表
    @GET("cyt-account/cp/api/message/list")
    Observable<ResultBean<ListBean<MessageBean>>> getMessageList(@Query("type") int type, @Query("page") int page, @Query("limit") int limit);

    //修改消息已读
    @POST("cyt-account/cp/api/message/update")
    Observable<ResultBean<String>> readMessage(@Body RequestBody body);

    //获取消息详情
    @GET("cyt-account/cp/api/message/info/{id}")
    Observable<ResultBean<MessageBean>> getMessageDetails(@Path("id") int id);

    //获取礼品列表
    @GET("cyt-point/cp/api/pointgift/list")
    Observable<ResultBean<ListBean<GiftBean>>> getGiftList(@Query("page") int page, @Query("limit") int limit);

    //获取礼品详情
    @GET("cyt-point/cp/api/pointgift/info")
    Observable<ResultBean<GiftBean>> getGiftDetails(@Query("id") int id);

    //兑换礼品
    @POST("cyt-point/cp/api/pointgift/exchange")
    Observable<ResultBean<String>> getGift(@Body RequestBody body);

    //校验验证码
    @GET("cyt-account/cp/api/sms/check")
    Observable<ResultBean<String>> checkCode(@Query("type") int type, @Query("phone") String phone, @Query("code") String content);


    //发送验证码
    @GET("cyt-account/cp/api/sms/getcode")
    Observable<ResultBean<String>> getCode(@Query("type") int type, @Query("phone") String phone, @Query("code") String content);


    //获取地区列表
    @GET("cyt-account/cp/api/region/list")
    Observable<ResultBean<List<CityBean>>> getCity(@Query("pid") int id);

    //获取地址列表
    @GET("cyt-account/cp/api/address/list")
    Observable<ResultBean<List<AddressBean>>> getAddress();

    //获取地址详情
    @GET("cyt-account/cp/api/address/info/{id}")
    Observable<ResultBean<AddressBean>> getAddressInfo(@Path("id") int id);


    //添加地址
    @POST("cyt-account/cp/api/address/save")
    Observable<ResultBean<AddressBean>> addAddress(@Body RequestBody body);


    //修改地址
    @POST("cyt-account/cp/api/address/update")
    Observable<ResultBean<AddressBean>> changeAddress(@Body RequestBody body);

    //删除地址
    @POST("cyt-account/cp/api/address/delete")
    Observable<ResultBean<String>> deleteAddress(@Body RequestBody body);


    //获取商品列表
    @GET("cyt-goods/cp/api/goods/list")
    Observable<ResultBean<ListBean<GoodsBean>>> getGoodsList(@Query("parentId") long parentId, @Query("catId") long catId, @Query("mid") long mid,
                                                             @Query("name") String name, @Query("order") int order, @Query("sidx") int sidx,@Query("page") int page, @Query("limit") int limit,@Query("goodsType") Integer goodsType);

    //获取商家商品列表
    @GET("cyt-goods/cp/api/goods/merchant/list")
    Observable<ResultBean<ListBean<GoodsBean>>> getShopGoodsList(@Query("mid") long mid, @Query("order") int order, @Query("name") String name,
                                                                 @Query("sidx") int sidx,@Query("page") int page, @Query("limit") int limit);


    //获取商品列表类别
    @GET("cyt-goods/cp/api/category/list")
    Observable<ResultBean<List<CategoryBean>>> getCategoryList();

    //获取收藏列表
    @GET("cyt-goods/cp/api/goods/mark/list")
    Observable<ResultBean<ListBean<GoodsCollectBean>>> getCollectList(@Query("page") int page, @Query("limit") int limit);

    //添加/取消收藏
    @POST("cyt-goods/cp/api/goods/mark")
    Observable<ResultBean<String>> collect(@Body RequestBody body);

    //修改签名、头像、
    @POST("cyt-account/cp/api/account/update")
    Observable<ResultBean<String>> update(@Body RequestBody body);

    //修改手机号、密码
    @POST("cyt-account/cp/api/account/pwd")
    Observable<ResultBean<String>> changePwd(@Body RequestBody body);

    //获取任务列表
    @GET("cyt-point/cp/api/accountpoint/Task")
    Observable<ResultBean<List<TaskBean>>> getTaskList();

    //完成任务
    @POST("cyt-point/cp/api/pointrecord/getPoint")
    Observable<ResultBean<String>> doTask(@Body RequestBody body);

    //添加足迹
    @POST("cyt-goods/cp/api/goods/track")
    Observable<ResultBean<String>> addHistory(@Body RequestBody body);

    //获取足迹列表
    @GET("cyt-goods/cp/api/goods/track/list")
    Observable<ResultBean<ListBean<HistoryListData>>> getHistoryList(@Query("page") int page, @Query("limit") int limit);

    //商家认证提交
    @POST("cyt-account/cp/api/accountinfo/commit")
    Observable<ResultBean<String>> submitShopAuth(@Body RequestBody body);

    //医生认证提交
    @POST("cyt-account/cp/api/accountinfo/submit")
    Observable<ResultBean<String>> submitDoctorAuth(@Body RequestBody body);

    //查看认证审核信息
    @GET("cyt-account/cp/api/accountinfo/info")
    Observable<ResultBean<AuthBean>> getAuthInfo();


    //获取购物车
    @GET("cyt-goods/cp/api/goods/cart/list")
    Observable<ResultBean<GoodsCartData>> getCartList();

    //添加商品进购物车
    @POST("cyt-goods/cp/api/goods/add/cart")
    Observable<ResultBean<ArrayList<CardListData>>> addCart(@Body RequestBody body);

    //删除商品购物车商品信息
    @POST("cyt-goods/cp/api/goods/del/cart")
    Observable<ResultBean<String>> delCartGoods(@Body RequestBody body);

    //删除商品收藏商品信息
    @POST("cyt-goods/cp/api/goods/del/mark")
    Observable<ResultBean<String>> delCollect(@Body RequestBody body);

    //删除商品足迹商品信息
    @POST("cyt-goods/cp/api/goods/del/track")
    Observable<ResultBean<String>> delHistory(@Body RequestBody body);

    //下单
    @POST("cyt-order/cp/api/order/create")
    Observable<ResultBean<OrderBean>> createOrder(@Body RequestBody body);

    //确认收货
    @POST("cyt-order/cp/api/order/sure")
    Observable<ResultBean<OrderBean>> sure(@Body RequestBody body);


    //取消订单
    @POST("cyt-order/cp/api/order/cancel")
    Observable<ResultBean<String>> cancelOrder(@Body RequestBody body);

    //获取配置文本
    @GET("web-api/cp/api/config/text")
    Observable<ResultBean<String>> getText(@Query("type") int type, @Query("versonId") Integer versonId);

    //意见反馈
    @POST("web-api/cp/api/feedback/save")
    Observable<ResultBean<String>> feedback(@Body RequestBody body);

    //获取配置
    @GET("web-api/cp/api/config/appConfigs")
    Observable<ResultBean<List<ConfigBean>>> getConfig();

    //获取订单信息
    @GET("cyt-order/cp/api/order/one")
    Observable<ResultBean<OrderBean>> getSureOrder();

    //获取订单列表
    @GET("cyt-order/cp/api/order/list")
    Observable<ResultBean<ListBean<OrderBean>>> getOrder(@Query("status") Integer status, @Query("closeStatus") Integer closeStatus, @Query("page") int page, @Query("limit") int limit);

    //获取订单详情
    @GET("cyt-order/cp/api/order/info")
    Observable<ResultBean<OrderDetailsBean>> getOrderDetails(@Query("id") long id);

    //获取卡券详情
    @GET("cyt-point/cp/api/giftcoupon/info")
    Observable<ResultBean<GiftBean>> getCardDetails(@Query("id") long id);

    //获取热搜词
    @GET("cyt-goods/cp/api/goods/suggest")
    Observable<ResultBean<List<String>>> getSearchSuggest(@Query("name") String name);

    //获取消息总数
    @GET("cyt-account/cp/api/message/count")
    Observable<ResultBean<MessageCountBean>> getMessageNumber();

    //获取账户统计
    @GET("cyt-account/cp/api/account/count")
    Observable<ResultBean<CountBean>> getCount();

    //提交医生医嘱
    @POST("cyt-account/cp/api/inspection/save/doctor")
    Observable<ResultBean<String>> saveDoctorProposal(@Body CheckResultParam param);

    //创建检验记录
    @POST("cyt-account/cp/api/inspection/save")
    Observable<ResultBean<CheckRecordData>> createCheckRecord(@Body CheckRecordParam param);

    /*============================ 健康助手模块 ============================*/

    /**
     * 短信验证码登录
     * @param param param
     */
    @POST("cyt-account/cp/api/account/smsLogin")
    Observable<ResultBean<UserBean>> smsLogin(@Body LoginParam param);

    /**
     * 获取版本功能列表
     */
    @GET("web-api/cp/api/sysappversion/list")
    Observable<ResultBean<List<FeaturesBean>>> getFeaturesList();


    /**
     * 获取健康助手就诊人信息列表
     * @param params params
     */
    @GET("cyt-account/cp/api/userarchives/list")
    Observable<ResultBean<PatientManagerData>> getPatientList(@QueryMap HashMap<String, String> params);

    /**
     * 获取就诊人信息
     * @param params params
     */
    @GET("cyt-account/cp/api/userarchives/info")
    Observable<ResultBean<PatientManagerData.PatientInfo>> getPatientInfo(@QueryMap HashMap<String, String> params);

    /**
     * 保存就诊人患史信息
     * @param param param
     */
    @POST("cyt-account/cp/api/medical/history/save/history")
    Observable<ResultBean<String>> updatePatientInfo(@Body PartPatientInfoParam param);

    /**
     * 根据用户信息 创建就诊人
     * @param param param
     */
    @POST("cyt-account/cp/api/userarchives/save")
    Observable<ResultBean<PatientBuildData>> buildPatientArchives(@Body BuildPatientParam param);
    /**
     * 获取就诊人检验信息
     * @param archivesId archivesId
     */
    @GET("cyt-account/cp/api/inspection/info/{archivesId}")
    Observable<ResultBean<ArrayList<HistoryRecordData>>> getHistoryRecord(@Path("archivesId") String archivesId);

    /**
     * 获取就诊人检验记录详情
     * @param inspectionId inspectionId
     */
    @GET("cyt-account/cp/api/inspection/record/detail/info/{inspectId}")
    Observable<ResultBean<ArrayList<RecordDetailData>>> getRecordDetail(@Path("inspectId") String inspectionId);

    /**
     * 保存检验结果
     * @param param 请求时传递的对象
     * @return observable
     */
    @POST("cyt-account/cp/api/inspection/update")
    Observable<ResultBean<String>> saveCheckResult(@Body CheckResultParam param);

}
