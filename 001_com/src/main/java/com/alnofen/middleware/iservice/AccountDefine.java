/*
 * Holds the shared types of the account feature: callback interfaces, tables of result and state
 * codes, and data holders. AccountInfo is the central type. It converts to and from JSON with
 * lowercase keys, either singly or as a JSON array, and sorts with the newest login first.
 * RequestInfo tracks a request's failure count and completion flags, and reset() clears them for
 * reuse. Some code tables share numbers: 200 means success in several of them, and 106 and -400
 * appear in both LoginResult and AccessToken.
 */
package com.alnofen.middleware.iservice;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountDefine {
	public interface AccountUpdateCallback {
		void onAccountUpdate();
	}
	
	public static class RequestInfo {
		public String title;
		public int requestID;
		public int failCount;
		public boolean isRequestCmplete;
		public boolean isUploadCmplete;
		/**
		 * A new instance starts with failCount 0 and both flags false through Java defaults, which
		 * is the same state reset() restores.
		 */
		public RequestInfo(String title, int requestID) {
			this.title = title;
			this.requestID = requestID;
		}
		public void reset() {
			failCount = 0;
			isRequestCmplete = false;
			isUploadCmplete = false;
		}
	}
	
	public interface ScanQRCodeCallback {
		void onQRCode(String url, String wxUrl);
		void onAccount(int result, AccountInfo account);
	}
	
	public interface LoginCallback {
		void callback(int result);
	}

	public interface LoginStateCallback {
		void callback(int state);
	}
	
	public static class QRCodeInfo {
		public String url = "";
		public String wxUrl = "";
		public String connectID = "";
	}
	
	/**
	 * The defaults are empty strings, except uuid, skuuid and skversion, which start as null.
	 * loopinterval starts at 30 and synSwitchOpen at true.
	 */
	public static class AccountInfo implements Comparable<AccountInfo> {
		public String uuid;
		public String accountid = "";
		public String nickname = "";
		public String avatar = "";
		public String emailsecret = "";
		public String emailsafety = "";
		public String mobile = "";
		public String skuuid;
		public String skversion;
		public String openId = "";
		public long lastLoginTime = 0;
		public boolean synSwitchOpen = true;
		public String accessToken = "";
		public String refreshToken = "";
		public long expire = 0;
		public boolean isYunOSAccount = false;
		public boolean isCompleted = false;
		public long loopinterval = 30;
		public String connectID = "";
		public String randKey = "";

		public AccountInfo(){}
		/**
		 * A null or empty string, or text that is not valid JSON, leaves every field at its
		 * default.
		 */
		public AccountInfo(String account){
			parseJson(account);
		}
		
		/**
		 * Sorts in descending order of lastLoginTime. If this account has 2000 and the other has
		 * 1000, the result is -1 and this account sorts first. Using comparisons instead of
		 * subtraction avoids overflow on large long values.
		 */
		@Override
		public int compareTo(AccountInfo anotherInfo){
			//逆序
			if (lastLoginTime > anotherInfo.lastLoginTime) {
				return -1;
			} else if (lastLoginTime < anotherInfo.lastLoginTime) {
				return 1;
			} else {
				return 0;
			}
		}
		
		@Override
		public final String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("nickname: ");
			builder.append(nickname);
			builder.append("avatar: ");
			builder.append(avatar);
			builder.append("isyunosaccount: ");
			builder.append(isYunOSAccount);
			builder.append("iscompleted: ");
			builder.append(isCompleted);
			builder.append("openId: ");
			builder.append(openId);
			builder.append("expire: ");
			builder.append(expire);
			return builder.toString();
		}
		
		private void parseJson(String account){
			if(!TextUtils.isEmpty(account)){
				try {
					JSONObject jsonObject = new JSONObject(account);
					// A missing key yields "" for opt strings, 0 for optLong and false for
					// optBoolean. So a record without "synswitchopen" turns the default of true
					// into false. connectID, loopinterval, skuuid and skversion are never read
					// from the JSON.
					accountid = jsonObject.optString("accountid");
					nickname = jsonObject.optString("nickname");
					avatar = jsonObject.optString("avatar");
					emailsecret = jsonObject.optString("emailsecret");
					emailsafety = jsonObject.optString("emailsafety");
					mobile = jsonObject.optString("mobile");
					openId = jsonObject.optString("openid");
					lastLoginTime = jsonObject.optLong("lastlogintime");
					synSwitchOpen = jsonObject.optBoolean("synswitchopen");
					isCompleted = jsonObject.optBoolean("iscompleted");
					isYunOSAccount = jsonObject.optBoolean("isali");
					accessToken = jsonObject.optString("accesstoken");
					refreshToken = jsonObject.optString("refreshtoken");
					randKey = jsonObject.optString("randkey");
					expire = jsonObject.optLong("expire");
					// A missing uuid becomes an empty string here, not null.
					uuid = jsonObject.optString("uuid");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		public String toJson() {
			JSONObject jsonObject = toJsonObject();
			if (jsonObject != null) {
				return jsonObject.toString();
			} else {
				return null;
			}
		}
		
		public JSONObject toJsonObject () {
			return tanslateJsonObject(this);
		}

		/**
		 * Writes the same sixteen keys that parseJson reads, so a round trip keeps exactly those
		 * fields. With org.json, putting a null value removes the key, so a null uuid is left out
		 * of the output.
		 */
		private static JSONObject tanslateJsonObject(AccountInfo account) {
			JSONObject jsonObject;
			if (account == null) {
				jsonObject = null;
			} else {
				jsonObject = new JSONObject();
				try {
					jsonObject.put("accountid", account.accountid);
					jsonObject.put("nickname", account.nickname);
					jsonObject.put("avatar", account.avatar);
					jsonObject.put("emailsecret", account.emailsecret);
					jsonObject.put("emailsafety", account.emailsafety);
					jsonObject.put("mobile", account.mobile);
					jsonObject.put("openid", account.openId);
					jsonObject.put("lastlogintime", account.lastLoginTime);
					jsonObject.put("synswitchopen", account.synSwitchOpen);
					jsonObject.put("iscompleted", account.isCompleted);
					jsonObject.put("isali", account.isYunOSAccount);
					jsonObject.put("accesstoken", account.accessToken);
					jsonObject.put("refreshtoken", account.refreshToken);
					jsonObject.put("randkey", account.randKey);
					jsonObject.put("expire", account.expire);
					jsonObject.put("uuid", account.uuid);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return jsonObject;
		}
		
		/**
		 * A null list returns null, and an empty list returns "[]". Null entries are skipped, so
		 * the array can be shorter than the list.
		 */
		public static String toJson(List<AccountInfo> accounts) {
			if (accounts != null) {
				JSONArray array = new JSONArray();
				for (AccountInfo account : accounts) {
					if (account != null) {
						array.put(tanslateJsonObject(account));
					}
				}
				return array.toString();
			} else {
				return null;
			}
		}

		/**
		 * Each element must be a JSON object, and it is re-serialized and passed through the
		 * string constructor. Malformed text or a non-object element throws, and the exception is
		 * caught, so the whole call returns null instead of a partial list. Null or empty input
		 * also returns null.
		 */
		public static ArrayList<AccountInfo> getAccountInfos(String accounts) {
			if (!TextUtils.isEmpty(accounts)) {
				try {
					ArrayList<AccountInfo> arrayList = new ArrayList<AccountInfo>();
					JSONArray jsonArray = new JSONArray(accounts);
					int lenth = jsonArray.length();
					for (int i = 0; i < lenth; i++) {
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						arrayList.add(new AccountInfo(jsonObject.toString()));
					}
					return arrayList;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

	}
	
	public static class QRCodeType {
		public static final String GET_ACCOUNTINFO = "tv";
		public static final String MODIFY_NAME = "uname";
		public static final String MODIFY_AVATAR = "avatar";
	}
	
	
	/**
	 * Success is 200, while each failure uses a small positive code from 1 to 4.
	 */
	public static class ScanResult {
		public static final int SUCCESS = 200;
		public static final int FAIL_REQUEST_ERROR = 1;
		public static final int FAIL_INVALIDE_RESULT = 2;
		public static final int FAIL_EXIST_ACCOUNT = 3;
		public static final int FAIL_OPERATION_EXPIRE = 4;
	}
	
	public static class LoginResult {
		public static final int SUCCESS = 200;
		public static final int LOGOUT = 201;
		public static final int FAIL_INVALIDATE = 1;
		public static final int ACCESS_TOKEN_ERROR = -400;
		public static final int ACCESS_TOKEN_INVALID = 106;
	}

	public static class LoginState {
		public static final int NO_ACCOUNT = 0; //没有账号的状态
		public static final int ACCOUNT_NOT_LOGIN = 1;	//账号未登陆的状态
		public static final int ACCOUNT_INVALID = 2;	//账号失效的状态
		public static final int ACCOUNT_LOGIN = 3;	//账号登陆的状态
	}
	
	/**
	 * Codes 102 to 105 describe the access token's expiry and refresh results. 106 and -400 repeat
	 * the values in LoginResult.
	 */
	public static class AccessToken {
		public static final int STATUS_SUCCESS = 200;
		public static final int ACCESS_TOKEN_EXPIRE = 102;
		public static final int ACCESS_TOKEN_NOT_EXPIRE = 103;
		public static final int ACCESS_TOKEN_REFRESH_FAIL = 104;
		public static final int ACCESS_TOKEN_REFRESH_ERROR = 105;
		public static final int ACCESS_TOKEN_INVALID = 106;
		public static final int ACCESS_TOKEN_ERROR = -400;
	}

	public static class HttpResult {
		public String content = "";
	}
}
