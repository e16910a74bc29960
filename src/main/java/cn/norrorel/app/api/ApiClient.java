/*
 * Wraps every call the app makes to one campus web service and turns each reply into app model
 * objects or plain values. Most methods fill a JSONObject, build a JSON POST with createPost, send
 * it with executeRequest (up to five tries, one second apart), then hand the raw bytes to a model
 * parser or read the "d" field of the reply. Uploads, downloads and the two publish methods use
 * SOAP through callSoap, which has the same retry policy. Failures reach callers as AppException,
 * and list or detail calls may also pass a NoDataException through unchanged. The class holds no
 * mutable state except the debug flag, and every call blocks its thread for the network time and
 * any retry sleeps.
 */
package cn.norrorel.app.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.AppException;
import cn.norrorel.app.exception.NoDataException;
import cn.norrorel.app.model.AppConfig;
import cn.norrorel.app.model.ActivityBean;
import cn.norrorel.app.model.BaiduResponse;
import cn.norrorel.app.model.DetailNotification;
import cn.norrorel.app.model.DetailParttimeJob;
import cn.norrorel.app.model.DisplayModel;
import cn.norrorel.app.model.EmptyBean2;
import cn.norrorel.app.model.EntertainmentComment;
import cn.norrorel.app.model.EntertainmentDetail;
import cn.norrorel.app.model.Fav;
import cn.norrorel.app.model.FoodDetail;
import cn.norrorel.app.model.FoodOrder;
import cn.norrorel.app.model.FoodSimple;
import cn.norrorel.app.model.FoodWrapper;
import cn.norrorel.app.model.GradeBean;
import cn.norrorel.app.model.HotSearch;
import cn.norrorel.app.model.LessonQuery;
import cn.norrorel.app.model.LessonSimpleBean;
import cn.norrorel.app.model.MessageBean;
import cn.norrorel.app.model.MobileMessage;
import cn.norrorel.app.model.NearbyBean;
import cn.norrorel.app.model.OneClassBean;
import cn.norrorel.app.model.PlayCommentBean;
import cn.norrorel.app.model.QueryUser2;
import cn.norrorel.app.model.Response;
import cn.norrorel.app.model.SimpleEntertainment;
import cn.norrorel.app.model.SimpleNotification;
import cn.norrorel.app.model.SimplePartimeJob;
import cn.norrorel.app.model.SimplePlay;
import cn.norrorel.app.model.Update;
import cn.norrorel.app.model.UserBean;
import cn.norrorel.app.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public final class ApiClient 
{
	/**
	 * Log tag, used only when debug is true.
	 */
	public static final String TAG = "cn.norrorel.app.api.ApiClient";
	/**
	 * Gates all Log output in this class; it is false and nothing here changes it, so the Log
	 * calls never run unless this value is edited.
	 */
	private static boolean debug = false;

	/**
	 * Base URL for the JSON calls: a server method name is appended directly, so this value must
	 * keep its trailing slash, as in HTTP_Temp + LOGIN.
	 */
	public static final String HTTP_Temp = "http://" + AppConfig.campusHost + "/MobileAPI/MobileAPI.asmx/";
	/**
	 * Endpoint for the SOAP calls: the same service address without a trailing slash, because
	 * HttpTransportSE posts to it as given and the method is named inside the envelope.
	 */
	public static final String SOAP_URL = "http://" + AppConfig.campusHost + "/MobileAPI/MobileAPI.asmx";

	public static final String NAMESPACE = "http://tempuri.org/";
	/**
	 * Total tries per request, not retries: five tries with a wait between each pair means at most
	 * four waits.
	 */
	public static final int CONNECTION_ATTEMPTS_MAX = 5;
	/**
	 * Wait in milliseconds between tries; with five tries a failing call sleeps at most 4 × 1000 =
	 * 4000 ms, plus the time each try itself takes.
	 */
	public static final int CONNECTION_WAIT_TIMEOUT = 1000;
	
	/**
	 * Page size sent by getPartTimeJobList in place of its pageSize argument.
	 */
	public static final int PAGE_SIZE = 6;//每页数目
	
	//Method name
	public static final String ACTIVITY_LIST = "getActivityList";
	/**
	 * Each of these constants is a server method name that is appended to HTTP_Temp or used as a
	 * SOAP method; they have to match the server's names exactly, case and spelling included, so
	 * keep them as they stand.
	 */
	public static final String ACTIVITY_DETAIL = "getActivityDetail";
	public static final String LAST_3_RECORD = "getLast3Record";
	public static final String ADVER_DETAIL = "getAdverDetail";
	public static final String AAO_DETAIL = "getAAODetailByID";
	public static final String GET_AAO_SIMPLE_LIST = "getAAOSimleList";
	public static final String PART_TIME_JOB_LIST = "getPartTimeJobList";//兼职列表
	public static final String PART_TIME_JOB_DETAIL = "getPartTimeJobDetailById";//兼职详情
	public static final String ENTERTAINMENT_LIST = "getEnterTainmentList";//娱乐列表
	public static final String ENTERTAINMENT_DETAIL = "getEntertainmentDetailByID";//娱乐详情
	public static final String PLAY_DETAIL = "getPlayDetail";//交友详情
	public static final String PUB_ENTERTAINMENT = "PubEnterTainment";//发布娱乐
	public static final String PUB_PLAY = "pubPlay";//发布交友
	public static final String GETCURWEEK="getCurWeekByDate";//根据日期获取当前周次
	public static final String GETCLASSBYNO="getOneClassByLessonNo";
	public static final String GETGRADEALLBYSTUNO="getGradeAllByStuno"; // 根据学号得到所有成绩
	public static final String GETMESSAGEBYID="getMessageByID";//根据信息编号得到信息
	public static final String REGISTER="register";//注册
	public static final String LOGIN="login";//登录
	public static final String Query_Hot_Search = "QueryHotSearchByType";
	public static final String Get_User_Messags = "getAllMessagesList";   //获取用户私信或留言列表
	public static final String Add_Network_Process = "addNetworkProcess";   //添加网络故障
	public static final String DO_PLAY_COMMENT = "pubPlayComment";  //交友楼层回复
	public static final String SAVE_REGISTER_ID = "SaveRegisterID";  //保存用户注册id
	public static final String DO_REPLY_PLAY = "replayComments";  //回复交友
	public static final String Get_PlayComment_List = "getPlayCommentList"; //获取交友评论列表
	public static final String Delete_PlayComment = "deletePlayComment"; //删除交友楼层评论
	public static final String Delete_Tweet = "deleteTweetByType";  //按类型删除动态
	/**
	 * Sent exactly as written; the server method name is hideTwwet.
	 */
	public static final String HIDE_TWEET = "hideTwwet"; //隐藏动态
	public static final String Get_ALL_Lesson = "getLessonAll";//根据学号获取全部课程
	public static final String GET_NEARBY = "getNearBy";
	public static final String GET_USERMESSAGES_LIST = "getUserMessagesList";  //获取私信列表
	public static final String UPDATE_CLICK = "updateClicks";
	public static final String FB_ACTION = "doFeedBack";
	public static final String QUERY_USER = "queryUser";//查询用户
	public static final String FB_PUBCOMMENT = "pubEntertainmentComment";//娱乐评论
	public static final String UPDATE_PWD = "doUpdatePwd";
	public static final String QUERY_LESSON = "queryLessonByKeyword";//查询课程
	public static final String MESSAGE_REPORT = "messageReport";//举报信息
	public static final String MARK_FOOD = "doFoodMark";//菜谱评分
	public static final String GET_ENTERTAINMENT_BY_USER_ID = "getEnterTainmentListByUserId";//某个用户发布的娱乐
	public static final String GET_PLAY = "getPlayV2";//获取交友
	public static final String REPRINT = "reprintEnterTainment";//转发
	public static final String REPLY = "doMark";
	public static final String FOOD_LIST = "getFoodByTypeV2";//菜谱列表
	public static final String FOOD_DETAIL = "selFoodByIDV2";//菜谱详情
	public static final String ADD_ORDER = "addOrder";//添加订单
	public static final String ORDER_LIST = "getOrderByUserID";//订单列表
	public static final String ADD_CART = "addCart";//加入餐车
	public static final String FAV_LIST = "selFavByUserID";//收藏列表
	public static final String CANCEL_FAV = "cancelFavV2";//取消收藏
	public static final String ADD_FAV = "addFavV2";//添加收藏
	public static final String CART = "getCart";//餐车菜单列表
	public static final String CLEAR_CART = "clearCart";//清空餐车
	public static final String RECOMMAND = "getRecommandV2";//智能推荐
	public static final String QUERY_USER_PROFILE = "getUserProfile";//获取用户个人资料
	public static final String QUERY_USER_UPDATE = "updateUserProfile";
	public static final String QUERY_FELLOW = "queryFellow";//查询同乡
	
	/**
	 * Sends one SOAP request and returns the body result from the envelope, trying again after I/O
	 * or XML parse errors; callers cast or toString the result themselves.
	 */
	private static Object callSoap(SoapObject request, String entrance, String methodName) throws AppException {
		// SOAP 1.1 调用
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(110);
		// The envelope is built once and reused for every try, so all tries send the same body.
		soapEnvelope.bodyOut = request;
		// dotNet makes ksoap2 serialise properties in the form the server side expects, with
		// qualified element names; without it, the server may not bind the parameters.
		soapEnvelope.dotNet = true;
		soapEnvelope.encodingStyle = "UTF-8";
		soapEnvelope.bodyOut = request;
		
		// Example: on the fifth failure i is 4, i + 1 < 5 is false, so the error is wrapped and
		// thrown instead of sleeping again.
		for (int i = 0; i < CONNECTION_ATTEMPTS_MAX; i++) {	
			try {
				// A new transport for each try; the third argument passes no extra HTTP headers.
				new HttpTransportSE(entrance).call(NAMESPACE + methodName, soapEnvelope, null);
				// getResponse yields the first body element, usually a SoapPrimitive for a scalar
				// reply, which pubEnterTainment and pubPlay rely on when they cast it.
				return soapEnvelope.getResponse();
			} catch (IOException e) {
				// Only failures before the last try sleep; the last one ends the method with an
				// exception.
				if (i + 1 < CONNECTION_ATTEMPTS_MAX) {// max 5 times
					try {
						Thread.sleep(CONNECTION_WAIT_TIMEOUT);// wait 1 second
					} catch (InterruptedException ex) {
						// An interrupted sleep is only printed and the loop goes on to the next
						// try at once.
						ex.printStackTrace();
					}
				} else {
					throw AppException.wrap(e);
				}
			} catch (XmlPullParserException xmle) {
				if (i + 1 < CONNECTION_ATTEMPTS_MAX) {// max 5 times
					try {
						Thread.sleep(CONNECTION_WAIT_TIMEOUT);// wait 1 second
					} catch (Exception ex) {
						xmle.printStackTrace();
					}
				} else {
					throw AppException.wrap(xmle);
				}
			}
		}
		// Each try either returns or, on the last one, throws, so this return exists only because
		// the compiler requires one after the loop.
		return null;
	}
	
	/**
	 * Runs a prepared POST with up to five tries and returns the whole response body as bytes, or
	 * null when request is null; parseResult and the model parsers take this output.
	 */
	private static byte[] executeRequest(HttpPost request) throws AppException {
		byte[] data = null;
		
		// One client serves all tries of this call, but each call creates its own, so no
		// connection state is shared between calls.
		DefaultHttpClient client = new DefaultHttpClient();
		// A null request skips the network and gives null; parseResult turns that into an
		// AppException, but callers that do new String(...) on it get a NullPointerException,
		// which they wrap.
		if( request != null ){
			// If we had an exception, attempt again
			for (int i = 0; i < CONNECTION_ATTEMPTS_MAX; i++) {	//try attempts 5 times for the connection
				try {
					// On a retry the same HttpPost is run again; its StringEntity can be sent more
					// than once, so each try sends the full JSON body. The HTTP status is not
					// checked, so any body that comes back, whatever the status, goes to the
					// caller's parser.
					HttpEntity entity = client.execute(request).getEntity();   
					InputStream is = entity.getContent();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] b= new byte[1024];
					// Copies the body in 1024-byte chunks until read returns -1 at end of stream.
					for(int index = 0; (index = is.read(b)) != -1;){
						baos.write(b, 0, index);
					}
					baos.flush();
					data = baos.toByteArray();
					
					// Consuming the entity releases the connection before the streams are closed
					// and the loop is left.
					entity.consumeContent();//关闭连接
					is.close();
					baos.close();
					// Leaves the retry loop after the first complete read.
					break;
				} catch (Exception e) {
					if (i + 1 < CONNECTION_ATTEMPTS_MAX) {// max 5 times
						try {
							Thread.sleep(CONNECTION_WAIT_TIMEOUT);// wait 1 second
						} catch (Exception ex) {
							e.printStackTrace();
						}
					} else {
						throw AppException.wrap(e);
					}
				}
			}
		}
		return data;
	}
	
	/**
	 * Checks a status reply of the form {"d":{"Code":..,"Msg":..}}: success gives a Response
	 * holding the error code, and any other outcome throws.
	 */
	private static Response parseResult(byte[] data) throws AppException {
		if(data ==null){
			// Null means executeRequest got no request to run; it fails here with an empty
			// message.
			throw AppException.wrap(new Exception());
		}
		Response result = new Response();
		try{
			// Decoded with the platform default charset, which on Android is UTF-8.
			JSONObject obj = new JSONObject(new String(data));
			// Example: {"d":{"Code":0,"Msg":"exists"}} has Code 0, so the call ends in an
			// AppException carrying "exists"; a missing d or Code key fails as a JSONException and
			// is wrapped below.
			obj = obj.getJSONObject("d");
			result.setErrCode(obj.getInt("Code"));
			// Only Code 1 counts as success, so the Response that is returned always holds error
			// code 1.
			if(result.getErrCode() != 1) {
				throw AppException.wrap(new Exception(obj.getString("Msg")));
			}
		}catch(Exception e) {
			throw AppException.wrap(e);
		}
		return result;
	}

	/**
	 * Builds a POST whose body is the JSON text of parm encoded as UTF-8, with a matching
	 * Content-Type header; a null parm fails on toString and is wrapped.
	 */
	private static HttpPost createPost(String url, JSONObject parm) throws AppException {
		HttpPost post = new HttpPost(url);
		post.addHeader("Content-Type", "application/json; charset=utf-8");
		try{
			post.setEntity(new StringEntity(parm.toString(),"utf-8"));
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
		return post;
	}
	
	/**
	 * 保存用户注册id等数据
	 * 
	 * @param param 注册id与频道id
	 * @param username
	 * @throws AppException
	 */
	public static void saveRegisterId(BaiduResponse param,String username) throws AppException {
		// Registers the push ids of a user with the server; the reply body is read but discarded,
		// so success only means no exception was thrown.
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + SAVE_REGISTER_ID;
		try{
			params.put("username", username);
			// getUserId of the BaiduResponse is sent under the key regid.
			params.put("regid", param.getUserId());
			params.put("mobile_id", 1);
			params.put("channelID", param.getChannelId());
			executeRequest(createPost(url,params));
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * 更新应用点击量
	 * 
	 * @param APP_ID
	 * @throws AppException
	 */
	public static void updateAppClicks(int APP_ID) throws AppException {
		JSONObject params = new JSONObject();
		// The method name is written inline here, not taken from a constant.
		String url = HTTP_Temp + "updateAppClicks";
		try{
			params.put("app_id", APP_ID);
			executeRequest(createPost(url,params));
		}catch(Exception e){
			e.printStackTrace();
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * 检测版本更新
	 * 
	 * @return
	 * @throws AppException
	 */
	public static Update checkUpdate() throws AppException {	
		// Asks the server for update information and lets Update.parse turn the raw reply into an
		// Update.
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + "chkUpdate";
		try{
			params.put("requestType", 1);
			return Update.parse(executeRequest(createPost(url,params)));
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			// Failures that are not already AppException are replaced by an empty Exception, so
			// the original cause is not kept.
			throw AppException.wrap(new Exception());
		}
	}
	
	/**
	 * Only AppException is caught and rethrown; a JSONException from building the parameters
	 * reaches the caller directly, as the throws clause allows.
	 */
	public static Response getFoodDetail( long id, String loginId) throws AppException, JSONException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + FOOD_DETAIL;
		try{
			params.put("recordID", id);
			params.put("login_id", loginId);
			return FoodDetail.parseFoodDetail(executeRequest(createPost(url,params)));
		}catch(AppException e){
			throw e;
		}
	}

	/**
	 * Adds a favourite and checks the reply with parseResult, so a Code other than 1 throws. The
	 * temp argument is sent as the title.
	 */
	public static Response addFav(String userid,long recid,int type,String temp) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + ADD_FAV;
		try{
			params.put("userID", userid);
			params.put("recordID", recid);
			params.put("typeID", type);
			params.put("title", temp);
			return parseResult(executeRequest(createPost(url,params)));
		}catch(AppException e){
			throw e;
		}catch(JSONException e){
			e.printStackTrace();
			// JSON errors here go through wrapError rather than wrap; unchecked exceptions are not
			// caught and reach the caller as they are.
			throw AppException.wrapError(new Exception(e.getMessage()));
		}
	}
	
	/**
	 * Removes a favourite; the reply passes through parseResult, so only a Code of 1 returns
	 * normally.
	 */
	public static Response cancelFav(String userid,long recid,int type) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + CANCEL_FAV;
		try{
			params.put("userID", userid);
			params.put("recordID", recid);
			params.put("typeID", type);
			return parseResult(executeRequest(createPost(url,params)));
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Its reply is checked by Response.parse rather than parseResult.
	 */
	public static Response hideTweet(long recordId,String loginId, int type) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + HIDE_TWEET;
		try{
			// Keys differ from parameter names: recordId is sent as fuRecID, loginId as userID and
			// type as fuID.
			params.put("fuRecID", recordId);
			params.put("userID", loginId);
			params.put("fuID", type);
			return Response.parse(executeRequest(createPost(url,params)));
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * 智能推荐
	 */
	public static Response getRecommand(int needSize, String keywords) throws AppException, JSONException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + RECOMMAND;
		try{
			params.put("needSize", needSize);
			params.put("keywords", keywords);
			return FoodSimple.parseFoodResponse(executeRequest(createPost(url,params)));
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			// NoDataException is rethrown as it is, so callers can tell an empty result apart from
			// a failure.
			if(e instanceof NoDataException) {
				throw e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Sends data as one pre-built string field and returns the integer in d; the string's format
	 * is decided by the caller and the server.
	 */
	public static int addOrder(String data) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + ADD_ORDER;
		try{
			params.put("data", data);
			// Example: a body of {"d":5} returns 5; a body without an integer d throws a
			// JSONException, which is wrapped below.
			return new JSONObject(new String(executeRequest(createPost(url,params)))).getInt("d");
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Same request and reply shape as addOrder, against the cart method.
	 */
	public static int addCart(String data) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + ADD_CART;
		try{
			params.put("data", data);
			return new JSONObject(new String(executeRequest(createPost(url,params)))).getInt("d");
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Sends only the user id and returns the integer in d.
	 */
	public static int clearCart(String userId) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + CLEAR_CART;
		try{
			params.put("userID", userId);
			return new JSONObject(new String(executeRequest(createPost(url,params)))).getInt("d");
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Only AppException is caught; a JSONException from put reaches the caller directly.
	 */
	public static Response getFoodByType(int foodType) throws AppException, JSONException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + FOOD_LIST;
		try{
			params.put("typeID", foodType);
			return FoodWrapper.parseFoodWrapperResponse(executeRequest(createPost(url,params)));
		}catch (AppException e) {
			throw e;
		}
	}
	
	
	/**
	 * Fetches an advertisement and passes the reply, the context and the id to
	 * DisplayModel.saveAdvertisementHtml, returning the String it produces.
	 */
	public static String getAdverDetail(long recordId, AppContext context) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + ADVER_DETAIL;
		String result = null;
		try{
			params.put("recordID", recordId);
			result = DisplayModel.saveAdvertisementHtml(executeRequest(createPost(url,params)),context, recordId);
			
			return result;
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}

	/**
	 * Downloads a file through SOAP: the server sends the content as Base64 text and the bytes
	 * returned are its decoding.
	 */
	public static byte[] downloadFile(String fileName) throws AppException
	{
		SoapObject request = new SoapObject(NAMESPACE, "downloadFile");	
		request.addProperty("file", fileName);
		Object data = null;
		try {
			data = callSoap(request, SOAP_URL, "downloadFile");
		}catch(AppException e) { 
			throw e;
		}
		
		// A null SOAP result is turned into an AppException with an empty message.
		if (data == null) {
			throw AppException.wrap(new Exception());
		}
		
		return Base64.decode(data.toString().getBytes(), android.util.Base64.DEFAULT);
	}
	
	/**
	 * fileData is the path of a local file: its bytes are read, Base64-encoded and sent, with
	 * fileName going as mobileInfo. Returns the server's reply read as an integer.
	 */
	public static int uploadLogFile(String fileName,String fileData) throws AppException
	{
		String msg = null;
		
		// When fileData is empty no file is read and no request is sent.
		if (!TextUtils.isEmpty(fileData))
		{
			ByteArrayOutputStream stream = null;
			FileInputStream in = null;
			try
			{
				stream = new ByteArrayOutputStream();
				byte[] buffer = new byte[8 * 1024];
				int count = 0;				
				in = new FileInputStream(fileData);
				
				while((count = in.read(buffer)) != -1){
					stream.write(buffer, 0, count);
				}
				stream.flush();
				// Flag 0 is Base64.DEFAULT, which breaks the encoded text into lines.
				String b64str = new String(Base64.encode(stream.toByteArray(), 0));

				SoapObject request1 = new SoapObject(NAMESPACE, "upLoadLogFile");	
				request1.addProperty("base64str", b64str);
				request1.addProperty("mobileInfo",fileName);
				request1.addProperty("deviceType",1);
																				
				// A reply that is not a decimal integer makes Integer.valueOf throw
				// NumberFormatException, which neither catch clause below handles, so it reaches
				// the caller unwrapped.
				msg = callSoap(request1, SOAP_URL, "upLoadLogFile").toString();
				return Integer.valueOf(msg);			
			} 
			catch (AppException e) {
				e.printStackTrace();				
				throw e;
			}catch (IOException e) {
				e.printStackTrace();
				if(debug) 
Log.e(TAG, "upLoadLogFile InputStream Failed");
				throw AppException.wrapError(e);
			}
			finally
			{
				// Both streams are closed only when the file was opened; a failure while closing
				// replaces any earlier result with an AppException.
				if(in != null) {
					try {
						in.close();
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
						throw AppException.wrapError(e);
					}
				}
			}
		}
		
		return Integer.valueOf(msg);
	}
	
	/**
	 * Reads the image at path fileName, sends it Base64-encoded together with userNo, and returns
	 * the server's reply text; a null fileName returns null without a request.
	 */
	public static String uploadUserHead(String fileName,String userNo) throws AppException
	{
		String msg = null;
		
		if (fileName != null)
		{
			ByteArrayOutputStream stream = null;
			FileInputStream in = null;
			try
			{
				stream = new ByteArrayOutputStream();
				byte[] buffer = new byte[8 * 1024];
				int count = 0;				
				in = new FileInputStream(fileName);
				
				while((count = in.read(buffer)) != -1){
					stream.write(buffer, 0, count);
				}
				stream.flush();
				String b64str = new String(Base64.encode(stream.toByteArray(), 0));

				SoapObject request1 = new SoapObject(NAMESPACE, "uploadUserHead");	
				request1.addProperty("base64str", b64str);
				request1.addProperty("userno",userNo);
				
				// The SOAP result is turned into text with toString, and that text is returned as
				// it is.
				msg = callSoap(request1, SOAP_URL, "uploadUserHead").toString();
						
			} 
			catch (AppException e) {
				e.printStackTrace();				
				throw e;
			}catch (IOException e) {
				e.printStackTrace();
				if(debug) 
Log.e(TAG, "UploadUserHead:Generate InputStream Failed");
				throw AppException.wrapError(e);
			}
			finally
			{
				if(in != null) {
					try {
						in.close();
						stream.close();
					} catch (IOException e) {
						e.printStackTrace();
						throw AppException.wrapError(e);
					}
				}
			}
		}
		
		return msg;
	}
	
	/**
	 * Returns one page of activities, or null for pageIndex 0 or below without any network call;
	 * pages are therefore numbered from 1.
	 */
	public static List getActivityList(int pageIndex, int pageSize) throws AppException
	{
		JSONObject params = new JSONObject();	
		String url = HTTP_Temp + ACTIVITY_LIST;
		List result = null;
		if(pageIndex <= 0){
			return result;
		}
		try{
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
			return ActivityBean.parseActivities(executeRequest(createPost(url,params)));
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Fetches one activity by id, parsed by ActivityBean.parseActivity.
	 */
	public static ActivityBean getActivityDetail(long id) throws AppException
	{
		JSONObject params = new JSONObject();	
		String url = HTTP_Temp + ACTIVITY_DETAIL;
		try{
			params.put("id", id);
			return ActivityBean.parseActivity(executeRequest(createPost(url,params)));
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Comments for one item, paged like getActivityList; the server method name is written inline.
	 */
	public static List getCommentList(int pageIndex, int pageSize, long dynamicId) throws AppException
	{
		JSONObject params = new JSONObject();	
		String url = HTTP_Temp + "getCommentListByID";
		List result = null;
		if(pageIndex <= 0){
			return result;
		}
		try{
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
			params.put("id", dynamicId);
			return EntertainmentComment.parseEntertainmentComments(executeRequest(createPost(url,params)));
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Paged entertainment list: pageIndex 0 or below returns null, other pages are parsed by
	 * SimpleEntertainment.parse.
	 */
	public static List getEnterTainmentList(int pageIndex, int pageSize) throws AppException
	{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + ENTERTAINMENT_LIST;
		List result = null;
		if(pageIndex <= 0){
			return result;
		}
		try{
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
			return SimpleEntertainment.parse(executeRequest(createPost(url,params)));
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Paged list for one user and catalogue value; NoDataException passes through so an empty page
	 * can be told apart from a failure.
	 */
	public static List getPlayList(int pageIndex, int pageSize, String userId, int catelog) throws AppException, NoDataException ,JSONException
	{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + GET_PLAY ;
		List result = null;
		if(pageIndex <= 0){
			return result;
		}
		try{
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
			params.put("userId", userId);
			params.put("catelog", catelog);
			return SimplePlay.parseList(executeRequest(createPost(url,params)));
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			if(e instanceof NoDataException) {
				throw (NoDataException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Paged comments for the record id; pageIndex 0 or below returns null without a request.
	 */
	public static List getPlayCommentList(int pageIndex,int pageSize,long id) throws AppException {
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + Get_PlayComment_List;
		List result = null;
		if (pageIndex <= 0) {
			return result;
		}
		try {
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
			params.put("recordID", id);
			return PlayCommentBean
					.parsePlayComments(executeRequest(createPost(url, params)));
			}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
		
	}
	
	/**
	 * Same reply parser as getEnterTainmentList, but limited to the items of one user, sent under
	 * the lower-case key userid.
	 */
	public static List getEnterTainmentListByUserId(int pageIndex, int pageSize, String userId) throws AppException, NoDataException ,JSONException
	{
		JSONObject params = new JSONObject();	
		String url = HTTP_Temp + GET_ENTERTAINMENT_BY_USER_ID;
		List result = null;
		if(pageIndex <= 0){
			return result;
		}
		try{
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
			params.put("userid", userId);
			return SimpleEntertainment.parse(executeRequest(createPost(url,params)));
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			if(e instanceof NoDataException) {
				throw (NoDataException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Paged order list of one user, parsed by FoodOrder.parseOrders; NoDataException is passed
	 * through unchanged.
	 */
	public static List getOrderList(int pageIndex, int pageSize, String userId) throws AppException, NoDataException ,JSONException
	{
		JSONObject params = new JSONObject();	
		String url = HTTP_Temp + ORDER_LIST;
		List result = null;
		if(pageIndex <= 0){
			return result;
		}
		try{
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
			params.put("userID", userId);
			return FoodOrder.parseOrders(executeRequest(createPost(url,params)));
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			if(e instanceof NoDataException) {
				throw (NoDataException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	
	/**
	 * Fetches one part-time job by id, parsed by DetailParttimeJob.parseDetailParttimeJob.
	 */
	public static DetailParttimeJob getPartTimeJobDetail(int recordId) throws AppException
	{
		JSONObject params = new JSONObject();	
		String url = HTTP_Temp + PART_TIME_JOB_DETAIL;
		DetailParttimeJob result = null;
		try{
			params.put("id", recordId);
			result = DetailParttimeJob.parseDetailParttimeJob(executeRequest(createPost(url,params)));
			return result;
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Checks a username together with subCard and returns the result code that
	 * UserBean.parseResultCode reads from the reply.
	 */
	public static int executeCheckUser(String username, String subCard) throws AppException{
			JSONObject params = new JSONObject();
			// The URL is built here in full rather than from HTTP_Temp, so a change to the service
			// path has to be made here as well.
			String url = "http://" + AppConfig.campusHost + "/MobileAPI/MobileApi.asmx/checkUser";
			try{
				params.put("username", username);
				params.put("subcard", subCard);
				return UserBean.parseResultCode(executeRequest(createPost(url,params))) ;
		}catch(Exception e){
				e.printStackTrace();
			if(debug) 
Log.e(TAG, "update password, exception");
				if(e instanceof AppException) {
					throw (AppException)e;
				} else {
					throw AppException.wrap(e);
				}
		}
	}
	/**
	 * 获得广播栏内容列表
	 * @return
	 */
	public static List<DisplayModel> getLast3Records() throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + LAST_3_RECORD;
		List result = null;
		try{
			result = DisplayModel.parseAdvertisements(executeRequest(createPost(url,params)));
		}catch(AppException e){
			throw AppException.wrap(e);
		}
		if(result == null) {
			throw AppException.wrap(new Exception());
		}
		return result;
	}

	
	
	/**
	 * Uses the same endpoint as getAaoDetailForDisplay, but passes the reply to
	 * DetailNotification.saveNotificationHtml and returns the String it produces.
	 */
	public static String getAaoDetail(int infoId,Context context) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + AAO_DETAIL;
		String result = null;
		try{
			params.put("id", infoId);
			result = DetailNotification.saveNotificationHtml(executeRequest(createPost(url,params)),context,infoId);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	/**
	 * Fetches one item by id, parsed by SimplePlay.parse; NoDataException passes through
	 * unchanged.
	 */
	public static SimplePlay getPlayDetail(long infoId) throws AppException, NoDataException, JSONException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + PLAY_DETAIL;
		SimplePlay result = null;
		try{
			params.put("id", infoId);
			result = SimplePlay.parse(executeRequest(createPost(url,params)));
			return result;
		} catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			if(e instanceof NoDataException) {
				throw (NoDataException)e;
			}
			throw AppException.wrap(e);
		}
	}

	
	/**
	 * Same request as getAaoDetail; the reply is parsed into a DetailNotification object instead.
	 */
	public static DetailNotification getAaoDetailForDisplay(int infoId,Context context) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + AAO_DETAIL;
		DetailNotification result = null;
		try{
			params.put("id", infoId);
			result = DetailNotification.parseDetailNotification(executeRequest(createPost(url,params)),context,infoId);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * 获取用户个人资料
	 * @return
	 * @throws AppException
	 */
	public static UserBean getUserProfile(String userno) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + QUERY_USER_PROFILE;
		try{
			params.put("user_id", userno);
			return UserBean.parseUser(executeRequest(createPost(url,params)));
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**获取娱乐页面具体内容
	 * 
	 * @param recordId
	 * @return
	 * @throws AppException
	 */
	public static EntertainmentDetail getEntertainmentDetail(long recordId) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + ENTERTAINMENT_DETAIL;
		EntertainmentDetail result = null;
		try{
			params.put("record_id", recordId);
			result = EntertainmentDetail.parseEntertainmentDetail(executeRequest(createPost(url,params)));
			return result;
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	
	/**
	 * 兼职列表，每页固定 PAGE_SIZE 条
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws AppException
	 */
	public static List getPartTimeJobList(int pageIndex,int pageSize) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + PART_TIME_JOB_LIST;
		List result = null;
		try{
			params.put("pageIndex", pageIndex);
			params.put("pagesize", PAGE_SIZE);
			result = SimplePartimeJob.parse(executeRequest(createPost(url,params)));
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
		return result;
	}
	
	/**
	 * 教务通知列表，每页固定 6 条
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws AppException
	 */
	public static List getDataByAao(int pageIndex,int pageSize) throws AppException {
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + GET_AAO_SIMPLE_LIST;
		List result = null;
		try{
			params.put("pageIndex", pageIndex);
			params.put("pageSize", 6);
			result = SimpleNotification.parse(executeRequest(createPost(url,params)));
		}catch(Exception e){
			e.printStackTrace();
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
		return result;
	}
	
	/**
	 * Keys differ from parameter names: userno is sent as keywords and message as userID.
	 */
	public static List queryUser(String userno,String message) throws AppException, NoDataException, JSONException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + QUERY_USER;
		List result = null;
		try{
			params.put("keywords", userno);
			params.put("userID", message);
			result = QueryUser2.parse(executeRequest(createPost(url,params)));
			return result;
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			if(e instanceof NoDataException) {
				throw (NoDataException)e;
			}
			throw AppException.wrap(e);
		}
	
	}
	/**
	 * Same reply parser as queryUser; userno is sent as areaCode and message as userID.
	 */
	public static List queryFellow(String userno,String message) throws AppException, NoDataException, JSONException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + QUERY_FELLOW;
		List result = null;
		try{
			params.put("areaCode", userno);
			params.put("userID", message);
			result = QueryUser2.parse(executeRequest(createPost(url,params)));
			return result;
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			if(e instanceof NoDataException) {
				throw (NoDataException)e;
			}
			throw AppException.wrap(e);
		}
		
	}

	/**
	 * 根据日期获取当前周次
	 * @param date
	 * @return
	 * @throws AppException 
	 */
	public static int getCurrentWeek(String date) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + GETCURWEEK;
		try{
			params.put("datestr",date);
			return new JSONObject(new String(executeRequest(createPost(url,params)))).getInt("d");
		}catch(Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * query lesson info by keyword
	 * @param keyword
	 * @return
	 * @throws AppException
	 */
	public static List queryLessonByKeyword(String keyword) throws AppException {
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + QUERY_LESSON;
		List result = null;
		try{
			params.put("keyword",keyword);
			result = LessonQuery.parseLessonQueryList(executeRequest(createPost(url,params)));
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}	
		if(result == null) {
			throw AppException.wrap(new Exception());
		}
		return result;
	}
	
	/**
	 * 根据学号获取全部课程
	 * @param stuno
	 * @return
	 * @throws AppException
	 */
	public static List getAllLessons(String stuno) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + Get_ALL_Lesson;
		try{
			params.put("stuno",stuno);
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
		return LessonSimpleBean.parseLessons(executeRequest(createPost(url,params)));
	}
	
	/**
	 * 获取所有成绩
	 * @param stuno
	 * @return
	 * @throws AppException
	 */
	public static List getGrades(String stuno) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + GETGRADEALLBYSTUNO;
		List result = null;
		try{
			params.put("stuno",stuno);
			result = GradeBean.parseGrades(executeRequest(createPost(url,params)));
			return result;
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Paged favourites of one user; pageIndex 0 or below returns null without a request.
	 */
	public static List getFavorites(int pageIndex, int pageSize,String userId) throws AppException, NoDataException ,JSONException{
		JSONObject params = new JSONObject();	
		String url = HTTP_Temp + FAV_LIST;
		List result = null;
		if(pageIndex <= 0){
			return result;
		}
		try{
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
			params.put("userID", userId);
			result = Fav.parseFavorites(executeRequest(createPost(url,params)));
			return result;
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			if(e instanceof NoDataException) {
				throw (NoDataException)e;
			}
			throw AppException.wrap(e);
		}
	}
	/**
	 * 查询热门搜索列表
	 * @param type
	 * @param needSize
	 * @return
	 * @throws AppException 
	 */
	public static List queryHotSearch(int type,int needSize) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + Query_Hot_Search;
		List result = null;
		try{
			params.put("type",type);
			params.put("needSize", needSize);
			result = HotSearch.parseHotSearchList(executeRequest(createPost(url,params)));
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
		if(result == null) {
			throw AppException.wrap(new Exception());
		}
		return result;
	}
	/**
	 * 获取用户私信列表
	 * @param userid
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 * @throws AppException 
	 */
	public static List getUserMessagesList(String userid,int pageIndex, int pageSize) throws AppException, NoDataException ,JSONException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + GET_USERMESSAGES_LIST;
		List result = null;
		if(pageIndex <= 0){
			return result;
		}
		try{
			params.put("userID",userid);
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
			result = MobileMessage.parseMobileMessages(executeRequest(createPost(url,params)));
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			if(e instanceof NoDataException) {
				throw (NoDataException)e;
			}
			throw AppException.wrap(e);
		}
		return result;
	}
	
	/**
	 * Same request and parsing as getUserMessagesList, against the all-messages method.
	 */
	public static List getAllMessagesList(String userid,int pageIndex, int pageSize) throws AppException, NoDataException ,JSONException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + Get_User_Messags;
		List result = null;
		if(pageIndex <= 0){
			return result;
		}
		try{
			params.put("userID",userid);
			params.put("pageIndex", pageIndex);
			params.put("pageSize", pageSize);
			result = MobileMessage.parseMobileMessages(executeRequest(createPost(url,params)));
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			if(e instanceof NoDataException) {
				throw (NoDataException)e;
			}
			throw AppException.wrap(e);
		}
		return result;
	}
	
	/**
	 * 根据课程编号、学号、周次、星期和节次获取班级课表
	 * @param noOfLesson
	 * @param stuno
	 * @param week
	 * @param day
	 * @param noOfDay
	 * @return
	 * @throws AppException
	 */
	public static List getOneClassByLessonNo(String noOfLesson, String stuno,int week,int day,int noOfDay) throws AppException, NoDataException, JSONException {
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + GETCLASSBYNO;
		List result = null;
		try{
			params.put("lessonNo",noOfLesson);
			params.put("userNo",stuno);
			params.put("week",week);
			params.put("dayOfWeek", day);
			params.put("noOfDay", noOfDay);
			result = OneClassBean.parseOneClasses(executeRequest(createPost(url,params)));
			return result;
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			if(e instanceof NoDataException) {
				throw (NoDataException)e;
			}
			throw AppException.wrap(e);
		}
	}

	/**
	 * Unlike the paged lists, there is no page argument: the whole cart of the user comes back in
	 * one reply.
	 */
	public static List getCart(String userId) throws AppException, NoDataException,JSONException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + CART;
		try {

			params.put("userID",userId);
			return FoodSimple.parseFoodList(executeRequest(createPost(url,params)));

		} catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			if(e instanceof NoDataException) {
				throw (NoDataException)e;
			}
			throw AppException.wrap(e);
		}
	}

	/**
	 * 用户登录
	 * 
	 * @param username
	 * @param password
	 * @return
	 * @throws AppException
	 */
	public static UserBean login(String username,String password) throws AppException {	
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + LOGIN;
		try{
			params.put("username",username);
			params.put("password",password);
			return UserBean.parseUserResponse(executeRequest(createPost(url,params)));
		}catch(Exception e){
			e.printStackTrace();
			if(e instanceof AppException){
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}

	/**
	 * subCard is sent as the username and idCard as subStringOfIDNumber; the reply is parsed like
	 * the one from login.
	 */
	public static UserBean register(String subCard, String password, String idCard, String nickName) throws AppException {	
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + REGISTER;
		try{
			params.put("username",subCard);
			params.put("subStringOfIDNumber",idCard);
			params.put("password", password);
			params.put("nickname", nickName);
			return UserBean.parseUserResponse(executeRequest(createPost(url,params)));
		}catch(Exception e){
			if(e instanceof AppException) {
				throw (AppException)e;
			} else {
				throw AppException.wrap(e);
			}
		}
	}

	/**
	 * Sends the whole profile in one request and returns the boolean in d; seX goes as gender,
	 * signture as signature and xingzuo as constellation.
	 */
	public static boolean updateUserProfile(String loginId,int year,int month,int day,String nickname,String signture,int seX,String address,String majorName,String xingzuo,int age) throws AppException {
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + QUERY_USER_UPDATE;
		JSONObject object = null;
		try {
			params.put("login_id",loginId);
			params.put("birthyear",year);
			params.put("birthmonth",month);
			params.put("birthday",day);
			params.put("nickname",nickname);
			params.put("signature", signture);
			params.put("gender",seX);
			params.put("address",address);
			params.put("majorname", majorName);
			params.put("constellation", xingzuo);
			params.put("age", age);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			return object.getBoolean("d");
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * mobileId is sent as mobile_os_version, and mobile_type is always 1; the result is the
	 * boolean in d.
	 */
	public static boolean submitFeedback(String userId,int type,String mobileId,
									  String model,String version,String message) throws AppException {
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + FB_ACTION;
		JSONObject object = null;
		try {
			params.put("user_id", userId);
			params.put("mobile_type", 1);
			params.put("mobile_os_version", mobileId);
			params.put("mobile_os_model", model);
			params.put("mobile_software_version", version);
			params.put("fb_content", message);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			return object.getBoolean("d");
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Posts a comment on item refId and returns the boolean in d.
	 */
	public static boolean pubEntertainmentComment(String userId,String location,long refId,String content) throws AppException {
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + FB_PUBCOMMENT;
		JSONObject object = null;
		try {
			params.put("user_id", userId);
			params.put("comment_location", location);
			params.put("ref_id", refId);
			params.put("comment_content", content);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			return object.getBoolean("d");
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Creates a new post that refers to item reprintId, returning the boolean in d.
	 */
	public static boolean reprintEntertainment(String userId,String title,String address,long reprintId) throws AppException {
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + REPRINT;
		JSONObject object = null;
		try {
			params.put("user_id", userId);
			params.put("title", title);
			params.put("address", address);
			params.put("common_reprint_id", reprintId);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			return object.getBoolean("d");
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Failures that are not already AppException are replaced by an empty Exception, so the
	 * original cause is dropped.
	 */
	public static boolean messageReport(long msgId,String username) throws AppException {
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + MESSAGE_REPORT;
		JSONObject object = null;
		try {
			params.put("msg_id", msgId);
			params.put("username", username);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			return object.getBoolean("d");
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(new Exception());
		}
	}
	
	/**
	 * Like messageReport, any failure that is not an AppException loses its cause when wrapped.
	 */
	public static MessageBean getMessageById(long id) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + GETMESSAGEBYID;
		MessageBean result = null;
		try {
			params.put("id",id);
			result = MessageBean.parseMessage(executeRequest(createPost(url,params)));
			return result;
		} catch(Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(new Exception());
		}
	}
	
	/**
	 * Sets a password without the old one and returns the integer in d, unlike changePassword,
	 * which sends the old password and uses UserBean.parseResultCode.
	 */
	public static int updatePassword(String username,String password) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + "updatePassword";
		JSONObject object = null;
		try{
			params.put("username", username);
			params.put("password", password);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			return object.getInt("d");
		}catch(Exception e){
			e.printStackTrace();
			if(debug) 
Log.e(TAG, "update password, exception");
			if(e instanceof AppException) {
				throw (AppException)e;
			} else {
				throw AppException.wrap(e);
			}
		}
	}
	
	/**
	 * Sends the old and the new password; the result code is read by UserBean.parseResultCode.
	 */
	public static int changePassword(String username,String password,String newpassword) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + UPDATE_PWD;
		try{
			params.put("username", username);
			params.put("password", password);
			params.put("newpassword", newpassword);
			return UserBean.parseResultCode(executeRequest(createPost(url,params)));
		}catch(Exception e){
			e.printStackTrace();
			if(debug) 
Log.e(TAG, "update password, exception");
			if(e instanceof AppException) {
				throw (AppException)e;
			} else {
				throw AppException.wrap(e);
			}
		}
	}
	
	/**
	 * Returns d as text rather than a number, so the caller interprets whatever the server sends
	 * back.
	 */
	public static String markFood(long recId,int markType) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + MARK_FOOD;
		JSONObject object = null;
		try {
			params.put("recordID", recId);
			params.put("markType", markType);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			

			return object.getString("d");
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * objType is sent under the key markType; the result is the integer in d.
	 */
	public static int replyObject(int objType,long objId) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + REPLY;
		JSONObject object = null;
		try {
			params.put("markType", objType);
			params.put("objID", objId);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			return object.getInt("d");
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Sends only the id and returns the integer in d.
	 */
	public static int updateClicks(long id) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + UPDATE_CLICK;
		JSONObject object = null;
		try {
			params.put("id", id);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			return object.getInt("d");
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Deletes a post of the given type for loginId and returns the integer in d.
	 */
	public static int deleteTweet(int type,long recId,String loginId) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + Delete_Tweet;
		JSONObject object = null;
		try {
			params.put("tweetType", type);
			params.put("recordID", recId);
			params.put("loginID", loginId);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			return object.getInt("d");
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Sends the comment id as recordID with the login id and returns the integer in d.
	 */
	public static int deletePlayCommentById(long id,String userId) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + Delete_PlayComment;
		JSONObject object = null;
		try {
			params.put("recordID", id);
			params.put("loginID", userId);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			return object.getInt("d");
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Same payload as replyComment, sent to the pubPlayComment method; parentId links the new
	 * comment to an existing one.
	 */
	public static int pubPlayComment(String userId,long recordId,String content,String location,long parentId) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + DO_PLAY_COMMENT;
		JSONObject object = null;
		try {
			params.put("userId", userId);
			params.put("refID", recordId);
			params.put("comment_content", content);
			params.put("location", location);
			params.put("parentID", parentId);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			return object.getInt("d");
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Publishes a post through SOAP, with up to two local images sent as Base64 text, and returns
	 * the server's reply as an integer.
	 */
	public static int pubEnterTainment(String userid,String title,String textcontent,String thumbImg,String bigImg,String sufix,String address,String recommanderId,int entertainmnetType) throws AppException {
		String thumb = null;
		String big = null;
		ByteArrayOutputStream stream = null;
		FileInputStream in1 = null;
		FileInputStream in2 = null;
		try {
			// Both image paths have to be non-blank for either image to be sent.
			if (CommonUtils.isBlank(thumbImg) || CommonUtils.isBlank(bigImg)) {
				// 无图片时缩略图为 null，大图为空串
				big = "";
			} else {
				stream = new ByteArrayOutputStream();
				byte[] buffer = new byte[8 * 1024];
				int count = 0;
				
				if (thumbImg != null) {
					in1 = new FileInputStream(thumbImg);
					
					while((count = in1.read(buffer)) != -1){
						stream.write(buffer, 0, count);
					}
					stream.flush();
					thumb = new String(Base64.encode(stream.toByteArray(), 0));
					in1.close();
				}

				if (bigImg != null) {
					// reset clears the thumbnail bytes, so the big image's Base64 holds only its
					// own file.
					stream.reset();
					in2 = new FileInputStream(bigImg);
					while((count = in2.read(buffer)) != -1){
						stream.write(buffer, 0, count);
					}
					stream.flush();
					big = new String(Base64.encode(stream.toByteArray(), 0));
					in2.close();
				}
			}

			SoapObject request = new SoapObject(NAMESPACE,PUB_ENTERTAINMENT);			
			request.addProperty("user_id", userid);
			request.addProperty("title", title);
			request.addProperty("text_content", textcontent);
			request.addProperty("thumbImg",thumb);
			request.addProperty("bigImg", big);
			request.addProperty("sufix",sufix);
			// Appending "" turns a null address into the text "null" instead of a missing
			// property.
			request.addProperty("address",address+"");
			request.addProperty("recommandder_id", recommanderId);
			request.addProperty("entertainment_type", entertainmnetType);
			
			// The cast expects a scalar SOAP reply; any other result type, or a non-numeric reply
			// at the next line, is wrapped below.
			String msg = ((SoapPrimitive) callSoap(request, SOAP_URL, PUB_ENTERTAINMENT)).toString();
			
			return Integer.valueOf(msg);	
		}catch(Exception e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		}finally {
			try {
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	
	/**
	 * Publishes a post with optional images; it reads the files as pubEnterTainment does, but with
	 * no images both image fields are empty strings.
	 */
	public static int pubPlay(String userId, String content, String thumbImg, String blockImg, int flagHide, String location , String sufix) throws AppException {
		String thumb = null;
		String big = null;
		ByteArrayOutputStream stream = null;
		FileInputStream in1 = null;
		FileInputStream in2 = null;
		try {
			// Images are sent only when both paths are non-blank; otherwise neither is.
			if (!CommonUtils.isBlank(thumbImg) && !CommonUtils.isBlank(blockImg)) {
				stream = new ByteArrayOutputStream();
				byte[] buffer = new byte[8 * 1024];
				int count = 0;
				
				if (thumbImg != null) {
					in1 = new FileInputStream(thumbImg);
					
					while((count = in1.read(buffer)) != -1){
						stream.write(buffer, 0, count);
					}
					stream.flush();
					thumb = new String(Base64.encode(stream.toByteArray(), 0));
					in1.close();
				}

				if (blockImg != null) {
					stream.reset();
					in2 = new FileInputStream(blockImg);
					while((count = in2.read(buffer)) != -1){
						stream.write(buffer, 0, count);
					}
					stream.flush();
					big = new String(Base64.encode(stream.toByteArray(), 0));
					in2.close();
				}
			} else {
				// 无图片时两个图片参数均为空串
				thumb = "";
				big = "";
			}

			SoapObject request = new SoapObject(NAMESPACE,PUB_PLAY);			
			
			request.addProperty("userId", userId);
			request.addProperty("content", content);
			request.addProperty("imgThumbPath", thumb);
			request.addProperty("imgOriginPath", big);
			request.addProperty("flagHide", flagHide);
			request.addProperty("location",location+"");
			request.addProperty("sufix", sufix);
			
			String msg = ((SoapPrimitive) callSoap(request, SOAP_URL, PUB_PLAY)).toString();
			
			return Integer.valueOf(msg);	
		}catch(Exception e) {
			e.printStackTrace();
			throw AppException.wrap(e);
		}finally {
			// stream is set only when images were read, so it is closed only in that case.
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}
	}

	/**
	 * contractMan is sent under the key contactMan; the result is the integer in d.
	 */
	public static int addNetworkProcess(String userId, String telephone, String moblieNumber, String breakDownDesc, String breakdownAddress, String contractMan, int breakDownType) throws AppException{
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + Add_Network_Process;
		JSONObject object = null;
		try {
			params.put("userID", userId);
			params.put("tel", telephone);
			params.put("mobile", moblieNumber);
			params.put("breakdownDesc", breakDownDesc);
			params.put("breakdownAddress", breakdownAddress);
			params.put("contactMan", contractMan);
			params.put("breakdownType", breakDownType);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			return object.getInt("d");
		} catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
		
	}
	
	/**
	 * Returns whatever EmptyBean2.create gives; it uses no state of this class.
	 */
	public static EmptyBean2 getInstance(){
		return EmptyBean2.create();
	}
	
	/**
	 * 查询附近
	 * @param userno
	 * @param lat
	 * @param lon
	 * @return
	 * @throws AppException 
	 */
	public static List getNearBy(String userno,double lat,double lon) throws AppException, NoDataException ,JSONException {
		if(debug)
			Log.d(TAG,"userNo[" +userno+ "],latitude[" + lat   + "],longtitude[" +lon+"]");
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + GET_NEARBY;
		try {
			params.put("userNo",userno);
			params.put("latitude",lat);
			params.put("longtitude",lon);
			return NearbyBean.parseNearby(executeRequest(createPost(url,params)));
		} catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			if(e instanceof NoDataException) {
				throw (NoDataException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	
	/**
	 * Returns the integer in d for the user; the server method name is written inline.
	 */
	public static int getUserMessages(String userid) throws AppException {
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + "getUserMessages";
		JSONObject object = null;
		try {
			params.put("userID", userid);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			return object.getInt("d");
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Sends the user, record and type ids and returns the integer in d.
	 */
	public static int markRead(String userId ,long recordId,int typeId) throws AppException {
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + "markRead";
		JSONObject object = null;
		try {
			params.put("userID", userId);
			params.put("recID", recordId);
			params.put("typeID", typeId);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			return object.getInt("d");
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}

	/**
	 * Same payload as pubPlayComment, sent to the replayComments method.
	 */
	public static int replyComment(String userId , long recordId,String content,String location,long parentId) throws AppException {
		JSONObject params = new JSONObject();
		String url = HTTP_Temp + DO_REPLY_PLAY;
		JSONObject object = null;
		try {
			params.put("userId", userId);
			params.put("refID", recordId);
			params.put("comment_content", content);
			params.put("location", location);
			params.put("parentID", parentId);
			object = new JSONObject(new String(executeRequest(createPost(url,params))));
			return object.getInt("d");
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	
	/**
	 * Reads d as an array of integers and copies it element by element into an int array.
	 */
	public static int[] updateRemark(int type,long id) throws AppException{
		JSONObject params = new JSONObject();
		JSONArray array = null;
		String url = HTTP_Temp + "updateRemark";
		try {
			params.put("type", type);
			params.put("id", id);
			array = new JSONObject(new String(executeRequest(createPost(url,params)))).getJSONArray("d");
			int[] result = null;
			if(array != null) {
				result = new int[array.length()];
				// Example: a reply of {"d":[4,9]} gives {4, 9}; an element that is not a number
				// throws a JSONException, which is wrapped below.
				for(int i = 0 ; i < array.length() ; i ++) {
					result[i] = array.getInt(i);
				}
			}
			return result;
		}catch (Exception e) {
			if(e instanceof AppException) {
				throw (AppException)e;
			}
			throw AppException.wrap(e);
		}
	}
	 
}
